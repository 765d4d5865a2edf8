/*
 * Holds how a bet was determined: String counts for participants and for the success, fail, undo
 * and abstention outcomes, three UserVO lists split by outcome plus one of all participants, and
 * the status, end time, determination time and result. It is a Serializable bean with one getter
 * and setter per field and no logic, so nothing checks that the counts match the list sizes or
 * that the outcome lists add up to the participant list.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BetDetermineDetailResVO implements Serializable {

    /**
     * Counts are Strings rather than numbers, so callers must parse them and handle null when a
     * value was never set.
     */
    private String participateInCount;       //	参与人数
    private String success;// '赌局发起人赢'
    private String fail;// '赌局发起人输'
    private String undo;// '赌局弃权'
    private String abstention; //	弃权总人数
    private ArrayList<UserVO> successUserList;//赌局下注赢的列表
    private ArrayList<UserVO> failUserList;//赌局下注输的列表
    private ArrayList<UserVO> abstentionUserList;//赌局下注弃权的列表
    private ArrayList<UserVO> partipitationUserList;//赌局所有人参与的列表
    private String status;// 赌局状态
    private String expiretime;// 赌局结束时间
    private String determinetime;// 赌局裁定时间
    private String betResult; // 赌局裁定结果

    public String getParticipateInCount() {
        return participateInCount;
    }

    public void setParticipateInCount(String participateInCount) {
        this.participateInCount = participateInCount;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getFail() {
        return fail;
    }

    public void setFail(String fail) {
        this.fail = fail;
    }

    public String getUndo() {
        return undo;
    }

    public void setUndo(String undo) {
        this.undo = undo;
    }

    public String getAbstention() {
        return abstention;
    }

    public void setAbstention(String abstention) {
        this.abstention = abstention;
    }

    /**
     * Returns the stored list itself, null until set; callers that change it change this bean.
     */
    public ArrayList<UserVO> getSuccessUserList() {
        return successUserList;
    }

    public void setSuccessUserList(ArrayList<UserVO> successUserList) {
        this.successUserList = successUserList;
    }

    public ArrayList<UserVO> getFailUserList() {
        return failUserList;
    }

    public void setFailUserList(ArrayList<UserVO> failUserList) {
        this.failUserList = failUserList;
    }

    public ArrayList<UserVO> getAbstentionUserList() {
        return abstentionUserList;
    }

    public void setAbstentionUserList(ArrayList<UserVO> abstentionUserList) {
        this.abstentionUserList = abstentionUserList;
    }

    public ArrayList<UserVO> getPartipitationUserList() {
        return partipitationUserList;
    }

    public void setPartipitationUserList(ArrayList<UserVO> partipitationUserList) {
        this.partipitationUserList = partipitationUserList;
    }

    /**
     * Times and the result are kept as the Strings received; no parsing or format check happens
     * here.
     */
    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public String getDeterminetime() {
        return determinetime;
    }

    public void setDeterminetime(String determinetime) {
        this.determinetime = determinetime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBetResult() {
        return betResult;
    }

    public void setBetResult(String betResult) {
        this.betResult = betResult;
    }
}
