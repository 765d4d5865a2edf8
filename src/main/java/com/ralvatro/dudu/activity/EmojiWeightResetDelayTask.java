/*
 * dismissEmojiPanel posts this with a 200 ms delay, and it gives contentLayout back its weight of
 * 1 after the keyboard reappears.
 */
package com.ralvatro.dudu.activity;

/**
 * Reset the weight after emojiconPanel.setVisiblity(View.GONE);
 * 
 */
class EmojiWeightResetDelayTask implements Runnable {
	final BaseEmojiActivity activity;
	EmojiWeightResetDelayTask(BaseEmojiActivity activity) {
		this.activity = activity;
	}
    @Override
    public void run() {
		activity.resetContentWeight();
    }
}
