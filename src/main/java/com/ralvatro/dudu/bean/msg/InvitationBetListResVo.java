/*
 * Wraps a list of InvitationBetVO entries; getInvitationBet returns the same list that
 * setInvitationBet stored, and null before any set.
 */
package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;
import java.util.ArrayList;

public class InvitationBetListResVo implements Serializable
{

	private ArrayList<InvitationBetVO> invitationBet;

	public ArrayList<InvitationBetVO> getInvitationBet()
	{
		return invitationBet;
	}

	public void setInvitationBet(ArrayList<InvitationBetVO> invitationBet)
	{
		this.invitationBet = invitationBet;
	}


}
