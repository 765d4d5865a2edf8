/*
 * Holds the id of a newly created bet, read back only through getBetId.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;

/**
 * 发起赌局的返回结果。
 */
public class BetCreateResVO implements Serializable {

    private String betId;   // 新赌局的id

    public String getBetId() {
        return betId;
    }
}
