/*
 * Sets the bundled placeholder on the avatar when its image fails to load. The avatar view is
 * reached through the UserInfoCallback this listener was built with, whose fragment owns it.
 */
package com.ralvatro.dudu.fragment.mine;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralvatro.dudu.R;

class AvatarLoadListener implements ImageLoadingListener {

    final UserInfoCallback callback;

    AvatarLoadListener(UserInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Only failure swaps the image; start, completion and cancellation leave whatever the
        // loader put into the view.
        callback.fragment.avatarImage.setImageResource(R.mipmap.user_none);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
