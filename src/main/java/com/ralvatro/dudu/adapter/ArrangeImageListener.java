/*
 * Handles a tap on one of a bet row's images; the image index and the bet are fixed when the
 * listener is made.
 */
package com.ralvatro.dudu.adapter;

import android.content.Intent;
import android.view.View;

import com.transition.launch.TransitionLauncher;
import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.activity.home.LookAtPicActivity;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.bean.BetBean;

class ArrangeImageListener implements View.OnClickListener {
   final ArrangeAdapter adapter;
   int position;
   BetBean bet;

   public ArrangeImageListener(ArrangeAdapter adapter, int pos, BetBean bet) {
      this.adapter = adapter;
      this.position = pos;
      this.bet = bet;
   }

   @Override
   public void onClick(final View v) {
      // Index 5 opens the bet's detail screen with key_comment 1 instead of the picture viewer.
      // Any other index opens LookAtPicActivity at that index.
      if (this.position == 5) {
         Intent intent = new Intent(this.adapter.activity, GoalDetailActivity.class);
         intent.putExtra("key_data", bet);
         intent.putExtra("key_comment", 1);
         // Here the bet goes both as the key_data extra and through AppConfig.selectedBet.
         AppConfig.selectedBet = bet;
         this.adapter.activity.startActivity(intent);
      } else {
         Intent intent = new Intent(this.adapter.activity, LookAtPicActivity.class);
         intent.putExtra("key_data", bet);
         intent.putExtra("key_int_position", this.position);
         // The tapped view v is given to TransitionLauncher as the source of the launch.
         TransitionLauncher.with(this.adapter.activity).from(v).launch(intent);
      }
   }
}
