/*
 * Wraps one BetBean list, null until setBets runs; getBets returns that same list, so edits made
 * by a caller change this object.
 */
package com.ralvatro.dudu.bean.mine;

import com.ralvatro.dudu.bean.BetBean;

import java.io.Serializable;
import java.util.ArrayList;

public class BetParticipationListResVO implements Serializable
{
	private ArrayList<BetBean> bets;

	public ArrayList<BetBean> getBets()
	{
		return bets;
	}

	public void setBets(ArrayList<BetBean> bets)
	{
		this.bets = bets;
	}
	

}
