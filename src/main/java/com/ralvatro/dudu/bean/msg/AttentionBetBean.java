/*
 * Holds a single attention count as text, null until setAttentionCount stores a value.
 */
package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;

public class AttentionBetBean implements Serializable
{

	private String attentionCount;

	public String getAttentionCount()
	{
		return attentionCount;
	}

	public void setAttentionCount(String attentionCount)
	{
		this.attentionCount = attentionCount;
	}

}
