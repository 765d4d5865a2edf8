/*
 * Runs on the UI thread after the cropped image is written: it dismisses the progress dialog, sets
 * the file's Uri as data on the crop screen's own intent, returns that intent with RESULT_OK and
 * finishes the screen.
 */
package com.ralvatro.dudu.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

class ReturnCroppedResultTask implements Runnable {
    final SaveCroppedImageTask task;
    final File file;
    ReturnCroppedResultTask(SaveCroppedImageTask task, File file){
        this.task = task;
        this.file = file;
    }
    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        Intent returnIntent = task.activity.getIntent();
        Uri uri = Uri.fromFile(file);
        String path = uri == null ? "null" : uri.getPath();
        Log.e("PAHTaa",path);
        returnIntent.setData(uri);
        task.activity.setResult(Activity.RESULT_OK, returnIntent);
        task.activity.finish();
    }
}
