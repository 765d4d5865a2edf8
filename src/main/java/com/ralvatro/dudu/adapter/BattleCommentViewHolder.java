/*
 * Caches one battle comment row's avatar, nickname, time and content views, plus the adapter that
 * built it, so a recycled row is rebound without new lookups.
 */
package com.ralvatro.dudu.adapter;

import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.ralvatro.dudu.view.CircleImageView;

class BattleCommentViewHolder {
    final BattleCommentAdapter owner;

    BattleCommentViewHolder(BattleCommentAdapter owner) {
        this.owner = owner;
    }

    CircleImageView avatar;
    TextView nickname;
    TextView time;
    EmojiconTextView content; //回复内容
}
