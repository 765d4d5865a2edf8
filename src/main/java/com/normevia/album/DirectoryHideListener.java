/*
 * Drives the closing slide of the directory list: hideDirectories animates an int from 0 down to
 * -400dp, and each frame sets it as the list's bottom margin and fades the mask with it.
 */
package com.normevia.album;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

class DirectoryHideListener implements ValueAnimator.AnimatorUpdateListener {
    final PickOrTakeImageActivity activity;

    DirectoryHideListener(PickOrTakeImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Same margin and alpha update as DirectoryShowListener.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int height = (Integer) valueAnimator.getAnimatedValue();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.directoryListView.getLayoutParams();
        params.bottomMargin = height;
        activity.directoryListView.setLayoutParams(params);
        // Float division: at -200dp the mask is at alpha 0.5.
        activity.directoryMask.setAlpha(1 - Math.abs(height / DensityUtils.dpToPx(activity, 400.0F)));
        // Hides the bar once the margin reaches -300dp. Nothing here makes it visible again.
        if (height <= -DensityUtils.dpToPx(activity, 300.0F)) {
            // PickOrTakeImageActivity.onClick reads this visibility to tell whether the list is
            // open.
            activity.directoryMask.setVisibility(View.GONE);
        }
        activity.directoryListView.invalidate();
        activity.directoryMask.invalidate();
    }
}
