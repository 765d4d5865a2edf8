package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收到的全部评论。count is text, shown as it is.
 */
public class UserAllCommentListResVO implements Serializable
{

	private String count;	// 评论总数
	private ArrayList<WarCommentVO> comments;

	public String getCount()
	{
		return count;
	}

	public ArrayList<WarCommentVO> getComments()
	{
		return comments;
	}
}
