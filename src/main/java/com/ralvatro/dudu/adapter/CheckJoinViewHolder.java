/*
 * Holds one review row's avatar, nickname, content text and agree/refuse buttons, plus the owning
 * adapter, so a recycled row skips findViewById.
 */
package com.ralvatro.dudu.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class CheckJoinViewHolder {
    final CheckJoinAdapter owner;

    CheckJoinViewHolder(CheckJoinAdapter owner) {
        this.owner = owner;
    }

    public ImageView avatar;
    public TextView nickname;
    public TextView content;
    public Button agreeButton;
    public Button refuseButton;
}
