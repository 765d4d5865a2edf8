/*
 * Describes one comment as text fields: who wrote it, the bet it belongs to and that bet's owner,
 * and an optional reply target. Each field has a plain getter and setter and starts null.
 */
package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;

public class MyCommentVO implements Serializable
{

	/**
	 * addtime is kept as raw text; no date format is parsed or enforced here.
	 */
	private String addtime;
	private String betId;
	private String betTitle;
	private String icon;
	private String content;
	private String nickname;
	private String commentsUserid;
	/**
	 * beReplyUserid and beReplyNickName are separate fields that this class never checks against
	 * each other, so one may be set while the other stays null.
	 */
	private String beReplyUserid;
	private String beReplyNickName;
	/**
	 * betUserId is independent of commentsUserid; setting one never changes the other.
	 */
	private String betUserId;

	public String getBetUserId()
	{
		return betUserId;
	}

	public void setBetUserId(String betUserId)
	{
		this.betUserId = betUserId;
	}

	public String getBeReplyUserid()
	{
		return beReplyUserid;
	}

	public void setBeReplyUserid(String beReplyUserid)
	{
		this.beReplyUserid = beReplyUserid;
	}

	public String getBeReplyNickName()
	{
		return beReplyNickName;
	}

	public void setBeReplyNickName(String beReplyNickName)
	{
		this.beReplyNickName = beReplyNickName;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getCommentsUserid()
	{
		return commentsUserid;
	}

	public void setCommentsUserid(String commentsUserid)
	{
		this.commentsUserid = commentsUserid;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getAddtime()
	{
		return addtime;
	}

	public void setAddtime(String addtime)
	{
		this.addtime = addtime;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getBetId()
	{
		return betId;
	}

	public void setBetId(String betId)
	{
		this.betId = betId;
	}

	public String getBetTitle()
	{
		return betTitle;
	}

	public void setBetTitle(String betTitle)
	{
		this.betTitle = betTitle;
	}

}
