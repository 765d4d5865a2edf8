/*
 * Runnable that reloads the bet detail on the voting callback's activity, scheduled after a
 * successful vote.
 */
package com.ralvatro.dudu.activity.home;

class BetDetailReloadTask implements Runnable {
    
    final BetDetermineResponseCallback listener;
    
    BetDetailReloadTask(BetDetermineResponseCallback listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        listener.activity.loadDetail(listener.betId);
    }
}
