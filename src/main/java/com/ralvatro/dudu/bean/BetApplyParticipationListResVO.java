/*
 * Holds a list of BetApplyParticipationVO entries with an applyCount kept as a String. Both stay
 * null until set, and nothing here keeps the count equal to the list size.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BetApplyParticipationListResVO implements Serializable {

    private ArrayList<BetApplyParticipationVO> betApplyParticipationExamine;
    private String applyCount;

    public ArrayList<BetApplyParticipationVO> getBetApplyParticipationExamine() {
        return betApplyParticipationExamine;
    }

    public void setBetApplyParticipationExamine(ArrayList<BetApplyParticipationVO> betApplyParticipationExamine) {
        this.betApplyParticipationExamine = betApplyParticipationExamine;
    }

    public String getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }
}
