/*
 * One received comment, read-only after parsing. It records which bet or battle it belongs to, who
 * wrote it and when, and, when it answers someone, that person's id and nickname.
 */
package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;

/**
 * 收到的一条评论，评论的对象是赌局或对战（type "1" 对战），productId是它的id。
 */
public class WarCommentVO implements Serializable
{

	private String type;	// 1对战
	private String productId;	// 赌局或对战id
	private String productTitle;	// 赌局或对战标题
	private String commentsUserid;	// 评论人id
	private String nickname;	// 评论人昵称
	private String icon;	// 评论人头像
	private String usercontent;	// 评论内容
	private String addtime;	// 评论时间
	private String beReplyUserid;	// 被回复的人的id
	private String beReplyNickName;	// 被回复的人的昵称

	/**
	 * This is text rather than a number, so a battle is tested with "1".equals(type).
	 */
	public String getType()
	{
		return type;
	}

	public String getProductId()
	{
		return productId;
	}

	public String getProductTitle()
	{
		return productTitle;
	}

	public String getCommentsUserid()
	{
		return commentsUserid;
	}

	public String getNickname()
	{
		return nickname;
	}

	public String getIcon()
	{
		return icon;
	}

	public String getUsercontent()
	{
		return usercontent;
	}

	public String getAddtime()
	{
		return addtime;
	}

	public String getBeReplyUserid()
	{
		return beReplyUserid;
	}

	public String getBeReplyNickName()
	{
		return beReplyNickName;
	}
}
