/*
 * Callback for a screen that shows one user's battle score.
 */
package com.ralvatro.dudu.mvp.view;

import com.ralvatro.dudu.mvp.modle.vo.UserWarScoreResVO;

public interface WarScoreView {

    void onWarScoreLoaded(UserWarScoreResVO score);
}
