/*
 * Trims a comment's text with an end ellipsis to fit the view's width less its left and right
 * padding; it is posted to run once the view has been laid out.
 */
package com.ralvatro.dudu.adapter.msg;

import android.text.TextUtils;

class CommentEllipsizeTask implements Runnable {
	final CommentHolder holder;
	final WarCommentAdapter adapter;
	CommentEllipsizeTask(WarCommentAdapter adapter, CommentHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void run() {
    	holder.content.setText(TextUtils.ellipsize(holder.content.getText(), 
    		holder.content.getPaint(), 
    		holder.content.getWidth() - holder.content.getPaddingRight() - holder.content.getPaddingLeft(), 
    		TextUtils.TruncateAt.END));  
    }
}
