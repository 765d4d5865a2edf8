package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.bean.BetApplyParticipationVO;
import com.ralvatro.dudu.listener.OnConvertViewClickListener;

class JoinListAdapter$2 extends OnConvertViewClickListener {
    final JoinListAdapter adapter;

    JoinListAdapter$2(JoinListAdapter joinListAdapter, View view, int... positions) {
        super(view, positions);
        adapter = joinListAdapter;
    }

    /**
     * The flag "0" counterpart of the "1" listener. positions[0] is both the item looked up and
     * the row passed to handleApply.
     */
    public void onClickCallBack(View view, int... positions) {
        BetApplyParticipationVO betApplyParticipationVO = (BetApplyParticipationVO) adapter.getItem(positions[0]);
        adapter.handleApply(betApplyParticipationVO.getBetId(), betApplyParticipationVO.getUserId(), "0", positions[0]);
    }

}
