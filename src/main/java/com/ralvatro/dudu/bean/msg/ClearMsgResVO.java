/*
 * Returns one system message count as an int, which reads 0 when setSystemMsgCount was never
 * called.
 */
package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;

public class ClearMsgResVO implements Serializable
{

	private int systemMsgCount;

	public int getSystemMsgCount()
	{
		return systemMsgCount;
	}

	public void setSystemMsgCount(int systemMsgCount)
	{
		this.systemMsgCount = systemMsgCount;
	}
	
	
	
	
}
