package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.bean.BetApplyParticipationVO;
import com.ralvatro.dudu.listener.OnConvertViewClickListener;

class CheckJoinAdapter$2 extends OnConvertViewClickListener {
    final CheckJoinAdapter adapter;

    CheckJoinAdapter$2(CheckJoinAdapter checkJoinAdapter, View view, int... positions) {
        super(view, positions);
        adapter = checkJoinAdapter;
    }

    /**
     * Sends flag "0" and is otherwise identical to the "1" listener. positions[0] also goes to
     * handleApply as the row index.
     */
    public void onClickCallBack(View view, int... positions) {
        BetApplyParticipationVO vo = (BetApplyParticipationVO) adapter.getItem(positions[0]);
        adapter.handleApply(vo.getBetId(), vo.getUserId(), "0", positions[0]);
    }

}
