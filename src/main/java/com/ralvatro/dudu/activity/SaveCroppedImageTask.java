/*
 * Background half of cropping: on the thread CropActivity started, it writes the bitmap to a file
 * through ImageUtils, then hands that file to ReturnCroppedResultTask on the UI thread.
 */
package com.ralvatro.dudu.activity;

import android.graphics.Bitmap;
import com.ralvatro.dudu.utils.ImageUtils;

import java.io.File;

class SaveCroppedImageTask implements Runnable {
	final CropActivity activity;
	final Bitmap bitmap;
	SaveCroppedImageTask(CropActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}
    @Override
    public void run() {
		File newFile = new File(ImageUtils.saveBitmapToFile(bitmap));
		activity.runOnUiThread(new ReturnCroppedResultTask(this, newFile));
    }
}
