/*
 * Drives MineActivity's header background while MineInfoResponseListener loads the user's icon
 * into it. A placeholder background is shown as loading starts and is restored again on failure or
 * cancellation. In the complete, failed and cancelled cases, the header view's current content is
 * captured and blurred back into the same view. The header therefore ends up blurred whether or
 * not the icon arrived.
 */
package com.ralvatro.dudu.activity.mine;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralvatro.dudu.R;

import jp.wasabeef.blurry.Blurry;

class MineBackgroundBlurListener implements ImageLoadingListener {

    final MineInfoResponseListener owner;

    MineBackgroundBlurListener(MineInfoResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        owner.activity.headerBackground.setImageResource(R.mipmap.bg_user_detail_top);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        owner.activity.headerBackground.setImageResource(R.mipmap.bg_user_detail_top);
        // Radius 25 sets the blur strength and sampling 2 downscales the capture first; async()
        // runs the blur off the main thread.
        Blurry.with(owner.activity)
                .radius(25).sampling(2).async().capture(owner.activity.headerBackground).into(owner.activity.headerBackground);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // On success the view already shows the downloaded icon, so the loaded image itself is
        // what gets blurred.
        Blurry.with(owner.activity)
                .radius(25).sampling(2).async().capture(owner.activity.headerBackground).into(owner.activity.headerBackground);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        owner.activity.headerBackground.setImageResource(R.mipmap.bg_user_detail_top);
        Blurry.with(owner.activity)
                .radius(25).sampling(2).async().capture(owner.activity.headerBackground).into(owner.activity.headerBackground);
    }
}
