/*
 * Caches the count, time and description labels and a container layout for one row of the
 * ProvePicAdapter list.
 */
package com.ralvatro.dudu.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ProvePicViewHolder {
    final ProvePicAdapter owner;

    TextView countText, timeText, describeText;
    LinearLayout container;

    ProvePicViewHolder(ProvePicAdapter owner) {
        this.owner = owner;
    }
}
