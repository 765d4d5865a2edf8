package com.ralvatro.dudu.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list that sizes itself to its rows, as AutoMeasureListView does.
 */
public class AutoListView extends AutoMeasureListView {

    public AutoListView(Context context) {
        super(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
