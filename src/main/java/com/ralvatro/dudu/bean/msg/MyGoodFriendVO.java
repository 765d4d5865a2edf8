package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;

/**
 * 好友（或粉丝、参与人）。isCheck is only the list's selection mark, kept on the client.
 */
public class MyGoodFriendVO implements Serializable
{

	private String userid;	// 用户id
	private String nickname;	// 昵称
	private String icon;	// 头像
	private boolean isCheck;	// 是否选中

	public String getUserid()
	{
		return userid;
	}

	public String getNickname()
	{
		return nickname;
	}

	public String getIcon()
	{
		return icon;
	}

	public boolean isCheck()
	{
		return isCheck;
	}

	public void setIsCheck(boolean isCheck)
	{
		this.isCheck = isCheck;
	}
}
