/*
 * Animator listener that makes an ImageView visible when its animation starts and hides it
 * afterwards. On a normal end it hides the view 100 ms later through a HideViewTask posted on a
 * new Handler; on cancel it hides it at once. The Handler binds to the Looper of the thread that
 * calls onAnimationEnd.
 */
package com.ralvatro.dudu.utils;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

final class FadeOutListener implements Animator.AnimatorListener {

    final ImageView view;

    FadeOutListener(final ImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        new Handler().postDelayed(new HideViewTask(this), 100);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
