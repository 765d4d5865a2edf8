/*
 * Pairs a comment count with a list of MyCommentVO entries; nothing ties the two together, so
 * commentsCount need not match the list's size.
 */
package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCommentListResVO implements Serializable
{

	private String commentsCount;
	private ArrayList<MyCommentVO> comments;

	public String getCommentsCount()
	{
		return commentsCount;
	}

	public void setCommentsCount(String commentsCount)
	{
		this.commentsCount = commentsCount;
	}

	public ArrayList<MyCommentVO> getComments()
	{
		return comments;
	}

	public void setComments(ArrayList<MyCommentVO> comments)
	{
		this.comments = comments;
	}

}
