package com.ralvatro.dudu.listener;

import android.view.View;

/**
 * Click listener for a view inside a list row. The adapter keeps the row's position on the view
 * as a tag under each key (setTag(key, position)), rewritten on every bind; a click reads them
 * back and passes them on in the same order.
 */
public abstract class OnConvertViewClickListener implements View.OnClickListener {
    private final View convertView;
    private final int[] tagKeys;

    public OnConvertViewClickListener(View convertView, int... tagKeys) {
        this.convertView = convertView;
        this.tagKeys = tagKeys;
    }

    @Override
    public void onClick(View v) {
        int[] positions = new int[tagKeys.length];
        for (int i = 0; i < tagKeys.length; i++) {
            positions[i] = (Integer) convertView.getTag(tagKeys[i]);
        }
        onClickCallBack(v, positions);
    }

    public abstract void onClickCallBack(View v, int... positions);
}
