/*
 * Watches the avatar load that MineInfoResponseListener starts. If the load fails, it puts the
 * app's default icon into the activity's avatar view; start, completion and cancellation do
 * nothing here.
 */
package com.ralvatro.dudu.activity.mine;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralvatro.dudu.R;

class MineAvatarLoadListener implements ImageLoadingListener {

    final MineInfoResponseListener owner;

    MineAvatarLoadListener(MineInfoResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        owner.activity.avatarImage.setImageResource(R.mipmap.icon);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
