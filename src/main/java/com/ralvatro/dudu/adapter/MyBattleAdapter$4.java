package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.mvp.modle.vo.SimpleWarListResVO;

class MyBattleAdapter$4 implements View.OnClickListener {
    final MyBattleAdapter adapter;
    final int position;
    final SimpleWarListResVO vo;

    MyBattleAdapter$4(MyBattleAdapter myBattleAdapter, int i, SimpleWarListResVO simpleWarListResVO) {
        adapter = myBattleAdapter;
        position = i;
        vo = simpleWarListResVO;
    }

    /**
     * Takes the same arguments as the first button, so only the method called tells the two
     * buttons apart.
     */
    public void onClick(View view) {
        adapter.listener.onSecondButtonClick(0, position, view, vo);
    }
}
