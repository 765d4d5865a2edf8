/*
 * Wraps one list of BetApplyParticipationVO entries under the betApplyParticipationExamine
 * property; the list is null until set and is returned by reference, not copied.
 */
package com.ralvatro.dudu.bean.mine;

import com.ralvatro.dudu.bean.BetApplyParticipationVO;

import java.io.Serializable;
import java.util.ArrayList;

public class UserApplyParticipationListResVO implements Serializable
{

	private ArrayList<BetApplyParticipationVO> betApplyParticipationExamine;

	public ArrayList<BetApplyParticipationVO> getBetApplyParticipationExamine()
	{
		return betApplyParticipationExamine;
	}

	public void setBetApplyParticipationExamine(ArrayList<BetApplyParticipationVO> betApplyParticipationExamine)
	{
		this.betApplyParticipationExamine = betApplyParticipationExamine;
	}

}
