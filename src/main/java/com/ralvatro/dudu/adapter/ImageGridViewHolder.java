/*
 * Caches one image grid cell's picture, delete button and count label, plus the adapter that built
 * it.
 */
package com.ralvatro.dudu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageGridViewHolder {
    final ImgGvAdapter owner;

    ImageGridViewHolder(ImgGvAdapter owner) {
        this.owner = owner;
    }

    ImageView image;
    ImageView deleteButton;
    TextView countText;
}
