/*
 * One received bet invitation: the bet id plus the inviter's avatar, nickname and the bet text.
 * InviteFragment shows these fields and sends betId back when the invitation is answered.
 */
package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;

/**
 * 收到的赌局邀请。
 */
public class InvitationBetVO implements Serializable
{

	private String betId;	// 赌局id
	private String icon;	// 邀请人头像
	private String nickname;	// 邀请人昵称
	private String betdescribe;	// 赌局内容

	public String getBetId()
	{
		return betId;
	}

	public String getIcon()
	{
		return icon;
	}

	public String getNickname()
	{
		return nickname;
	}

	public String getBetdescribe()
	{
		return betdescribe;
	}
}
