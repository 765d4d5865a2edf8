package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;

/**
 * 一条聊天消息，也是本地数据库中和每个好友的最后一条消息（DatabaseHelper按userid查询）。
 * Plain fields and the default constructor, so the database maps each field to a column.
 */
public class MessageDetailVO implements Serializable
{

	private String userid;	// 用户id：聊天消息中是发送人，本地记录中是好友
	private String nickName;	// 昵称
	private String icon;	// 头像
	private String content;	// 内容
	private String createTime;	// 发送时间

	public String getUserid()
	{
		return userid;
	}

	public void setUserid(String userid)
	{
		this.userid = userid;
	}

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getCreateTime()
	{
		return createTime;
	}
}
