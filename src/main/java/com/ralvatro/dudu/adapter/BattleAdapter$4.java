package com.ralvatro.dudu.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dudu.activity.battle.BattleDetailActivity;

/**
 * Same action as BattleAdapter$1, attached to another view of the row.
 */
class BattleAdapter$4 implements View.OnClickListener {
   final BattleAdapter adapter;
   final int position;

   BattleAdapter$4(final BattleAdapter adapter, final int position) {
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
