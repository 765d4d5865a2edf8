/*
 * Lets a ListView grow to the summed height of its rows by replacing the height limit its parent
 * passes with a huge AT_MOST bound.
 */
package com.ralvatro.dudu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows, for lists inside a ScrollView.
 */
public class AutoMeasureListView extends ListView {

    public AutoMeasureListView(Context context) {
        super(context);
    }

    public AutoMeasureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMeasureListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
        // MeasureSpec.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
