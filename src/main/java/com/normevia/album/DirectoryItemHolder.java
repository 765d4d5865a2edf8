/*
 * Keeps the views of one directory-list row, that row's position and the owning activity.
 */
package com.normevia.album;

import android.widget.ImageView;
import android.widget.TextView;

class DirectoryItemHolder {
    ImageView imageView;
    TextView nameView;
    ImageView checkView;
    TextView numsView;
    int position;

    final PickOrTakeImageActivity activity;

    DirectoryItemHolder(PickOrTakeImageActivity activity) {
        this.activity = activity;
    }
}
