/*
 * Drives the folder list's slide animation. Each animated integer becomes the list's bottom
 * margin, the dimming mask's alpha is recomputed from that value against a 400 dp distance, and
 * both views are then redrawn.
 */
package com.normevia.album;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class DirectoryShowListener implements ValueAnimator.AnimatorUpdateListener {
    final PickOrTakeImageActivity activity;

    DirectoryShowListener(PickOrTakeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int height = (Integer) valueAnimator.getAnimatedValue();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.directoryListView.getLayoutParams();
        activity.directoryMask.setAlpha(1 - Math.abs(height / DensityUtils.dpToPx(activity, 400.0F)));
        // The margin is written back through setLayoutParams so the next layout pass applies it.
        params.bottomMargin = height;
        activity.directoryListView.setLayoutParams(params);
        activity.directoryListView.invalidate();
        activity.directoryMask.invalidate();
    }
}
