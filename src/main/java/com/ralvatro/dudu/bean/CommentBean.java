/*
 * Holds one comment as Strings with plain getters and setters: its id, the author's id, nickname
 * and icon, the time and text, plus the id and nickname of the user it replies to.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {

    private String commentid; // 评论id
    private String icon; // 评论人的头像
    private String commentsUserid; // 发表评论用户id
    private String nickname; // 评论人的名字
    private String addtime; // 评论时间
    private String content; // 评论内容
    /**
     * The reply fields are independent: nothing here requires beReplyNickName when beReplyUserid
     * is set, and both stay null for a comment that sets neither.
     */
    private String beReplyUserid; //  被回复的人的id
    private String beReplyNickName;// 被回复的人的呢称


    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getIcon() {
        return icon;
    }

    public String getBeReplyUserid() {
        return beReplyUserid;
    }

    public void setBeReplyUserid(String beReplyUserid) {
        this.beReplyUserid = beReplyUserid;
    }

    public String getBeReplyNickName() {
        return beReplyNickName;
    }

    public void setBeReplyNickName(String beReplyNickName) {
        this.beReplyNickName = beReplyNickName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCommentsUserid() {
        return commentsUserid;
    }

    public void setCommentsUserid(String commentsUserid) {
        this.commentsUserid = commentsUserid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
