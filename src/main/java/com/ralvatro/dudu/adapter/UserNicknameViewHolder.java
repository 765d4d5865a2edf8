/*
 * Caches the avatar, nickname and badge views of one UserNicknameAdapter cell, so recycled cells
 * skip findViewById.
 */
package com.ralvatro.dudu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserNicknameViewHolder {
    final UserNicknameAdapter owner;

    public TextView nicknameText;
    public ImageView avatarImage;
    public ImageView badgeImage;

    UserNicknameViewHolder(UserNicknameAdapter owner) {
        this.owner = owner;
    }
}
