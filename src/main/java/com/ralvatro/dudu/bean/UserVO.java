package com.ralvatro.dudu.bean;

import java.io.Serializable;

/**
 * 用户简要信息（裁定结果、奴隶列表中的用户）。
 * getUserid and getUserNickName read the same values as getUserId and getNickname.
 */
public class UserVO implements Serializable {

    private String userId;      // 用户id
    private String icon;        // 头像
    private String nickname;    // 昵称

    public String getUserId() {
        return userId;
    }

    public String getUserid() {
        return userId;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserNickName() {
        return nickname;
    }
}
