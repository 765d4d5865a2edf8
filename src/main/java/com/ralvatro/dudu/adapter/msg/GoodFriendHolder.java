/*
 * Caches the avatar and nickname views of one friend row.
 */
package com.ralvatro.dudu.adapter.msg;

import android.widget.ImageView;
import android.widget.TextView;

class GoodFriendHolder {
	public ImageView avatar;
	public TextView nickname;
}
