/*
 * Shows the profile of a battle comment's author when the avatar is tapped. The item comes from
 * adapter.getItem at the first callback position and is cast to BattleCommentVo.
 */
package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.listener.OnConvertViewClickListener;
import com.ralvatro.dudu.mvp.modle.vo.BattleCommentVo;
import com.ralvatro.dudu.utils.ToastUtils2;

/*
* 恩怨内容
* */
class BattleCommentAvatarListener extends OnConvertViewClickListener {
    final BattleCommentAdapter adapter;

    BattleCommentAvatarListener(BattleCommentAdapter battleCommentAdapter, View view, int... positions) {
        super(view, positions);
        adapter = battleCommentAdapter;
    }

    public void onClickCallBack(View view, int... positions) {
        ToastUtils2.showUserInfo(adapter.activity, ((BattleCommentVo) adapter.getItem(positions[0])).getCommentsUserid());
    }

}
