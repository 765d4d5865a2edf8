/*
 * Wraps the list of users returned for the owner's slave list; getFriends returns it as stored.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户的奴隶列表。
 */
public class OwnerSlaveListResVO implements Serializable {

    private ArrayList<UserVO> friends;

    public ArrayList<UserVO> getFriends() {
        return friends;
    }
}
