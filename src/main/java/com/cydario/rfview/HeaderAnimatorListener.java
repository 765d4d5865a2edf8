/*
 * Resizes the header image on each frame of a ValueAnimator that animates int values. The frame's
 * value becomes the image height, the view recomputes the header alpha, and requestLayout applies
 * the new height.
 */
package com.cydario.rfview;

import android.animation.ValueAnimator;

class HeaderAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    final AnimRFRecyclerView recyclerView;

    HeaderAnimatorListener(AnimRFRecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    public void onAnimationUpdate(ValueAnimator animation)
    {
        recyclerView.headerImage.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        recyclerView.updateHeaderAlpha();
        recyclerView.headerImage.requestLayout();
    }

}
