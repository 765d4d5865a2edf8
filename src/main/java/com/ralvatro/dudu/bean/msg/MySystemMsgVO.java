/*
 * Describes one pushed system message with its identifiers, text, time and type, plus an int
 * status, each behind a plain getter and setter.
 */
package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;

public class MySystemMsgVO implements Serializable
{


	private String msgId;
	private String pushMessage;
	/**
	 * pushTime and messageType are raw strings; nothing here parses a time or limits the type
	 * values.
	 */
	private String pushTime;
	private String messageType;
	private String betId;
	private String chatUserId;
	/**
	 * messageStatus is an int, so it reads 0 until set, while the string fields read null.
	 */
	private int messageStatus;

	public String getMsgId()
	{
		return msgId;
	}

	public void setMsgId(String msgId)
	{
		this.msgId = msgId;
	}

	public String getPushMessage()
	{
		return pushMessage;
	}

	public void setPushMessage(String pushMessage)
	{
		this.pushMessage = pushMessage;
	}

	public String getPushTime()
	{
		return pushTime;
	}

	public void setPushTime(String pushTime)
	{
		this.pushTime = pushTime;
	}

	public String getMessageType()
	{
		return messageType;
	}

	public void setMessageType(String messageType)
	{
		this.messageType = messageType;
	}

	public String getBetId()
	{
		return betId;
	}

	public void setBetId(String betId)
	{
		this.betId = betId;
	}

	public String getChatUserId()
	{
		return chatUserId;
	}

	public void setChatUserId(String chatUserId)
	{
		this.chatUserId = chatUserId;
	}

	public int getMessageStatus()
	{
		return messageStatus;
	}

	public void setMessageStatus(int messageStatus)
	{
		this.messageStatus = messageStatus;
	}

}
