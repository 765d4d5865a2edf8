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
    public void onLoadingCancelled(String paramString, View paramView) {
        this.activity.avatarImage.setImageResource(R.mipmap.default_avatar);
    }

    /**
     * Completion adds nothing here. The resource set at start stays unless the loader replaces it.
     */
    @Override
    public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
    }

    @Override
    public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason) {
        this.activity.avatarImage.setImageResource(R.mipmap.default_avatar);
    }

    @Override
    public void onLoadingStarted(String paramString, View paramView) {
        // The resource is set at start, so the previous image is not shown while loading.
        this.activity.avatarImage.setImageResource(R.mipmap.default_avatar);
    }
}
