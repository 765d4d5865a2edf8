/*
 * Receives the decoded bitmap from a Glide request and passes it, together with the pager
 * adapter's activity, to the zoomable view through setSourceImageBitmap. Nothing happens until the
 * load finishes.
 */
package com.normevia.album;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ZoomImageTarget extends SimpleTarget<Bitmap> {
    final BigImagePagerAdapter adapter;
    final ZoomImageView imageView;

    ZoomImageTarget(BigImagePagerAdapter adapter, ZoomImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        imageView.setSourceImageBitmap(resource, adapter.activity);
    }
}
