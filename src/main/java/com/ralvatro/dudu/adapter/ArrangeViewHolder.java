/*
 * Caches the child views of one arrange-list row, so a recycled row does not look them up again.
 * The fields are public so the adapter can fill and read them directly.
 */
package com.ralvatro.dudu.adapter;

import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.ralvatro.dudu.view.CircleImageView;

class ArrangeViewHolder {
    final ArrangeAdapter adapter;

    public TextView nameText;
    public TextView commentText;
    public TextView attentionText;
    public TextView titleText;
    public CircleImageView avatar;
    public EmojiconTextView contentText;
    public TextView statusText;
    public TextView actionText;
    public TextView wagerText;
    public TextView addTimeText;
    public TableLayout table;
    public ImageView leftBadge;
    public ImageView menuButton;

    ArrangeViewHolder(ArrangeAdapter adapter)
    {
        this.adapter = adapter;
    }
}
