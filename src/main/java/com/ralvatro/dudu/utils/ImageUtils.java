/*
 * Turns camera or gallery results and image files into bitmaps, file paths and Base64 text. A
 * picked photo flows through resolvePhotoPath, which may decode a Uri with decodeBitmap and write
 * it out through saveBitmapToFile, whose target path comes from createPhotoUri. decodeBitmap
 * measures the image first, then decodes it through decodeBitmapWithOptions, and retries in
 * RGB_565 after a failure. enableNativeAlloc shares the static nativeAllocUnsupported flag across
 * all calls. encodeFileToBase64 samples a file down with decodeSampledBitmap and then lowers JPEG
 * quality until the bytes fit a KB limit.
 */
package com.ralvatro.dudu.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ralvatro.dudu.application.MyApp;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * 图片工具类
 */
public class ImageUtils {

    /**
     * Set once the reflective lookup of inNativeAlloc fails; from then on enableNativeAlloc skips
     * the lookup for the rest of the process.
     */
    public static boolean nativeAllocUnsupported = false;

    /**
     * Builds a Uri for a new JPEG name inside a folder named after the package on external
     * storage; only the folder is created here, not the file. Names come from the current
     * millisecond, so two calls within the same millisecond yield the same Uri.
     */
    public static Uri createPhotoUri(Context context) {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            // the photo location is created whatever the storage state is
        }
        // create a storage location file
        File root = new File(Environment.getExternalStorageDirectory()
                .toString()
                + File.separator + context.getPackageName());
        if (!root.exists()) {
            root.mkdirs();
        }
        File imagesFolder = root;
        File image = new File(imagesFolder, "photo_"
                + System.currentTimeMillis() + ".jpg");
        return Uri.fromFile(image);
    }

    /**
     * Returns null for a null or empty path, or when the file cannot be decoded. Otherwise it
     * returns a JPEG bounded to 500 pixels and about 25 KB, as Base64.DEFAULT text, which Android
     * breaks into lines.
     */
    public static String encodeFileToBase64(String path) {
        if (path == null || path.length() <= 0)
            return null;
        Bitmap bitmap = loadScaledBitmap(path);
        // the bytes themselves stay toward 25 KB: bitmapToBase64 would encode at quality 100
        return bitmap == null ? null : Base64.encodeToString(compressBitmapToBytes(bitmap, 25), Base64.DEFAULT);
    }

    /**
     * Encodes at JPEG quality 100 with no size limit. If compressing throws, for example on a null
     * bitmap, the exception is swallowed and null is returned.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            baos.close();

            byte[] bitmapBytes = baos.toByteArray();
            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (Exception e) {
        } finally {
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 缩放压缩图片
     */
    private static Bitmap loadScaledBitmap(String path) {
        Bitmap bitmap = null;
        try {
            // Bounds are 500 by 500 pixels with a 25 KB target, and any exception from decoding or
            // compressing becomes a null result.
            bitmap = decodeSampledBitmap(path, 500, 500, 25);
        } catch (Exception e) {

        }
        return bitmap;
    }

    /**
     * 从返回的Intent中解析图片路径
     */
    public static String resolvePhotoPath(Context context, Intent resultIntent) {
        String path = null;
        if (context == null || resultIntent == null) {
            LogUtils.logError("ImageUtils",
                    "resolvePhotoFromIntent fail, invalid argument");
        } else {
            Uri uri = Uri.parse(resultIntent.toURI());
            ContentResolver cr = context.getContentResolver();

            Cursor cursor = cr.query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // For gallery3d content Uris the DATA column is not used: the picture is
                    // decoded from the intent data at up to 400x800 and saved to a new file, and
                    // that file's path is returned.
                    if (uri.toString().startsWith(
                            "content://com.google.android.gallery3d")) {
                        Bitmap bitmap = ImageUtils.decodeBitmapFromUri(resultIntent
                                .getData());
                        path = ImageUtils.saveBitmapToFile(bitmap);
                    } else {
                        path = cursor.getString(index);
                    }
                    cursor.close();
                    LogUtils.logDebug("ImageUtils", "photo from resolver, path: "
                            + path);
                    return path;
                }
                // Reached only when the query gave no rows; the intent data path is accepted only
                // if a file exists there.
                if (resultIntent.getData() != null) {
                    String tmpPath = resultIntent.getData().getPath();
                    if (new File(tmpPath).exists()) {
                        LogUtils.logDebug("ImageUtils", "photo from resolver, path: "
                                + tmpPath);
                        return tmpPath;
                    }
                }
                // Last resort: any action other than "inline-data" reads the "data" extra as a
                // Bitmap. Missing extras or a value of another type throw and end in null, and a
                // null bitmap makes saveBitmapToFile return null.
                if (resultIntent.getAction() != null
                        && !resultIntent.getAction().equals("inline-data")) {
                    Bitmap bitmap = (Bitmap) resultIntent.getExtras()
                            .get("data");
                    path = ImageUtils.saveBitmapToFile(bitmap);
                    LogUtils.logDebug("ImageUtils", "photo from resolver, path: "
                            + path);
                    return path;
                }
            } catch (Exception e) {
                e.printStackTrace();
                path = null;
            } finally {
                if (cursor != null)
                    cursor.close();
            }
            LogUtils.logError("ImageUtils", "resolve photo from intent failed ");
        }
        return path;
    }

    /**
     * 将Bitmap保存到文件
     */
    public static String saveBitmapToFile(Bitmap bitmap) {
        String path = null;
        try {
            path = createPhotoUri(MyApp.getInstance()).getPath();
            File pf = new File(path);
            if (!pf.exists())
                pf.createNewFile();

            BufferedOutputStream os = new BufferedOutputStream(
                    new FileOutputStream(pf));
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            } finally {
                // Closing in finally releases the file handle even when compress throws.
                os.close();
            }
            LogUtils.logDebug("ImageUtils", "photo image from data, path:" + path);
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        }
        return path;
    }

    /**
     * Density 0 leaves inDensity unset, and decoding is bounded to 400 pixels wide and 800 high.
     */
    public static Bitmap decodeBitmapFromUri(final Uri uri) {
        return ImageUtils.decodeBitmap(0, null, null, uri, 0, 400, 800);
    }

    /**
     * 从(资源id,路径,数据,URI)解析图片
     * 
     * @param resId
     *            资源id
     * @param path
     *            文件路径
     * @param data
     *            数据
     * @param uri
     *            URI地址
     * @param density
     *            屏幕密度
     * @param maxWidth
     *            最大宽度
     * @param maxHeight
     *            最大高度
     * @return 解析好的Bitmap
     */
    public static Bitmap decodeBitmap(final int resId, final String path, final byte[] data,
            final Uri uri, final float density, final int maxWidth, final int maxHeight) {
        // Declared outside the try so that the fallback decode can reuse the factor found while
        // measuring.
        int sampleSize = 0;
        Bitmap bitmap = null;
        // A limit of zero or below skips decoding entirely, and the method returns null.
        if (maxWidth > 0 && maxHeight > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            try {
                if (density != 0) {
                    // DENSITY_DEFAULT is 160, so a density of 1.5 gives inDensity 240.
                    options.inDensity = (int)(DisplayMetrics.DENSITY_DEFAULT * density);
                }

                options.inJustDecodeBounds = true;
                ImageUtils.decodeBitmapWithOptions(options, data, path, uri, resId); // Just
                                                                                      // measure
                int bitmapActualWidth = options.outWidth;
                int bitmapActualHeight = options.outHeight;

                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Sampling applies only when both sides exceed their limits. For example,
                // 1600x1200 with limits of 400x800 gives max(4, 1) = 4, while 1600x600 is decoded
                // at full size because its height fits. Android rounds a factor that is not a
                // power of two down, so 6 acts as 4.
                if (bitmapActualWidth > maxWidth && bitmapActualHeight > maxHeight) {
                    options.inSampleSize = Math.max(bitmapActualWidth / maxWidth,
                            bitmapActualHeight / maxHeight);
                    sampleSize = options.inSampleSize;
                    if (sampleSize == 0) {
                        return bitmap;
                    }
                }

                // Pixels are decoded only now, in ARGB_8888 and with the chosen sample size.
                options.inJustDecodeBounds = false;
                ImageUtils.enableNativeAlloc(options);
                bitmap = ImageUtils.decodeBitmapWithOptions(options, data, path, uri, resId);
            } catch (IncompatibleClassChangeError e) { // May cause dvmFindCatchBlock crash
                e.printStackTrace();
                IncompatibleClassChangeError re = new IncompatibleClassChangeError(
                        "May cause dvmFindCatchBlock crash!");
                re.initCause(e);
                throw re;
            } catch (Throwable e) {
                e.printStackTrace();
                BitmapFactory.Options fallbackOptions = new BitmapFactory.Options();
                if (density != 0) {
                    fallbackOptions.inDensity = (int)(DisplayMetrics.DENSITY_DEFAULT * density);
                }
                fallbackOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                if (sampleSize != 0) {
                    fallbackOptions.inSampleSize = sampleSize;
                }
                ImageUtils.enableNativeAlloc(fallbackOptions);
                try {
                    bitmap = ImageUtils.decodeBitmapWithOptions(fallbackOptions, data, path, uri,
                            resId);
                } catch (IncompatibleClassChangeError e1) {
                    e1.printStackTrace();
                    IncompatibleClassChangeError re = new IncompatibleClassChangeError(
                            "May cause dvmFindCatchBlock crash!");
                    re.initCause(e1);
                    throw re;
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Picks one source by priority: non-empty bytes, then the uri, then a positive resource id,
     * then the path. When none of them is set it returns null without decoding. In bounds-only
     * mode the BitmapFactory calls return null but fill the size fields of the options.
     * Exceptions, such as a Uri that cannot be opened, give null.
     */
    public static Bitmap decodeBitmapWithOptions(final BitmapFactory.Options options,
            final byte[] data, final String path, final Uri uri, final int resId) {
        Bitmap bitmap = null;
        try {
            if (ImageUtils.hasBytes(data) || !TextUtils.isEmpty(path) || uri != null
                    || resId > 0) {
                if (ImageUtils.hasBytes(data)) {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } else {
                    if (uri != null) {
                        ContentResolver resolver = MyApp.getInstance().getContentResolver();
                        InputStream stream = resolver.openInputStream(uri);
                        try {
                            bitmap = BitmapFactory.decodeStream(stream, null, options);
                        } finally {
                            // Closing in finally keeps the stream from leaking when decodeStream
                            // throws.
                            stream.close();
                        }
                    } else {
                        if (resId > 0) {
                            bitmap = BitmapFactory.decodeResource(MyApp.getInstance().getResources(), resId, options);
                        } else {
                            bitmap = BitmapFactory.decodeFile(path, options);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Sets the inNativeAlloc field by reflection on SDK 14 and newer. The first failed lookup sets
     * nativeAllocUnsupported, so every later call returns at once.
     */
    public static void enableNativeAlloc(final BitmapFactory.Options options) {
        if (Build.VERSION.SDK_INT < 14) {
            return;
        }

        if (nativeAllocUnsupported) {
            return;
        }

        try {
            Field field = BitmapFactory.Options.class.getField("inNativeAlloc");
            field.setBoolean(options, true);
        } catch (Exception e) {
            nativeAllocUnsupported = true;
        }
    }

    public static boolean hasBytes(final byte[] data) {
        return data != null && data.length > 0;
    }

    /**
     * 压缩图片到指定大小
     * 
     * @param bitmap
     *            待压缩的图片
     * @param maxsize
     *            指定的大小（KB）
     * @return 压缩后的图片
     */
    public static Bitmap compressBitmapToSize(Bitmap bitmap, int maxsize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;

        // Sizes are compared in whole KB after integer division, so 25.9 KB counts as 25 and
        // passes a limit of 25. The loop encodes at qualities 100, 90 and so on down to 20 at
        // most, because the check options > 10 stops it after the pass at 20. The last result may
        // therefore still exceed maxsize.
        while (baos.toByteArray().length / 1024 > maxsize && options > 10) {
            Log.e("Bitmpa", baos.toByteArray().length / 1024 + ":" + options);
            // 清空baos
            baos.reset();
            // 这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10; // 每次都减少10
        }
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The final JPEG bytes are decoded back into a new Bitmap, so the returned image carries
        // the compression loss while its pixel dimensions match the input.
        return BitmapFactory.decodeStream(isBm, null, null);

    }

    /**
     * 压缩图片到指定大小
     * 
     * @param bitmap
     *            待压缩的图片
     * @param maxsize
     *            指定的大小（KB）
     * @return 压缩后的数据
     */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxsize) {
        // Runs the same quality loop as compressBitmapToSize, but returns the JPEG bytes
        // themselves instead of decoding them again.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;

        while (baos.toByteArray().length / 1024 > maxsize && options > 10) {
            Log.e("Bitmpa", baos.toByteArray().length / 1024 + ":" + options);
            // 清空baos
            baos.reset();
            // 这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10; // 每次都减少10
        }
        return baos.toByteArray();
    }

    /**
     * 清晰压缩图片到指定大小
     * 
     * @param fileName
     *            待压缩的图片路径
     * @param y
     *            目标图片的高
     * @param x
     *            目标图片的宽
     * @param maxsize
     *            压缩的指定大小（KB）
     * @return 压缩后的图片
     */
    public static Bitmap decodeSampledBitmap(String fileName, int y, int x, int maxsize) {
        // y is the target height and x the target width. The sample size is the longer side
        // divided by its limit, so 3000 x 2000 with x = 500 gives 6. Images with equal width and
        // height use the height limit.
        double sampleSize = 1.0;
        int scale = 1;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true; // 只是获取宽高不加载bitmap到内存
        // The first pass reads only the dimensions; the same options object is then reused for the
        // real decode with the flag switched off.
        BitmapFactory.decodeFile(fileName, opts);
        opts.inJustDecodeBounds = false;
        /** 计算压缩比例 */
        int tempWidth = opts.outWidth;
        int tempHeight = opts.outHeight;
        scale = 1;
        // Integer division floors the factor: 1200x800 with x = 500 gives 2, and images within
        // both limits keep a factor of 1.
        if (tempWidth > tempHeight && tempWidth > x) {
            sampleSize = ((tempWidth / x));
        } else if (tempWidth <= tempHeight && tempHeight > y) {
            sampleSize = ((tempHeight / y));
        }
        if (sampleSize > 0) {
            scale = (int)sampleSize;
        }
        opts.inSampleSize = scale;
        // A file that cannot be decoded gives null here, and compressBitmapToSize then throws
        // NullPointerException, which loadScaledBitmap turns into a null result.
        Bitmap bmp = BitmapFactory.decodeFile(fileName, opts);
        return compressBitmapToSize(bmp, maxsize);

    }

}
