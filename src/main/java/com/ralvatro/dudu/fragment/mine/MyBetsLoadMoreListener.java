/*
 * Runs each time MyBetsFragment's list asks for more rows: it raises page by one first, so
 * loadMoreBets sends the new number.
 */
package com.ralvatro.dudu.fragment.mine;

import com.ralvatro.dudu.view.ConfirmCallback;

class MyBetsLoadMoreListener implements ConfirmCallback{
    final MyBetsFragment owner;

    MyBetsLoadMoreListener(MyBetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        ++this.owner.page;
        this.owner.loadMoreBets();
    }
}
