/*
 * Handles the action button of a bet row. The bet's owner gets either an invite share list or a
 * toast saying why inviting is closed; anyone else sends a join request or sees the bet's PK
 * status text.
 */
package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.listener.OnConvertViewClickListener;
import com.ralvatro.dudu.utils.PopupWindowManager;
import com.ralvatro.dudu.utils.ShareHelper;
import com.ralvatro.dudu.utils.ToastUtils;
import com.ralvatro.dudu.utils.ToastUtils2;

class ArrangeActionListener extends OnConvertViewClickListener {
   final ArrangeAdapter adapter;

   ArrangeActionListener(final ArrangeAdapter adapter, View wrappedView, int... tagKeys) {
      super(wrappedView, tagKeys);
      this.adapter = adapter;
   }

   @Override
   public void onClickCallBack(View v, int... pos) {
      // The bet is looked up by the first position handed to the callback.
      BetBean bet = adapter.getBet(pos[0]);
      boolean isCanJoin = false;
      String content = "";
      // Ownership compares getUserId with the signed-in user's id, and only status "0" allows
      // inviting. With "1" or "2" the toast shows the matching closed message. With null or any
      // other status the toast shows the invite text itself, because content keeps its first value
      // while isCanJoin stays false.
      if (bet.getUserId().equals(UserSession.getUserId())) {
         content = "邀请好友打Du";
         String st = bet.getStatus();
         if (st != null && st.equals("0")) {
            isCanJoin = true;
         } else if (st != null && st.equals("1")) {
            content = "已结束无法邀请小伙伴";
         } else if (st != null && st.equals("2")) {
            content = "判定中无法邀请小伙伴";
         }
         if (isCanJoin) {
            PopupWindowManager popupWindowManager = new PopupWindowManager(adapter.activity);
            // The wager is stored on the ShareHelper singleton before the share popup opens.
            ShareHelper.getInstance().remark = bet.getWager();
            popupWindowManager.showSelectPopup(v, new ShareOptionListener(this, adapter.activity, bet.getBetid(), bet));
         } else {
            ToastUtils2.showToast(adapter.activity, content);
         }
      } else {
         if (bet.isCanPk()) {
            adapter.sendJoinRequest(bet);
         } else {
            ToastUtils.showToast(adapter.activity, bet.getPkStatusStr());
         }
      }
   }
}
