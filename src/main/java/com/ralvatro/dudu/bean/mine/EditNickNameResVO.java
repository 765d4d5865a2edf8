/*
 * Carries the nickname the server returns after the nickname is changed.
 */
package com.ralvatro.dudu.bean.mine;

import java.io.Serializable;

/**
 * 修改昵称的返回结果：新昵称。
 */
public class EditNickNameResVO implements Serializable
{

	private String nickName;

	public String getNickName()
	{
		return nickName;
	}
}
