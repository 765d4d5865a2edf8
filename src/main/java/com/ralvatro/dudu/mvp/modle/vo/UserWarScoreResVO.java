/*
 * Serializable bean for one user's result in one battle. Whether the list holds captured slaves or
 * masters depends on whether the user won, and no field here records that.
 */
package com.ralvatro.dudu.mvp.modle.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户在一场对战中的战绩：赢了是捕获的奴隶，输了是主人。
 */
public class UserWarScoreResVO implements Serializable {

    private String warId;	// 对战id
    private String content;	// 对战内容
    private String userNickName;	// 用户昵称
    /**
     * Stored apart from the list, so nothing keeps it equal to the list's size.
     */
    private int slaveCount;	// 捕获的奴隶数
    /**
     * Declared as ArrayList, which is Serializable, and SlaveListInfoVO is Serializable too, so
     * the whole score can be serialized.
     */
    private ArrayList<SlaveListInfoVO> slaveListInfoVOArrayList;	// 奴隶或主人

    public String getWarId() {
        return warId;
    }

    public void setWarId(String warId) {
        this.warId = warId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public int getSlaveCount() {
        return slaveCount;
    }

    public void setSlaveCount(int slaveCount) {
        this.slaveCount = slaveCount;
    }

    public ArrayList<SlaveListInfoVO> getSlaveListInfoVOArrayList() {
        return slaveListInfoVOArrayList;
    }

    public void setSlaveListInfoVOArrayList(ArrayList<SlaveListInfoVO> slaveListInfoVOArrayList) {
        this.slaveListInfoVOArrayList = slaveListInfoVOArrayList;
    }
}
