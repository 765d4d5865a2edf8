/*
 * Reacts to a tap on a system message in UnReadSysMsgActivity. An unread message (status 0) is
 * first passed to markMessageRead with its id and row. The message type then picks the screen: "3"
 * opens BetInviteActivity, and "4" opens BattleDetailActivity with the bet id as "warId". Any
 * other type opens GoalDetailActivity with the bet id and the chat user id.
 */
package com.ralvatro.dudu.activity.msg;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ralvatro.dudu.activity.battle.BattleDetailActivity;
import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.bean.msg.MySystemMsgVO;

class SysMsgItemClickListener implements AdapterView.OnItemClickListener {
    final UnReadSysMsgActivity activity;

    SysMsgItemClickListener(UnReadSysMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final MySystemMsgVO item = (MySystemMsgVO) parent.getAdapter().getItem(position);
        if (item.getMessageStatus() == 0) {
            activity.markMessageRead(item.getMsgId(), position);
        }
        // TextUtils.equals treats a null type as unequal to both codes, so such a message falls
        // through to GoalDetailActivity.
        if (TextUtils.equals("3", item.getMessageType())) {//跳转至下约确认页面
            Intent intent = new Intent(activity, BetInviteActivity.class);
            intent.putExtra("key_bet_id", item.getBetId());
            activity.startActivity(intent);
        } else if (TextUtils.equals("4", item.getMessageType())) {
            Intent battleIntent = new Intent(activity, BattleDetailActivity.class);
            battleIntent.putExtra("warId", item.getBetId());
            activity.startActivity(battleIntent);
        } else {
            Intent detailIntent = new Intent(activity, GoalDetailActivity.class);
            detailIntent.putExtra("key_bet_id", item.getBetId());
            detailIntent.putExtra("key_publishUserId", item.getChatUserId());
            activity.startActivity(detailIntent);
        }

    }
}
