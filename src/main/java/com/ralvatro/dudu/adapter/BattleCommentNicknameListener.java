/*
 * Shows the profile of a battle comment's author when the nickname is tapped.
 */
package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.mvp.modle.vo.BattleCommentVo;
import com.ralvatro.dudu.utils.ToastUtils2;

/*
* 恩怨评论
* */
class BattleCommentNicknameListener implements View.OnClickListener {
    final BattleCommentAdapter adapter;
    /**
     * This index is fixed when the listener is made. The click reads getComments() at it, so the
     * list must still hold an entry there.
     */
    final int position;

    BattleCommentNicknameListener(BattleCommentAdapter battleCommentAdapter, int position) {
        adapter = battleCommentAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        BattleCommentVo battleCommentVo = adapter.getComments().get(position);
        ToastUtils2.showUserInfo(adapter.activity, battleCommentVo.getCommentsUserid());
    }

}
