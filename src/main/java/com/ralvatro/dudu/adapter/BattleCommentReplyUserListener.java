/*
 * Clickable span on a battle comment's reply line. A tap shows the profile of the user being
 * replied to (getBeReplyUserid), not of the comment's author.
 */
package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.mvp.modle.vo.BattleCommentVo;
import com.ralvatro.dudu.utils.SpanUtils;
import com.ralvatro.dudu.utils.ToastUtils2;

/*
* 恩怨回复人
* */
class BattleCommentReplyUserListener implements SpanUtils.Clickable {

    final BattleCommentAdapter adapter;
    final int position;

    BattleCommentReplyUserListener(BattleCommentAdapter battleCommentAdapter, int position) {
        adapter = battleCommentAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        // The item is read through getItem at the position fixed at construction.
        BattleCommentVo battleCommentVo = (BattleCommentVo) adapter.getItem(position);
        ToastUtils2.showUserInfo(adapter.activity, battleCommentVo.getBeReplyUserid());
    }

}
