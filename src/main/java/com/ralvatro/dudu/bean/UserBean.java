/*
 * Holds only the avatar address of one user taking part in a bet.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;

/**
 * 参与赌局的用户，BetBean.participation的元素。
 */
public class UserBean implements Serializable {

    private String icon;    // 头像

    public String getIcon() {
        return icon;
    }
}
