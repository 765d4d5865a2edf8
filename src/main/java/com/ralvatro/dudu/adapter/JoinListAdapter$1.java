package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.bean.BetApplyParticipationVO;
import com.ralvatro.dudu.listener.OnConvertViewClickListener;

class JoinListAdapter$1 extends OnConvertViewClickListener {
    final JoinListAdapter adapter;

    JoinListAdapter$1(JoinListAdapter joinListAdapter, View view, int... positions) {
        super(view, positions);
        adapter = joinListAdapter;
    }

    /**
     * Same pattern as CheckJoinAdapter: flag "1" with the row's bet and user ids. The companion
     * listener sends "0".
     */
    public void onClickCallBack(View view, int... positions) {
        BetApplyParticipationVO vo = (BetApplyParticipationVO) adapter.getItem(positions[0]);
        adapter.handleApply(vo.getBetId(), vo.getUserId(), "1", positions[0]);
    }

}
