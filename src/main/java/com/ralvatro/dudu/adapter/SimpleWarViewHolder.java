/*
 * Caches the views of one battle row for BattleAdapter: backdrop, badge, content and comment
 * count, and for each of the two vote sides its layout, button, text, count and icons. It also
 * holds anchorView, which PopupLongClickListener passes to the presenter as the popup anchor.
 */
package com.ralvatro.dudu.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.dudu.view.ForceClickImageView;

class SimpleWarViewHolder {
    final BattleAdapter host;

    SimpleWarViewHolder(BattleAdapter host) {
        this.host = host;
    }

    ImageView backdrop;
    ImageView badge;
    FrameLayout vote0Layout;
    ForceClickImageView vote0Button;
    TextView contentText;
    FrameLayout vote1Layout;
    ForceClickImageView vote1Button;
    TextView commentCount;
    TextView vote0Text;
    ImageView vote0Badge;
    ImageView vote0ChoiceIcon;
    TextView vote0Count;
    ImageView vote1ChoiceIcon;
    TextView vote1Count;
    ImageView vote1Background;
    ImageView vote1Badge;
    TextView vote1Text;
    ImageView anchorView;
}
