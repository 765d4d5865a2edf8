/*
 * Runnable that FadeOutListener posts after a delay; it sets the listener's ImageView to GONE by
 * reaching it through the listener's view field.
 */
package com.ralvatro.dudu.utils;

import android.view.View;

class HideViewTask implements Runnable{

    private FadeOutListener listener;

    HideViewTask(FadeOutListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.setVisibility(View.GONE);
    }
}
