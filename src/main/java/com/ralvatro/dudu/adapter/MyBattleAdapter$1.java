package com.ralvatro.dudu.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dudu.activity.battle.BattleDetailActivity;

class MyBattleAdapter$1 implements View.OnClickListener {
    final MyBattleAdapter adapter;
    final int position;

    MyBattleAdapter$1(MyBattleAdapter myBattleAdapter, int i) {
        adapter = myBattleAdapter;
        position = i;
    }

    /**
     * Opens battle detail for warList at the captured position. The second listener does exactly
     * the same from another view of the row.
     */
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, BattleDetailActivity.class);
        intent.putExtra("warId", adapter.warList.get(position).getWarid());
        adapter.activity.startActivity(intent);
    }
}
