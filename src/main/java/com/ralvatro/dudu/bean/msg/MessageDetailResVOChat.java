/*
 * One page of chat messages with a friend, each entry a MessageDetailVO; getContents returns the
 * stored list.
 */
package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 和一个好友的聊天记录，一页。
 */
public class MessageDetailResVOChat implements Serializable
{

	private ArrayList<MessageDetailVO> contents;

	public ArrayList<MessageDetailVO> getContents()
	{
		return contents;
	}
}
