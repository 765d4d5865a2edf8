/*
 * Carries one bet together with its proof images and counters as text fields, each set and read
 * through a paired getter and setter. Every value starts null and stays so until its setter runs.
 * Nothing here checks or links the fields, so picsCount is not derived from the sizes of the
 * picture lists.
 */
package com.ralvatro.dudu.bean.mine;

import java.io.Serializable;
import java.util.ArrayList;

public class BetProveVO implements Serializable
{
	private String betid;
	private String icon;
	private String userid;
	private String wager;
	private String title;
	private String betdescribe;
	/**
	 * betPics and provePics are held by reference: getBetPics and getProvePics return the same
	 * list objects given to the setters, so changes made through either side are shared.
	 */
	private ArrayList<String> betPics;
	private ArrayList<String> provePics;
	/**
	 * Counts are kept as text; a caller needing a number must parse it and handle null or
	 * non-numeric text itself.
	 */
	private String picsCount;
	private String attentionCount;
	private String commentsCount;
	private String addtime;
	private String status;
	/**
	 * isAttention is a plain string with no value checks here.
	 */
	private String isAttention;

	public String getBetid()
	{
		return betid;
	}

	public void setBetid(String betid)
	{
		this.betid = betid;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getUserid()
	{
		return userid;
	}

	public void setUserid(String userid)
	{
		this.userid = userid;
	}

	public String getWager()
	{
		return wager;
	}

	public void setWager(String wager)
	{
		this.wager = wager;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getBetdescribe()
	{
		return betdescribe;
	}

	public void setBetdescribe(String betdescribe)
	{
		this.betdescribe = betdescribe;
	}

	public ArrayList<String> getBetPics()
	{
		return betPics;
	}

	public void setBetPics(ArrayList<String> betPics)
	{
		this.betPics = betPics;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getAttentionCount()
	{
		return attentionCount;
	}

	public void setAttentionCount(String attentionCount)
	{
		this.attentionCount = attentionCount;
	}

	public String getCommentsCount()
	{
		return commentsCount;
	}

	public void setCommentsCount(String commentsCount)
	{
		this.commentsCount = commentsCount;
	}

	public String getAddtime()
	{
		return addtime;
	}

	public void setAddtime(String addtime)
	{
		this.addtime = addtime;
	}

	public ArrayList<String> getProvePics()
	{
		return provePics;
	}

	public void setProvePics(ArrayList<String> provePics)
	{
		this.provePics = provePics;
	}

	public String getPicsCount()
	{
		return picsCount;
	}

	public void setPicsCount(String picsCount)
	{
		this.picsCount = picsCount;
	}

	public String getIsAttention()
	{
		return isAttention;
	}

	public void setIsAttention(String isAttention)
	{
		this.isAttention = isAttention;
	}

}
