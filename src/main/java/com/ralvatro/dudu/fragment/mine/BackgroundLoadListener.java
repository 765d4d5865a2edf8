/*
 * Keeps the profile header's background blurred whatever the image load does. On start it shows a
 * default picture, on success it blurs the loaded picture, and on failure or cancellation it
 * restores the default and blurs that. Each blur captures the view's current contents and writes
 * the result back into the same view, so whatever is on screen at that moment is what gets
 * blurred.
 */
package com.ralvatro.dudu.fragment.mine;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralvatro.dudu.R;

import jp.wasabeef.blurry.Blurry;

class BackgroundLoadListener implements ImageLoadingListener {
    final UserInfoCallback callback;

    BackgroundLoadListener(UserInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The default shows unblurred while the download runs; a later callback replaces or blurs
        // it.
        callback.fragment.backgroundImage.setImageResource(R.mipmap.mine_bg_default);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The default is set before the blur so that the capture below blurs the default and not
        // the previous picture.
        callback.fragment.backgroundImage.setImageResource(R.mipmap.mine_bg_default);
        // Radius 25 and sampling 2 are passed straight to the blur library, and async runs the
        // blur off the calling thread. Capture and into name the same view, so the blurred copy
        // replaces the picture it was taken from.
        Blurry.with(callback.fragment.getActivity())
                      .radius(25)
                      .sampling(2)
                      .async()
                      .capture(callback.fragment.backgroundImage)
                      .into(callback.fragment.backgroundImage);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // No default is set here, because the loader has already displayed the bitmap in the view
        // when completion fires, so the capture blurs the loaded image.
        Blurry.with(callback.fragment.getActivity())
                      .radius(25)
                      .sampling(2)
                      .async()
                      .capture(callback.fragment.backgroundImage)
                      .into(callback.fragment.backgroundImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Cancellation is treated like failure: the default picture is restored and then blurred.
        callback.fragment.backgroundImage.setImageResource(R.mipmap.mine_bg_default);
        Blurry.with(callback.fragment.getActivity())
                      .radius(25)
                      .sampling(2)
                      .async()
                      .capture(callback.fragment.backgroundImage)
                      .into(callback.fragment.backgroundImage);
    }
}
