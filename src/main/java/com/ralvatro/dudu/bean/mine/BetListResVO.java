/*
 * Wraps a list of BetBean items; getBets returns the very list passed to setBets, and null until
 * it is set.
 */
package com.ralvatro.dudu.bean.mine;

import com.ralvatro.dudu.bean.BetBean;

import java.io.Serializable;
import java.util.ArrayList;

public class BetListResVO implements Serializable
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
