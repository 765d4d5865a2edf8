/*
 * Pairs an int system message count, 0 by default, with a list of MySystemMsgVO entries; both
 * fields are public, so they can change without going through the setters.
 */
package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;
import java.util.List;

public class MySystemMsgListResVo implements Serializable
{

	public int systemMsgCount;
	public List<MySystemMsgVO> systemMsgList;

	public int getSystemMsgCount()
	{
		return systemMsgCount;
	}

	public void setSystemMsgCount(int systemMsgCount)
	{
		this.systemMsgCount = systemMsgCount;
	}

	public List<MySystemMsgVO> getSystemMsgList()
	{
		return systemMsgList;
	}

	public void setSystemMsgList(List<MySystemMsgVO> systemMsgList)
	{
		this.systemMsgList = systemMsgList;
	}

}
