/*
 * Holds the user data returned by login or registration. UserSession.saveUser copies all five
 * fields into preferences, and only userId can be changed after parsing.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;

/**
 * 登录、注册返回的用户信息。
 */
public class LoginBean implements Serializable {

    private String userId;      // 用户id
    /**
     * UserSession stores this under one key and reads it back through both getTokenCode and
     * getToken.
     */
    private String tokenCode;   // 登录凭证
    private String nickName;    // 昵称
    private String icon;        // 头像
    private String gender;      // 性别 1男 0女

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTokenCode() {
        return tokenCode;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcon() {
        return icon;
    }

    public String getGender() {
        return gender;
    }

}
