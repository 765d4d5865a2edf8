package com.ralvatro.dudu.adapter;

import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.ralvatro.dudu.view.CircleImageView;

/**
 * Views of one ArrangeAdapter row, looked up once when the row is inflated and reused when it is
 * recycled.
 */
class ArrangeViewHolder {
    final ArrangeAdapter adapter;

    public TextView nameText;
    public TextView statusText;
    public TextView dateText;
    public TextView timeText;
    public CircleImageView avatar;
    public EmojiconTextView contentText;
    public TextView leftCountText;
    public TextView rightCountText;
    public TextView rankText;
    public TextView scoreText;
    public TableLayout table;
    public ImageView leftBadge;
    public ImageView rightBadge;

    ArrangeViewHolder(ArrangeAdapter adapter)
    {
        this.adapter = adapter;
    }
}
