/*
 * Caches the views of one card in the user's battle list, so recycled rows skip the lookup.
 * MyBattleAdapter fills every field when it inflates a row.
 */
package com.ralvatro.dudu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.dudu.view.ForceClickImageView;

class MyBattleViewHolder {
    final MyBattleAdapter owner;

    ForceClickImageView vote0Button, vote1Button;
    TextView contentText, commentCountText;
    ImageView backdropImage, statusImage;

    MyBattleViewHolder(MyBattleAdapter owner) {
        this.owner = owner;
    }
}
