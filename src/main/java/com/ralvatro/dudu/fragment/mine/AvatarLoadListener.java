package com.ralvatro.dudu.fragment.mine;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralvatro.dudu.R;

/**
 * Shows the user_none placeholder when the avatar fails to load. Start, completion and cancel
 * leave the image view as the loader set it.
 */
class AvatarLoadListener implements ImageLoadingListener {

    final UserInfoCallback callback;

    AvatarLoadListener(UserInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        callback.fragment.avatarImage.setImageResource(R.mipmap.user_none);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
