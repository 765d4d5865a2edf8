package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.bean.BetApplyParticipationVO;
import com.ralvatro.dudu.listener.OnConvertViewClickListener;

class CheckJoinAdapter$1 extends OnConvertViewClickListener {
    final CheckJoinAdapter adapter;

    CheckJoinAdapter$1(CheckJoinAdapter checkJoinAdapter, View view, int... positions) {
        super(view, positions);
        adapter = checkJoinAdapter;
    }

    /**
     * Sends flag "1" for the row's bet and user. The twin listener sends "0", so the flag alone
     * tells handleApply which button fired.
     */
    public void onClickCallBack(View view, int... positions) {
        BetApplyParticipationVO vo = (BetApplyParticipationVO) adapter.getItem(positions[0]);
        adapter.handleApply(vo.getBetId(), vo.getUserId(), "1", positions[0]);
    }

}
