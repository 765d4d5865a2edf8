package com.ralvatro.dudu.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 等待当前用户裁定的赌局。
 * Equal when the betId values match, so a bean holding only a betId finds its row.
 */
public class UserBetParticipation implements Serializable {

    private String betId;           // 赌局id
    private String betUserId;       // 发起人id
    private String betdescribe;     // 赌局描述

    @Override
    public boolean equals(Object o) {
        return o instanceof UserBetParticipation && TextUtils.equals(((UserBetParticipation) o).getBetId(), betId);
    }

    @Override
    public int hashCode() {
        return betId == null ? 0 : betId.hashCode();
    }

    public String getBetId() {
        return betId;
    }

    public void setBetId(String betId) {
        this.betId = betId;
    }

    public String getBetUserId() {
        return betUserId;
    }

    public String getBetdescribe() {
        return betdescribe;
    }
}
