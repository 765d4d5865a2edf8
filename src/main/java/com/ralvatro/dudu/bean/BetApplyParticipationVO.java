/*
 * Serializable record of one request to join a bet. It holds the applicant's id, avatar and
 * nickname, the request text and time, the bet's id and content, and the review status. setStatus
 * is the only setter, so after loading only the status can change.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;

/**
 * 申请参与赌局的记录。status "-1" 待审核, "1" 已通过, "0" 已拒绝.
 * getUserId reads the applicant, the same value as getApplyUserId.
 */
public class BetApplyParticipationVO implements Serializable {

    private String betId;           // 赌局id
    private String applyUserId;     // 申请人id
    private String icon;            // 申请人头像
    private String nickName;        // 申请人昵称
    private String content;         // 申请内容
    private String applyTime;       // 申请时间
    private String betContent;      // 赌局内容
    private String status;          // 审核状态

    public String getBetId() {
        return betId;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public String getUserId() {
        return applyUserId;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getBetContent() {
        return betContent;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Any string is stored without checking, so callers must pass one of the status codes listed
     * above.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
