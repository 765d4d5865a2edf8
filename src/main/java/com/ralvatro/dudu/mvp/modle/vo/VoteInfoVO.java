/*
 * Serializable bean for one voting option of a battle. Its voteId is the value SimpleWarListResVO
 * keeps in userOpt and victory, and the kind of id WarModel.voteWar takes as voteId.
 */
package com.ralvatro.dudu.mvp.modle.vo;

import java.io.Serializable;

/**
 * 对战的一个投票选项。
 */
public class VoteInfoVO implements Serializable {

    private String voteId;	// 选项id
    private int voteCount;	// 票数
    private String content;	// 选项内容

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
