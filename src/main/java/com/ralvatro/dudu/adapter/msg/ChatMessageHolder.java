/*
 * Caches the child views of one chat row, one set for the left side and one for the right, so
 * getView can skip repeated lookups.
 */
package com.ralvatro.dudu.adapter.msg;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvatro.dudu.view.CircleImageView;

class ChatMessageHolder {
	public RelativeLayout leftLayout;
	public RelativeLayout rightLayout;
	public CircleImageView leftAvatar;
	public CircleImageView rightAvatar;
	public TextView leftContent;
	public TextView rightContent;
	public TextView leftTime;
	public TextView rightTime;
}
