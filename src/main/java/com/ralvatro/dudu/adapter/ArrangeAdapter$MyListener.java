package com.ralvatro.dudu.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.activity.home.LookAtPicActivity;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.bean.BetBean;

/**
 * Click handler for one picture in the grid.
 */
class ArrangeAdapter$MyListener implements View.OnClickListener {
   final ArrangeAdapter adapter;
   /**
    * This is the index in the combined bet-then-proof picture list, from 0 to 5.
    */
   int position;
   BetBean bet;

   public ArrangeAdapter$MyListener(ArrangeAdapter adapter, int pos, BetBean bet) {
      this.adapter = adapter;
      this.position = pos;
      this.bet = bet;
   }

   @Override
   public void onClick(final View v) {
      // Index 5 always opens the detail screen, even with exactly six pictures and no overlay.
      if (this.position == 5) {
         Intent intent = new Intent(this.adapter.activity, GoalDetailActivity.class);
         intent.putExtra("key_data", bet);
         intent.putExtra("key_comment", 1);
         AppConfig.selectedBet = bet;
         this.adapter.activity.startActivity(intent);
      } else {
         Intent intent = new Intent(this.adapter.activity, LookAtPicActivity.class);
         intent.putExtra("key_data", bet);
         // The picture viewer gets the index in the combined list, so picture order must match
         // buildImageList.
         intent.putExtra("key_int_position", this.position);
         com.a.a.b_2.a(this.adapter.activity).a(v).a(intent);
      }
   }
}
