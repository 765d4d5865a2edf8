/*
 * Keeps BetInviteActivity's currentPosition and "n/total" counter in step with the page the user
 * swipes to; scroll progress and state changes are ignored.
 */
package com.ralvatro.dudu.activity.msg;

import android.support.v4.view.ViewPager;

class BetInvitePageListener implements ViewPager.OnPageChangeListener {

    final BetInviteActivity activity;

    BetInvitePageListener(BetInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        // The zero-based position is shown one-based: position 0 of 4 pages reads "1/4".
        activity.pageCounter.setText(position + 1 + "/" + activity.adapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
