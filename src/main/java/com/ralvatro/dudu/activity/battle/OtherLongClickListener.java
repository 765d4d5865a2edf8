/*
 * Long-press handler for the battle detail screen. It works out three landing points for a vote
 * animation from the two vote count labels and starts a vote through the screen's presenter,
 * passing false where SelfLongClickListener passes true.
 */
package com.ralvatro.dudu.activity.battle;

import android.view.View;

import com.ralvatro.dudu.mvp.modle.vo.SimpleWarListResVO;
import com.ralvatro.dudu.utils.ToastUtils2;

class OtherLongClickListener implements View.OnLongClickListener{
    final BattleDetailActivity activity;
    final SimpleWarListResVO battleVo;

    OtherLongClickListener(BattleDetailActivity activity, SimpleWarListResVO battleVo)
    {
        this.activity = activity;
        this.battleVo = battleVo;
    }

    @Override
    public boolean onLongClick(View v) {
        int leftEndLocation[] = new int[2];//初始化数组
        int rightEndLocation[] = new int[2];//初始化数组
        int midEndLocation[] = new int[2];//初始化数组
        activity.leftVoteCountText.getLocationInWindow(leftEndLocation);//保存控件起始位置的x,y坐标
        activity.rightVoteCountText.getLocationInWindow(rightEndLocation);//保存控件起始位置的x,y坐标
        // Both end points keep their own x but share a fixed y of 370dp, and the midpoint sits
        // halfway across and 120dp higher. For example, x 100 and 500 at density 2 give a midpoint
        // of (300, 500) between (100, 740) and (500, 740).
        leftEndLocation[1] = rightEndLocation[1] = ToastUtils2.dpToPx(activity, 370);
        midEndLocation[0] = (leftEndLocation[0] + rightEndLocation[0]) / 2;
        midEndLocation[1] = leftEndLocation[1] - ToastUtils2.dpToPx(activity, 120);
        int[][] endLocation = {leftEndLocation, midEndLocation, rightEndLocation};
        activity.presenter.vote(activity.commentIcon, 1, false, 0, battleVo, endLocation);
        return false;
    }
}
