package com.normevia.album;

import android.graphics.Bitmap;

class ZoomImageTarget extends com.bumptech.glide.request.target.g<Bitmap> {
    final BigImagePagerAdapter adapter;
    final ZoomImageView imageView;

    ZoomImageTarget(BigImagePagerAdapter adapter, ZoomImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    /**
     * Passes the delivered bitmap to the zoom view together with the adapter's activity.
     */
    @Override
    public void a(Bitmap resource, com.bumptech.glide.request.a.d<? super Bitmap> transition) {
        imageView.setSourceImageBitmap(resource, adapter.activity);
    }
}
