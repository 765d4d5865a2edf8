package com.ralvatro.dudu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView button that keeps its own taps: it is always clickable, and once pressed its
 * parents (a list row with a long-press listener, the list itself) may not take the gesture.
 */
public class ForceClickImageView extends ImageView {

    public ForceClickImageView(Context context) {
        super(context);
        setClickable(true);
    }

    public ForceClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public ForceClickImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
