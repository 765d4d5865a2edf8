/*
 * Combines several message counters with a list of MessageDetailVO entries, each reached through a
 * plain getter and setter.
 */
package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageDetailResVO implements Serializable
{

	private String commentCount;
	private String beInvitationBetCount;
	/**
	 * systemMsgCount is a string here, so an unset value is null, unlike the int field of the same
	 * name in ClearMsgResVO, which reads 0.
	 */
	private String systemMsgCount;
	private String applyParticipationCount;
	/**
	 * messages is stored and returned by reference, so the caller and this object share one list.
	 */
	private ArrayList<MessageDetailVO> messages;
	
	public String getSystemMsgCount()
	{
		return systemMsgCount;
	}
	public void setSystemMsgCount(String systemMsgCount)
	{
		this.systemMsgCount = systemMsgCount;
	}
	public String getCommentCount()
	{
		return commentCount;
	}
	public void setCommentCount(String commentCount)
	{
		this.commentCount = commentCount;
	}
	public ArrayList<MessageDetailVO> getMessages()
	{
		return messages;
	}
	public void setMessages(ArrayList<MessageDetailVO> messages)
	{
		this.messages = messages;
	}
	public String getApplyParticipationCount()
	{
		return applyParticipationCount;
	}
	public void setApplyParticipationCount(String applyParticipationCount)
	{
		this.applyParticipationCount = applyParticipationCount;
	}
	public String getBeInvitationBetCount()
	{
		return beInvitationBetCount;
	}
	public void setBeInvitationBetCount(String beInvitationBetCount)
	{
		this.beInvitationBetCount = beInvitationBetCount;
	}
	
	
}
