/*
 * Holds the widget references for one join-record list row, plus the JoinListAdapter it was built
 * for; it has no behaviour of its own.
 */
package com.ralvatro.dudu.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;

//参赛记录
class JoinViewHolder {
    /**
     * Set once by the constructor and final, so a holder stays tied to the adapter that created
     * it.
     */
    final JoinListAdapter adapter;

    public ImageView avatar;
    public TextView nickname;
    public TextView subtitle;
    public TextView time;
    public EmojiconTextView content;
    public Button agreeButton;
    public Button refuseButton;
    public TextView status;
    public LinearLayout actionLayout;

    JoinViewHolder(JoinListAdapter joinListAdapter) {
        adapter = joinListAdapter;
    }
}
