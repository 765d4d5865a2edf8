/*
 * Handles each load-more trigger of ParticipationFragment's list: it raises page by one, then
 * calls loadMoreBets, which sends that number.
 */
package com.ralvatro.dudu.fragment.mine;

import com.ralvatro.dudu.view.ConfirmCallback;

class ParticipationLoadMoreListener implements ConfirmCallback {
    final ParticipationFragment owner;

    ParticipationLoadMoreListener(ParticipationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        ++this.owner.page;
        this.owner.loadMoreBets();
    }
}
