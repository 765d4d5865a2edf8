/*
 * Caches the avatar, nickname and badge views of one UserIconAdapter cell, so recycled cells skip
 * findViewById.
 */
package com.ralvatro.dudu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserIconViewHolder {
    final UserIconAdapter owner;

    public TextView nicknameText;
    public ImageView avatarImage;
    public ImageView badgeImage;

    UserIconViewHolder(UserIconAdapter owner) {
        this.owner = owner;
    }
}
