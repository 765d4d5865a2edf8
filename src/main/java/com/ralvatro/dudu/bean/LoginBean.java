package com.ralvatro.dudu.bean;

import java.io.Serializable;

/**
 * 登录、注册返回的用户信息。
 * status, msg, token, name and iconUrl belong to the older reply that PopupWindowManager parses
 * with fastjson, which fills them through the setters.
 */
public class LoginBean implements Serializable {

    private String userId;      // 用户id
    private String tokenCode;   // 登录凭证
    private String nickName;    // 昵称
    private String icon;        // 头像
    private String gender;      // 性别 1男 0女

    private String status;      // "success"成功
    private String msg;
    private String token;
    private String name;
    private String iconUrl;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
