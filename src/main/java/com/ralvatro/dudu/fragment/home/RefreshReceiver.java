package com.ralvatro.dudu.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the feed from its first page when "com.ralvatro.dudu.refreshlatest" is broadcast, for
 * example after a new bet was published.
 */
class RefreshReceiver extends BroadcastReceiver {

    final LatestFragment fragment;

    RefreshReceiver(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.page = 1;
        fragment.loadBets(fragment.page);
    }
}
