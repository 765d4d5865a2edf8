package com.ralvatro.dudu.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dudu.activity.battle.BattleDetailActivity;

class MyBattleAdapter$2 implements View.OnClickListener {
    final MyBattleAdapter adapter;
    final int position;

    MyBattleAdapter$2(MyBattleAdapter myBattleAdapter, int i) {
        adapter = myBattleAdapter;
        position = i;
    }

    /**
     * Identical to the first detail listener, so both views of a row lead to the same battle
     * detail, keyed by "warId".
     */
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, BattleDetailActivity.class);
        intent.putExtra("warId", adapter.warList.get(position).getWarid());
        adapter.activity.startActivity(intent);
    }

}
