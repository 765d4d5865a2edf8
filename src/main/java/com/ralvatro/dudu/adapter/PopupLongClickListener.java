/*
 * Handles a long press on a battle row. It turns the window positions of the row's two vote count
 * views into three points and passes them, with the row's item and anchor view, to the host's
 * presenter to show a popup.
 */
package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.mvp.modle.vo.SimpleWarListResVO;
import com.ralvatro.dudu.utils.ToastUtils2;

/**
 * Long-press handler that places a popup over a battle row, using the two vote counts as left and
 * right points.
 */
class PopupLongClickListener implements View.OnLongClickListener {
    final BattleAdapter host;
    final SimpleWarViewHolder holder;
    final int position;
    final SimpleWarListResVO item;

    PopupLongClickListener(BattleAdapter host, SimpleWarViewHolder holder, int position, SimpleWarListResVO item) {
        this.host = host;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        int[] leftPoint = new int[2];
        int[] rightPoint = new int[2];
        holder.vote0Count.getLocationInWindow(leftPoint);// 获取在当前窗口内的绝对坐标
        holder.vote1Count.getLocationInWindow(rightPoint);
        // Both y values become 370dp in pixels, so only the measured x positions of the two count
        // views are used.
        rightPoint[1] = leftPoint[1] = ToastUtils2.dp2px(host.context, 370);// 纵坐标固定
        // Halfway between the two x values and 120dp higher; left x 100 and right x 500 give a
        // middle x of 300.
        int[] middlePoint = {(leftPoint[0] + rightPoint[0]) / 2, leftPoint[1] - ToastUtils2.dp2px(host.context, 120)};
        host.presenter.showPopup(holder.anchorView, 0, false, position, item, new int[][]{leftPoint, middlePoint, rightPoint});
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
