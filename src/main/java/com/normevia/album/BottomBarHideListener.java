package com.normevia.album;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

class BottomBarHideListener implements ValueAnimator.AnimatorUpdateListener {
    final PickOrTakeImageActivity activity;

    BottomBarHideListener(PickOrTakeImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Same margin and alpha update as the slide listener.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int height = (Integer) valueAnimator.getAnimatedValue();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.directoryListView.getLayoutParams();
        params.bottomMargin = height;
        activity.directoryListView.setLayoutParams(params);
        activity.bottomBar.setAlpha(1 - Math.abs(height / DensityUtils.dpToPx(activity, 400.0F)));
        // Hides the bar once the margin reaches -300dp. Nothing here makes it visible again.
        if (height <= -DensityUtils.dpToPx(activity, 300.0F)) {
            activity.bottomBar.setVisibility(View.GONE);
        }
        activity.directoryListView.invalidate();
        activity.bottomBar.invalidate();
    }
}
