/*
 * Caches one comment row's avatar, badge, nickname, time and content views, plus the owning
 * adapter, so a recycled row is rebound without repeated findViewById lookups.
 */
package com.ralvatro.dudu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.ralvatro.dudu.view.CircleImageView;

class CommentViewHolder {
    final CommentAdapter owner;

    CommentViewHolder(CommentAdapter owner) {
        this.owner = owner;
    }

    public CircleImageView avatar;
    public ImageView badge;
    public TextView nickname;
    public TextView time;
    public EmojiconTextView content; //回复内容
}
