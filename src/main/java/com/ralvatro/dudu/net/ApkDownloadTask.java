/*
 * Runs on the thread that ApkUpdater.startDownload starts: it downloads and verifies the APK,
 * pauses three seconds, then opens the installer and closes the progress dialog.
 */
package com.ralvatro.dudu.net;

import java.io.File;

class ApkDownloadTask implements Runnable{
    final ApkUpdater updater;
    final String url;
    final String versionName;

    ApkDownloadTask(ApkUpdater updater, String url, String versionName){
        this.updater = updater;
        this.url = url;
        this.versionName = versionName;
    }

    @Override
    public void run() {
        try {
            File file = updater.downloadApk(url,versionName,updater.progressBar);
            // 当file返回时，安装文件。
            Thread.sleep(3000);
            updater.installApk(file);
            updater.downloadDialog.dismiss();

        }catch (Exception e) {

            // Any failure, including a signature mismatch, only closes the dialog and prints the
            // trace; nothing is installed.
            updater.downloadDialog.dismiss();
            e.printStackTrace();
        }
    }
}
