package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.mvp.modle.vo.SimpleWarListResVO;

class MyBattleAdapter$3 implements View.OnClickListener {
    final MyBattleAdapter adapter;
    final int position;
    final SimpleWarListResVO vo;

    MyBattleAdapter$3(MyBattleAdapter myBattleAdapter, int i, SimpleWarListResVO simpleWarListResVO) {
        adapter = myBattleAdapter;
        position = i;
        vo = simpleWarListResVO;
    }

    /**
     * Forwards a leading 0 plus the row and its vo. The adapter's listener must be set before any
     * click.
     */
    public void onClick(View view) {
        adapter.listener.onFirstButtonClick(0, position, view, vo);
    }
}
