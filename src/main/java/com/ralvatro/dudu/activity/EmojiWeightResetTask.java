/*
 * Posted 200 ms after setContentView opens the keyboard, it restores contentLayout's weight of 1.
 */
package com.ralvatro.dudu.activity;

class EmojiWeightResetTask implements Runnable {
	final BaseEmojiActivity activity;
	EmojiWeightResetTask(BaseEmojiActivity activity) {
		this.activity = activity;
	}
    @Override
    public void run() {
		activity.resetContentWeight();
    }
}
