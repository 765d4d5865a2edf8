package com.ralvatro.dudu.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dudu.activity.battle.BattleDetailActivity;

/**
 * Opens the battle detail screen for the row it was created for.
 */
class BattleAdapter$1 implements View.OnClickListener {
   final BattleAdapter adapter;
   final int position;

   BattleAdapter$1(final BattleAdapter adapter, final int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(this.adapter.context, BattleDetailActivity.class);
      // The list is read at click time, so it must still hold this index.
      intent.putExtra("warId", this.adapter.items.get(this.position).getWarid());
      this.adapter.context.startActivity(intent);
   }
}
