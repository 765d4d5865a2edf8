/*
 * Carries the avatar address the server returns after the avatar is changed.
 */
package com.ralvatro.dudu.bean.mine;

import java.io.Serializable;

/**
 * 修改头像的返回结果：新头像地址。
 */
public class EditIconResVO implements Serializable
{

	private String icon;

	public String getIcon()
	{
		return icon;
	}
}
