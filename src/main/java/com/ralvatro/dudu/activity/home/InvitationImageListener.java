/*
 * Watches the avatar load on InvitationFriendActivity. It writes R.mipmap.default_avatar into the
 * activity's avatarImage when loading starts, is cancelled or fails. Each of these callbacks
 * targets avatarImage, not the view the loader passes in. onLoadingComplete leaves the view as it
 * is.
 */
package com.ralvatro.dudu.activity.home;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralvatro.dudu.R;

/**
 * Keeps the avatar on R.mipmap.default_avatar whenever the loader has no image for it.
 */
class InvitationImageListener implements ImageLoadingListener {
    final InvitationFriendActivity activity;

    InvitationImageListener(InvitationFriendActivity invitationFriendActivity) {
        this.activity = invitationFriendActivity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.activity.avatarImage.setImageResource(R.mipmap.default_avatar);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.activity.avatarImage.setImageResource(R.mipmap.default_avatar);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        this.activity.avatarImage.setImageResource(R.mipmap.default_avatar);
    }
}
