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
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        owner.activity.avatarImage.setImageResource(R.mipmap.icon);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
