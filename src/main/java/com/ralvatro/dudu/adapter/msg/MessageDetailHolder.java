/*
 * Caches the avatar, nickname and content views of one message row.
 */
package com.ralvatro.dudu.adapter.msg;

import android.widget.ImageView;
import android.widget.TextView;

class MessageDetailHolder {
	public ImageView avatar;
	public TextView nickName;
	public TextView content;
}
