package com.ralvatro.dudu.mvp.view;

import com.ralvatro.dudu.mvp.modle.vo.BattleCommentVo;
import com.ralvatro.dudu.mvp.modle.vo.SimpleWarListResVO;

import java.util.List;

/**
 * What BattlePresenter hands back to a battle list or battle detail screen.
 */
public interface WarListView {

    void onWarListLoaded(boolean refresh, List<SimpleWarListResVO> warList);

    void onWarDetailLoaded(SimpleWarListResVO war, List<BattleCommentVo> comments);

    /**
     * A vote went through: side and row as given to vote, agree true for the first option.
     */
    void onWarPageChanged(int side, int row, boolean agree);

    void onCommentsLoaded(boolean refresh, List<BattleCommentVo> comments);

    /**
     * A list or comments load failed; refresh tells which indicator to close.
     */
    void onLoadFailed(boolean refresh, String title, String message);
}
