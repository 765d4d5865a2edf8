/*
 * Reads every image row from external media storage, newest taken first, into the activity's
 * allImages list. Each image is also registered under its parent folder through addDirectory. Once
 * the cursor is drained and closed, it sends message 0 to the activity's handler, which attaches
 * or refreshes the adapters. With a null cursor the list is left untouched and no message is sent.
 */
package com.normevia.album;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

class LoadImagesRunnable implements Runnable {
    final PickOrTakeImageActivity activity;

    LoadImagesRunnable(PickOrTakeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String path;
        Uri imageUri = Images.Media.EXTERNAL_CONTENT_URI;
        // An empty selection with no arguments matches all rows, and rows are sorted by DATE_TAKEN
        // in descending order.
        Cursor cursor = Images.Media.query(activity.getContentResolver(), Images.Media.EXTERNAL_CONTENT_URI, null,
                "", null, Images.ImageColumns.DATE_TAKEN + " DESC");
        if (cursor != null) {
            // allImages is cleared before filling, so a repeated run does not duplicate its
            // entries.
            activity.allImages.clear();
            while (cursor.moveToNext()) {
                ImageItem imageItem = new ImageItem();
                // The "_data" column holds the file path. Rows without one are skipped below.
                imageItem.path = cursor.getString(cursor.getColumnIndex("_data"));
                try {
                    imageItem.dateModified = Long.parseLong(cursor.getString(cursor.getColumnIndex("date_modified")));
                } catch (NumberFormatException e) {
                    // Unparseable dates fall back to the current time, in seconds as the column
                    // holds, and unparseable ids fall back to 0.
                    imageItem.dateModified = System.currentTimeMillis() / 1000;
                }
                try {
                    imageItem.id = Long.parseLong(cursor
                            .getString(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
                } catch (NumberFormatException e) {
                    imageItem.id = 0;
                }
                // An item is added only when its path is non-empty, so allImages and the folders
                // hold only rows with a path.
                if (!TextUtils.isEmpty(imageItem.path)) {
                    Log.e("ddfdsfds", imageItem.id + "," + imageItem.path + "," + imageItem.dateModified);
                    activity.allImages.add(imageItem);
                    path = imageItem.path;
                    String directoryPath = new File(path).getParent();
                    // The folder key is the parent path. For example, /sdcard/DCIM/Camera/a.jpg is
                    // filed under /sdcard/DCIM/Camera.
                    activity.addDirectory(directoryPath, path, imageItem.dateModified, imageItem.id);
                }
            }
            cursor.close();
            activity.handler.sendEmptyMessage(0);
        }
    }
}
