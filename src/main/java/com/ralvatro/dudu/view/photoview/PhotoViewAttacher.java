package com.ralvatro.dudu.view.photoview;

import android.widget.ImageView;

/**
 * Pinch zoom on an ImageView: PhotoView's attacher (uk.co.senab.photoview) under the app's name.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
