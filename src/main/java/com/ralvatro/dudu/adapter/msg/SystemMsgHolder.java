/*
 * Caches the message and time views of one system notice row.
 */
package com.ralvatro.dudu.adapter.msg;

import android.widget.TextView;

class SystemMsgHolder {
	public TextView message;
	public TextView time;
}
