/*
 * Pairs a list of BetBean with an int betDeterminationCount; the count reads 0 when never set
 * while bets stays null.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BetListBean implements Serializable {

    private int betDeterminationCount;
    private ArrayList<BetBean> bets;

    public int getBetDeterminationCount() {
        return betDeterminationCount;
    }

    public void setBetDeterminationCount(int betDeterminationCount) {
        this.betDeterminationCount = betDeterminationCount;
    }

    public ArrayList<BetBean> getBets() {
        return bets;
    }

    public void setBets(ArrayList<BetBean> bets) {
        this.bets = bets;
    }
}
