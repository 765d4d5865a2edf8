package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.mvp.modle.vo.SimpleWarListResVO;

/**
 * Forwards a cancel-vote click to the presenter, passing the row's position and data.
 */
class BattleAdapter$6 implements View.OnClickListener {
   final BattleAdapter adapter;
   final int position;

   final SimpleWarListResVO warVo;

   BattleAdapter$6(final BattleAdapter adapter, final int position, final SimpleWarListResVO warVo) {
      this.adapter = adapter;
      this.position = position;
      this.warVo = warVo;
   }

   @Override
   public void onClick(final View view) {
      // Same arguments as onVote in BattleAdapter$5, including the leading 0.
      this.adapter.presenter.onCancelVote(0, this.position, view, this.warVo);
   }
}
