/*
 * Holds a user's profile details alongside several activity counters, each as a text field with a
 * plain getter and setter. Fields start null and change only through their setters. No method
 * reads or combines another field, so the counters are independent values.
 */
package com.ralvatro.dudu.bean.mine;

import java.io.Serializable;

public class GetUserWarCountResVO implements Serializable
{

	/**
	 * All counters here are strings rather than numbers, so arithmetic or comparison needs parsing
	 * first, with null and non-numeric text handled by the caller.
	 */
	private String warCount;
	private String slaveCount;
	private String ownerCount;
	private String betCount;
	private String userId;
	private String icon;
	private String nickName;
	private String gender;
	private String attentionUsersCount;
	private String fansCount;
	/**
	 * isAttention is stored as given; this class applies no flag values or defaults to it.
	 */
	private String isAttention;

	public String getWarCount()
	{
		return warCount;
	}

	public void setWarCount(String warCount)
	{
		this.warCount = warCount;
	}

	public String getSlaveCount()
	{
		return slaveCount;
	}

	public void setSlaveCount(String slaveCount)
	{
		this.slaveCount = slaveCount;
	}

	public String getOwnerCount()
	{
		return ownerCount;
	}

	public void setOwnerCount(String ownerCount)
	{
		this.ownerCount = ownerCount;
	}

	public String getBetCount()
	{
		return betCount;
	}

	public void setBetCount(String betCount)
	{
		this.betCount = betCount;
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

	public String getIsAttention()
	{
		return isAttention;
	}

	public void setIsAttention(String isAttention)
	{
		this.isAttention = isAttention;
	}

}
