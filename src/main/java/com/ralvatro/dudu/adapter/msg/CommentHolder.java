/*
 * Caches the avatar, name, time, product title and comment views of one WarCommentAdapter row.
 */
package com.ralvatro.dudu.adapter.msg;

import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;

class CommentHolder {
	public ImageView avatar;
	public TextView nickname;
	public TextView time;
	public EmojiconTextView productTitle;
	public EmojiconTextView content;
}
