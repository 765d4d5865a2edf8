/*
 * Wraps a list of MyGoodFriendVO entries, null until setFriends runs and returned as the same list
 * object.
 */
package com.ralvatro.dudu.bean.msg;

import java.io.Serializable;
import java.util.ArrayList;

public class MyGoodFriendListResVO implements Serializable
{

	private ArrayList<MyGoodFriendVO> friends;

	public ArrayList<MyGoodFriendVO> getFriends()
	{
		return friends;
	}

	public void setFriends(ArrayList<MyGoodFriendVO> friends)
	{
		this.friends = friends;
	}
}
