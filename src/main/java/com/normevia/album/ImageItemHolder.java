/*
 * Keeps the views of one grid cell and the cell's position, which OnclickListenerWithHolder reads
 * at tap time to find the image.
 */
package com.normevia.album;

import android.view.View;
import android.widget.ImageView;

class ImageItemHolder {
    ImageView imageView;
    View maskView;
    ImageView checkView;
    int position;

    final PickOrTakeImageActivity activity;

    ImageItemHolder(PickOrTakeImageActivity activity) {
        this.activity = activity;
    }
}
