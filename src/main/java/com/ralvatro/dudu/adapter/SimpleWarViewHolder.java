package com.ralvatro.dudu.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.dudu.view.ForceClickImageView;

/**
 * Caches one battle row's child views so rebinding skips the view lookups.
 */
class SimpleWarViewHolder {
    final BattleAdapter host;

    SimpleWarViewHolder(BattleAdapter host) {
        this.host = host;
    }

    ImageView avatar;
    TextView title;
    ImageView badge;
    FrameLayout likeLayout;
    ForceClickImageView likeButton;
    TextView likeCount;
    FrameLayout commentLayout;
    ForceClickImageView commentButton;
    TextView commentCount;
    TextView shareCount;
    ImageView shareButton;
    ImageView rewardButton;
    TextView rewardCount;
    ImageView flagIcon;
    TextView flagCount;
    ImageView boostButton;
    ImageView boostIcon;
    TextView boostCount;
    /**
     * The view that PopupLongClickListener anchors the popup to.
     */
    ImageView anchorView;
}
