/*
 * Checks for a newer app version and walks the user through updating. Constructing it posts the
 * version check at once; VersionCheckListener then calls showUpdateDialog, whose confirm button
 * calls startDownload, which shows a progress dialog and runs ApkDownloadTask on a new thread.
 * That task calls downloadApk, which keeps the file only if isSignedAsThisApp passes, and then
 * installApk. The dialogs and progressBar are fields because the listeners and the download thread
 * reach them through this object.
 */
package com.ralvatro.dudu.net;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.bean.VersionVO;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.utils.PackageInfoUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

/**
 * apk更新助手
 */
public class ApkUpdater {

    private RequestQueue requestQueue;
    Context context;
    /**
     * Read by VersionCheckListener: when true, a toast confirms the app is already current; when
     * false, an up-to-date result stays silent.
     */
    boolean showLatestTip;

    public ApkUpdater(Context context, RequestQueue requestQueue,boolean showLatestTip) {
        this.context = context;
        this.requestQueue = requestQueue;
        this.showLatestTip = showLatestTip;
        // Fires the request from the constructor, so creating an updater is what starts a check.
        checkVersion();
    }



    private void checkVersion() {
        // An empty parameter map still goes through RequestBodyBuilder, giving the same
        // request/params envelope as other calls.
        ApiJsonRequest versionCheckRequest = new ApiJsonRequest(Request.Method.POST, "http://api.example//version/check/", new RequestBodyBuilder().buildRequest(new HashMap<String,Object>()),
                new VersionCheckListener(this), new VersionCheckErrorListener(this));
        requestQueue.add(versionCheckRequest);
    }


    /**
     * Kept in a field so the button listeners, created before it is shown, can dismiss it.
     */
    Dialog updateDialog;
    void showUpdateDialog(final VersionVO version) {
       updateDialog = new Dialog(context, R.style.MyPostDialogTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.update_tip, null);
        TextView text = (TextView) view.findViewById(R.id.text);
        TextView ensureTextView = (TextView) view.findViewById(R.id.ensure_text);
        TextView cancelTextView = (TextView) view.findViewById(R.id.cancel_text);
        text.setText(context.getResources().getString(R.string.update_tip) + version.getVersionName());
        ensureTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateDialog.dismiss();
                startDownload(version.getDownUrl(), version.getVersionName());
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Declining only keeps the app running at or above the minimum version: e.g.
                // installed code 3 with lowest "5" gives 3 < 5.0, so the exit broadcast is sent
                // before the dialog closes.
                if (PackageInfoUtils.getAppVersion(context).getPackageCode() < Double.parseDouble(version.getLowestVersionCode())) {
                    context.sendBroadcast(new Intent("com.ralvatro.dudu.exit"));
                }
                updateDialog.dismiss();
            }
        });
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(view);
        Window dialogWindow = updateDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // e.g. a screen width of 1080 pixels gives a dialog 918 pixels wide.
        lp.width = (int) (AppConfig.screenWidth * 0.85); // 宽度
        dialogWindow.setAttributes(lp);
        // Not cancelable, so back presses and outside taps do not close it and the user must pick
        // one of the two buttons.
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    /**
     * Shared with ApkDownloadTask, which dismisses it when the download ends either way.
     */
    Dialog downloadDialog;
    final void startDownload(String url, String versionName) {
        downloadDialog = new Dialog(context, R.style.MyPostDialogTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.download_process, null);
        TextView text = (TextView) view.findViewById(R.id.text);
        // Stored in the progressBar field so ApkDownloadTask can pass it to downloadApk.
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        text.setText(context.getString(R.string.downloading_text));
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(view);
        Window dialogWindow = downloadDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (AppConfig.screenWidth * 0.85); // 宽度
        dialogWindow.setAttributes(lp);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        new Thread(new ApkDownloadTask(this,url,versionName)).start();
    }

    ProgressBar progressBar;


    final File downloadApk(String url, String versionName, ProgressBar progressBar) throws IOException {
        // Stays null, and is returned so, without any download when external storage is not
        // mounted.
        File file = null;
// 判断SD卡是否存在，并且是否具有读写权限
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL apkUrl = new URL(url);
// 创建连接
            HttpURLConnection conn = (HttpURLConnection) apkUrl.openConnection();
            conn.setConnectTimeout(5 * 1000);
            // The bar counts raw bytes: its maximum is the reported content length and each chunk
            // read adds its size to the progress.
            progressBar.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            // e.g. version "2.1" saves to dadudu_2.1.apk in the external storage root, replacing
            // any earlier file of that name.
            file = new File(Environment.getExternalStorageDirectory(), "dadudu_" + versionName + ".apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                progressBar.setProgress(total);
            }

            fos.close();
            bis.close();
            is.close();
            // Verified only after the streams close, so the archive is complete; a mismatch
            // deletes the file and throws, which ApkDownloadTask catches without installing.
            if (!isSignedAsThisApp(file)) {
                file.delete();
                throw new IOException("Downloaded APK does not match the installed app signature");
            }
        }
        return file;
    }

    /**
     * Accepts the archive only if it parses, carries signatures, has this app's package name and
     * has signatures equal to the installed package's; Arrays.equals compares element by element,
     * so count and order must match too.
     */
    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the installed package counts as a mismatch.
            return false;
        }
    }

    void installApk(File file) {
        // 通过Intent安装APK文件
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The package-archive MIME type is what routes the file Uri to the system installer.
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);

    }
}
