/*
 * Serializable bean for one person in a battle score, either a captured slave or the user's
 * master, with only an avatar and a nickname.
 */
package com.ralvatro.dudu.mvp.modle.vo;

import java.io.Serializable;

/**
 * 战绩里的一个奴隶或主人。
 */
public class SlaveListInfoVO implements Serializable {

    private String icon;	// 头像
    private String userNickName;	// 昵称

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}
