/*
 * Holds one battle comment and the user it replies to as eight strings, and is Parcelable so it
 * can travel in an Intent or Bundle. The Parcel constructor and writeToParcel must handle the
 * fields in the same order, or values land in the wrong fields when the comment is rebuilt.
 */
package com.ralvatro.dudu.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对战的一条评论，作为回复对象传给评论页。
 */
public class BattleCommentVo implements Parcelable {

    private String commentid;	// 评论id
    private String icon;	// 评论人头像
    private String nickname;	// 评论人昵称
    private String addtime;	// 评论时间
    private String usercontent;	// 评论内容
    private String commentsUserid;	// 评论人id
    private String beReplyUserid;	// 被回复人id
    private String beReplyNickName;	// 被回复人昵称

    public BattleCommentVo() {
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them; a new field must be
     * added at the same position in both.
     */
    protected BattleCommentVo(Parcel in) {
        commentid = in.readString();
        icon = in.readString();
        nickname = in.readString();
        addtime = in.readString();
        usercontent = in.readString();
        commentsUserid = in.readString();
        beReplyUserid = in.readString();
        beReplyNickName = in.readString();
    }

    /**
     * Parcelable needs this: Android calls createFromParcel to rebuild a comment and newArray to
     * size arrays of them.
     */
    public static final Creator<BattleCommentVo> CREATOR = new Creator<BattleCommentVo>() {
        @Override
        public BattleCommentVo createFromParcel(Parcel in) {
            return new BattleCommentVo(in);
        }

        @Override
        public BattleCommentVo[] newArray(int size) {
            return new BattleCommentVo[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is commentid, icon, nickname, addtime, usercontent, commentsUserid,
        // beReplyUserid, beReplyNickName; a null string is written as null and read back as null.
        dest.writeString(commentid);
        dest.writeString(icon);
        dest.writeString(nickname);
        dest.writeString(addtime);
        dest.writeString(usercontent);
        dest.writeString(commentsUserid);
        dest.writeString(beReplyUserid);
        dest.writeString(beReplyNickName);
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public String getUsercontent() {
        return usercontent;
    }

    public void setUsercontent(String usercontent) {
        this.usercontent = usercontent;
    }

    public String getCommentsUserid() {
        return commentsUserid;
    }

    public void setCommentsUserid(String commentsUserid) {
        this.commentsUserid = commentsUserid;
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
}
