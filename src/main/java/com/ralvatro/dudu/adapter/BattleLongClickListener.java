/*
 * Starts the vote animation for side 0 when the vote0 area is long-pressed. It takes the window x
 * positions of the two count labels and places both points at a fixed height of 370dp. It then
 * adds a middle point halfway between them and 120dp higher; for example, x values of 100 and 500
 * give a middle x of 300. The three points are passed as a path to the presenter's vote. Returning
 * false leaves the long press unconsumed.
 */
package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.mvp.modle.vo.SimpleWarListResVO;
import com.ralvatro.dudu.utils.ToastUtils2;

class BattleLongClickListener implements View.OnLongClickListener {
    final BattleAdapter adapter;
    final SimpleWarViewHolder holder;
    final int position;
    final SimpleWarListResVO battle;

    BattleLongClickListener(BattleAdapter adapter, SimpleWarViewHolder holder, int position, SimpleWarListResVO battle)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.battle = battle;
    }

    @Override
    public boolean onLongClick(View v)
    {
        int[] leftPoint = new int[2];
        int[] rightPoint = new int[2];
        holder.vote0Count.getLocationInWindow(leftPoint);
        holder.vote1Count.getLocationInWindow(rightPoint);
        rightPoint[1] = leftPoint[1] = ToastUtils2.dpToPx(adapter.context, 370);
        int[] middlePoint = new int[2];
        middlePoint[0] = (leftPoint[0] + rightPoint[0]) / 2;
        middlePoint[1] = leftPoint[1] - ToastUtils2.dpToPx(adapter.context, 120);
        adapter.presenter.vote(holder.anchorView, 0, true, position, battle, new int[][] {
            leftPoint, middlePoint, rightPoint
        });
        return false;
    }
}
