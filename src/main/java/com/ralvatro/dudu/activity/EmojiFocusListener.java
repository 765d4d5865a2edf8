/*
 * Focus listener for the emoji edit text: gaining focus shows the activity's emojiPanel, and
 * losing it ends emoji input through onEmojiconFinish and then hides emojiPanel.
 */
package com.ralvatro.dudu.activity;

import android.view.View;

/**
 * Auto display emojiconPopup
 * 
 */
class EmojiFocusListener implements View.OnFocusChangeListener {
	final BaseEmojiActivity activity;
	EmojiFocusListener(BaseEmojiActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.emojiPanel.setVisibility(View.VISIBLE);
		} else {
			activity.onEmojiconFinish(null);// onEmojiconFinish will hide emojiconPopup
			activity.emojiPanel.setVisibility(View.GONE);
		}
	}
}
