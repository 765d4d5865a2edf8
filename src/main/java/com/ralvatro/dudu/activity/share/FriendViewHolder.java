/*
 * Caches the four child views of one friend row so getView can rebind a recycled row without
 * looking them up again. It is stored as the row's tag.
 */
package com.ralvatro.dudu.activity.share;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FriendViewHolder {
	final DuduFriendAdapter adapter;
	FriendViewHolder(DuduFriendAdapter adapter) {
		this.adapter=adapter;
	}

	public CheckBox checkBox;
	public ImageView avatar;
	public TextView nameView;
	public RelativeLayout itemLayout;
}
