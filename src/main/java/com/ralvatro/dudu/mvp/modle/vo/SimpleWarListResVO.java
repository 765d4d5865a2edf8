/*
 * Plain Serializable bean for one battle, so it can be passed in an Intent extra. userOpt and
 * victory hold voteId values, so they are matched against the voteId of the entries in voteInfoVO.
 */
package com.ralvatro.dudu.mvp.modle.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 一场对战：两个投票选项，当前用户的选择和结果。
 */
public class SimpleWarListResVO implements Serializable {

    private String warid;	// 对战id
    /**
     * The setter accepts any int; nothing here limits status to 0 to 3.
     */
    private int status;	// 0投票中 1判定中 2已结束 3已关闭
    private String userOpt;	// 当前用户投的voteId，未投为空
    private String victory;	// 获胜的voteId
    private String backdrop;	// 背景图
    private String content;	// 对战内容
    private int commentCount;	// 评论数
    /**
     * The bean serializes only if the list's runtime class does; its elements, VoteInfoVO, are
     * Serializable.
     */
    private List<VoteInfoVO> voteInfoVO;	// 两个选项

    public String getWarid() {
        return warid;
    }

    public void setWarid(String warid) {
        this.warid = warid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserOpt() {
        return userOpt;
    }

    public void setUserOpt(String userOpt) {
        this.userOpt = userOpt;
    }

    public String getVictory() {
        return victory;
    }

    public void setVictory(String victory) {
        this.victory = victory;
    }

    public String getBackdrop() {
        return backdrop;
    }

    public void setBackdrop(String backdrop) {
        this.backdrop = backdrop;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns the stored list itself, so a change made through it changes this bean.
     */
    public List<VoteInfoVO> getVoteInfoVO() {
        return voteInfoVO;
    }

    public void setVoteInfoVO(List<VoteInfoVO> voteInfoVO) {
        this.voteInfoVO = voteInfoVO;
    }
}
