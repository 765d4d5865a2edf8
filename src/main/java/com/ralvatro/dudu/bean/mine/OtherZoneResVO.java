/*
 * Gathers another user's profile, their bet list and several counters and flags into one object,
 * each with its own getter and setter. Every field starts null. The setters store values as given
 * and the getters return them unchanged, so bets is shared by reference with whoever set it.
 * Nothing here keeps the counters in step with the size of bets.
 */
package com.ralvatro.dudu.bean.mine;

import com.ralvatro.dudu.bean.BetBean;

import java.io.Serializable;
import java.util.ArrayList;

public class OtherZoneResVO implements Serializable
{

	private String userId;
	private String icon;
	private String nickName;
	private String gender;
	private String attentionUsersCount;
	private String fansCount;
	/**
	 * bets is not copied on set or get, so adding to the list returned by getBets changes this
	 * object's list.
	 */
	private ArrayList<BetBean> bets;
	/**
	 * Counts are strings; converting them to numbers, and coping with null or non-numeric text, is
	 * left to the caller.
	 */
	private String createBetCount;
	private String participationBetCount;
	private String beInvitationBetCount;
	private String applyParticipationCount;
	private String isAttention;
	/**
	 * status, betResult and isPK are free-form strings with no checks or defaults in this class.
	 */
	private String status;
	private String betResult;
	private String isPK;

	/**
	 * The applyParticipationCount accessors come first but behave like the rest, storing and
	 * returning the raw text.
	 */
	public String getApplyParticipationCount()
	{
		return applyParticipationCount;
	}

	public void setApplyParticipationCount(String applyParticipationCount)
	{
		this.applyParticipationCount = applyParticipationCount;
	}

	public ArrayList<BetBean> getBets()
	{
		return bets;
	}

	public void setBets(ArrayList<BetBean> bets)
	{
		this.bets = bets;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public String getGender()
	{
		return gender;
	}

	public void setGender(String gender)
	{
		this.gender = gender;
	}

	public String getAttentionUsersCount()
	{
		return attentionUsersCount;
	}

	public void setAttentionUsersCount(String attentionUsersCount)
	{
		this.attentionUsersCount = attentionUsersCount;
	}

	public String getFansCount()
	{
		return fansCount;
	}

	public void setFansCount(String fansCount)
	{
		this.fansCount = fansCount;
	}

	public String getCreateBetCount()
	{
		return createBetCount;
	}

	public void setCreateBetCount(String createBetCount)
	{
		this.createBetCount = createBetCount;
	}

	public String getParticipationBetCount()
	{
		return participationBetCount;
	}

	public void setParticipationBetCount(String participationBetCount)
	{
		this.participationBetCount = participationBetCount;
	}

	public String getBeInvitationBetCount()
	{
		return beInvitationBetCount;
	}

	public void setBeInvitationBetCount(String beInvitationBetCount)
	{
		this.beInvitationBetCount = beInvitationBetCount;
	}

	public String getIsAttention()
	{
		return isAttention;
	}

	public void setIsAttention(String isAttention)
	{
		this.isAttention = isAttention;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getBetResult()
	{
		return betResult;
	}

	public void setBetResult(String betResult)
	{
		this.betResult = betResult;
	}

	public String getIsPK()
	{
		return isPK;
	}

	public void setIsPK(String isPK)
	{
		this.isPK = isPK;
	}
}
