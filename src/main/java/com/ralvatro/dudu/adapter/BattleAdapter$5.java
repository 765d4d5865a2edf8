package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.mvp.modle.vo.SimpleWarListResVO;

/**
 * Forwards a vote click to the presenter, passing the row's position and data.
 */
class BattleAdapter$5 implements View.OnClickListener {
   final BattleAdapter adapter;
   final int position;

   final SimpleWarListResVO warVo;

   BattleAdapter$5(final BattleAdapter adapter, final int position, final SimpleWarListResVO warVo) {
      this.adapter = adapter;
      this.position = position;
      this.warVo = warVo;
   }

   @Override
   public void onClick(final View view) {
      // Same arguments as onCancelVote in BattleAdapter$6, including the leading 0.
      this.adapter.presenter.onVote(0, this.position, view, this.warVo);
   }
}
