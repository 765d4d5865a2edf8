/*
 * Launches the camera or the in-app picker and merges their results into a list of selected image
 * paths. It also saves and restores that list across state changes and decodes photos into
 * upright, downsampled and size-capped bitmaps. The camera target path is kept both in a static
 * Uri and in default shared preferences under "tack_pic". startTakePhoto must run before
 * onPickResult handles request code 34. New files are announced to the media scanner so they show
 * up in media queries.
 */
package com.normevia.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CameraPhotoUtils {
	/**
	 * Marker entry for an "add image" slot in a selection list. saveImageList strips it before
	 * saving.
	 */
	public static String defaultAddImage = "default_add_img";

	/**
	 * Request code used by startPickImage. onPickResult also expects it as the result code.
	 */
	public static int pickRequestCode = 35;

	/**
	 * Uri of the latest camera target file, written by startTakePhoto and onPickResult. Because it
	 * is static, only one pending capture is tracked at a time.
	 */
	private static Uri pendingPhotoUri;
	
	public static Bitmap loadCorrectedBitmap(String imageFile) {
	    // The angle stays 0 for normal, mirrored or absent EXIF orientation. It also stays 0 when
	    // the file can't be read, in which case the IOException is only printed.
	    int orientation = 0;
	    try {
	    	ExifInterface exif = new ExifInterface(imageFile);
	        int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
	                ExifInterface.ORIENTATION_NORMAL);
	        switch (exifOrientation) {
	            case ExifInterface.ORIENTATION_ROTATE_90:
	                orientation = 90;
	                break;
	            case ExifInterface.ORIENTATION_ROTATE_180:
	                orientation = 180;
	                break;
	            case ExifInterface.ORIENTATION_ROTATE_270:
	                orientation = 270;
	                break;
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    // The photo is first decoded downsampled for a 480 high by 800 wide target and capped at
	    // 512 KB, then rotated by the EXIF angle.
	    return rotateBitmap(orientation, decodeSampledBitmap(imageFile, 480, 800));
	}
	
	// 旋转图片
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {

        if(bitmap == null)
            return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        Log.e("angle2=", "aa"+ angle);
        // With filtering on, this returns a new rotated bitmap. A 90 or 270 angle swaps its width
        // and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * Sample size is the longer side divided by its target, with integer division. Example:
     * 4000x3000 gives 4000/800 = 5; 3000x4000 gives 4000/480 = 8. Square images use the height target.
     */
    private static Bitmap decodeSampledBitmap(String photoPath,
											  int targetheight, int targetwidth) {
		// First decode with inJustDecodeBounds=true to check dimensions

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels. The flag is
		// cleared before the real decode so that one returns a bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoPath, options);

		// Calculate inSampleSize
		int inSampleSize = 1;
		options.inJustDecodeBounds = false;
		if (options.outWidth > options.outHeight
				&& options.outWidth > targetwidth) {
			inSampleSize = options.outWidth / targetwidth;
		} else if (options.outWidth <= options.outHeight
				&& options.outHeight > targetheight) {
			inSampleSize = options.outHeight / targetheight;
		}
		options.inSampleSize = (inSampleSize > 0 ? inSampleSize
				: 1);
		Bitmap bm = BitmapFactory.decodeFile(photoPath, options);
		// The sampled bitmap is then re-encoded until it fits the 512 KB cap.
		return compressBitmap(bm, 512);
	}
    
    private static Bitmap compressBitmap(Bitmap bm, int KByte) {
    	if (bm == null)
    		return null;
    	int quality = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();    
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);		
		// Each pass recompresses into the cleared buffer at the current quality, then lowers it by
		// 10, so passes run at 100, 100, 90, 80 and so on. The loop stops once the byte count
		// divided by 1024 (integer division) is at most KByte, so 512 allows up to 525,311 bytes.
		while ( baos.toByteArray().length / 1024>KByte) {    //循环判断如果压缩后图片是否大于KByte kb,大于继续压缩		
			baos.reset();//重置baos即清空baos
			bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
		    quality -= 10;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		// The returned bitmap is decoded from the JPEG bytes, so it is a new bitmap carrying the
		// compression loss.
		return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }
	
    /**
     * Does nothing for a null path. On API 19 and above the path goes to MediaScannerConnection.
     * Older releases get a broadcast instead: a directory sends a media-mounted broadcast to the
     * media provider's receiver for the whole external storage, and a file sends a single-file
     * scan request.
     */
    private static void scanMediaFile(Context context, String filePath){
		if (filePath != null) {
			File f = new File(filePath);
			if (Build.VERSION.SDK_INT>=19) { 
				MediaScannerConnection.scanFile(context, new String[] { filePath }, null, null); 
			} else {
				Intent intent = null;
				if (f.isDirectory()) {
					intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
					intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
					intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
				} else {
					intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent.setData(Uri.fromFile(new File(filePath)));
				}
				context.sendBroadcast(intent);
			}
		}
    } 
    
	/**
	 * Starts a media scan of the app photo folder on every call. The list saved under
	 * "saveListPic" wins over the passed-in list whenever a state bundle is given.
	 */
	public static ArrayList<String> restoreImageList(Context context, Bundle savedInstanceState, ArrayList<String> imagesData){
		File appPhotoPath = getPhotoDirectory(context);
		scanMediaFile(context, appPhotoPath.getPath());//扫描更新数据库
		if(savedInstanceState != null){
			return savedInstanceState.getStringArrayList("saveListPic");
		}
		return imagesData;
	}
	public static void saveImageList(Bundle outState, ArrayList<String> listSelect){
		// This mutates the caller's list: the first marker entry is removed from it before saving,
		// so a restore never returns it.
		if(listSelect.contains(defaultAddImage)){
			listSelect.remove(defaultAddImage);
		}
		outState.putStringArrayList("saveListPic", listSelect);
	}
	
	/**
	 * Merges a finished request into listSelect and returns that same list, now mutated. A
	 * cancelled result returns it untouched. Request 34 is the camera launched by startTakePhoto.
	 * The picker's result must also arrive with a result code equal to pickRequestCode, and its
	 * "data" paths are inserted at the front in their own order.
	 */
	public static ArrayList<String> onPickResult(Activity context, int requestCode, int resultCode, Intent data, ArrayList<String> listSelect){
        if (resultCode == Activity.RESULT_CANCELED) {
            return listSelect;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 34){ //takePhoto       	
			// The path stored by startTakePhoto is checked on disk. A missing file clears the
			// stored path and shows a toast.
			File file = new File(getPreferenceString(context, "tack_pic", "")); // 文件路径
			if (!file.exists()) { // 没有拍照
				setPreferenceString(context, "tack_pic", "");
				Toast.makeText(context, "拍照失败", Toast.LENGTH_SHORT).show();
			} else {

				pendingPhotoUri = Uri.fromFile(file);
				// The stored path is only read here and stays in the preferences
				getPreferenceString(context, "tack_pic", "");

				// The new photo goes to the front of the list. getEncodedPath percent-encodes
				// special characters, so a space in the file name becomes %20.
				listSelect.add(0, pendingPhotoUri.getEncodedPath());
				// 扫描更新数据库
				scanMediaFile(context, getPhotoDirectory(context).getPath());
            }
        } else if (requestCode == pickRequestCode && resultCode == pickRequestCode&& data != null) {
			listSelect.addAll(0, data.getStringArrayListExtra("data"));
		}
		return listSelect;
	}
	
	/**
	 * Creates a timestamped target file and hands its Uri to the camera app as EXTRA_OUTPUT. Its
	 * path is stored under "tack_pic" before launch so that onPickResult can find the file for
	 * request code 34.
	 */
	public static void startTakePhoto(Activity activity) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        pendingPhotoUri = createPhotoUri(activity);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingPhotoUri);
		setPreferenceString(activity, "tack_pic", pendingPhotoUri.getPath());
        activity.startActivityForResult(takePictureIntent, 34);
    }

	/**
	 * Opens the in-app picker with the maximum count under "extra_nums". The result comes back to
	 * onPickResult under pickRequestCode.
	 */
	public static void startPickImage(Activity context, int maxImages) {
		Intent intent = new Intent(context, PickOrTakeImageActivity.class);
		intent.putExtra("extra_nums", maxImages);
		context.startActivityForResult(intent, pickRequestCode);
	}
    
    /**
     * Creates the photo folder if it is absent. File names follow photo_<current
     * milliseconds>.jpg, so two captures in the same millisecond would share a name.
     */
    private static Uri createPhotoUri(Context context) {
        File photoDirectory = getPhotoDirectory(context);
        if(!photoDirectory.exists())
        	photoDirectory.mkdirs();
        
        String fileName = "photo_" + System.currentTimeMillis() + ".jpg";
        return Uri.fromFile(new File(photoDirectory, fileName));
    }
    
    public static File getPhotoDirectory(Context context) {
        // The storage state is checked but the external storage directory is always used
        //noinspection StringEquality
        if(Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
        }
        File externalStorage = Environment.getExternalStorageDirectory();
        // The folder is named after the app's package name and sits directly under external
        // storage.
        return new File(externalStorage.toString()
                + File.separator + context.getPackageName());
    }
    
    private static String getPreferenceString(Context context, String key, String defaultValue){
    	SharedPreferences sharedPre = PreferenceManager.getDefaultSharedPreferences(context);
    	return sharedPre.getString(key, defaultValue);
    }
    private static void setPreferenceString(Context context, String key, String value){
    	SharedPreferences sharedPre = PreferenceManager.getDefaultSharedPreferences(context);
    	Editor editor = sharedPre.edit();
    	editor.putString(key, value);
    	// commit writes synchronously, so the path is on disk before startTakePhoto launches the
    	// camera.
    	editor.commit();
    }
    
}
