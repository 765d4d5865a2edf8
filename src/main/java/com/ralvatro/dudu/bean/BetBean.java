/*
 * Carries one bet as a Serializable bean: wager, title, description, status, counts, times,
 * pictures, participating users and pairing flags. Equality and hashing use only betid, so two
 * beans for the same bet match in lists, sets and maps whatever their other fields hold. The
 * poster id may arrive under either userid or userId, and each getter falls back to the other when
 * its own is empty. Counts, times and every flag except isCanPk are Strings, so callers parse them
 * themselves.
 */
package com.ralvatro.dudu.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class BetBean implements Serializable {

    private String betid;  // 该赌局的唯一标识
    private String icon;    //头像
    private String userid;  //发布该赌局的用户
    /**
     * Second spelling of the poster id; getUserid and getUserId each return this field or userid,
     * whichever they check first and find non-empty.
     */
    private String userId;
    private String wager;   // 赌注
    private String title;  // 赌局的比赛表述
    private String betdescribe;  // 发起人的详细描述
    private String status;  // ”CREATED”赌局已生成，”UNDO”赌局正在进行，”SUCCESS”赌局发起人赢，”FAIL”赌局发起人输,”ABSTENTION”赌局弃权，”DELETED”赌局已删除
    private String attentionCount;  // 关注人数
    private String commentsCount;   // 评论个数
    private String addtime;         // 开始日期
    private ArrayList<String> betPics;   //	赌局图片
    private ArrayList<String> provePics; //	证据图片
    private ArrayList<UserBean> participation; //关联下注的用户
    private String picsCount; // 证明所有图片的总数量

    private String isAttention;    // 是否关注 true已关注  false未关注
    private String nickname ;		//发布人名称
    private String betResult;       //接受:接受下注， 取消:已关闭下注 （属于手机app端标识数据）
    private String isPK;			// true已经生成配对 false未生成配对

    private String createtime;      // 开始时间格式
    private String expiretime;      // 结束时间格式
    private String success ;      // 赌局成功人数
    private String fail ;         // 赌局失败人数
    private String abstention;    // 赌局弃权人数

    private String isDetermineBet;              //	判断用户是否有确认赌局资格 1可以2不可以
    private String applyParticipateCount;       //	用户申请成为大板的数量
    private String pkStatusStr; //  如果有配对  显示配对的状态

    /**
     * The only primitive field, so it reads false when never set, while the String fields stay
     * null.
     */
    private boolean isCanPk ; //  是否可配对

    /**
     * Equal when the betid values match by TextUtils.equals, so two beans with null ids are equal
     * too. No other field is compared, and the hash code is the betid's.
     */
    @Override
    public boolean equals(Object o) {
        return  o instanceof BetBean && TextUtils.equals(((BetBean) o).getBetid(), betid);
    }

    /**
     * Agrees with equals: equal betids give equal hash codes, and every bean with a null betid
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return betid == null ? 0 : betid.hashCode();
    }

    public String getBetid() {
        return betid;
    }

    public void setBetid(String betid) {
        this.betid = betid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns userid unless it is null or empty, else userId; for example userid "" and userId
     * "42" gives "42", and when both are empty it returns userId as it is.
     */
    public String getUserid() {

        return TextUtils.isEmpty(userid) ? userId : userid;
    }

    /**
     * Sets only userid; getUserId still prefers a non-empty userId.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getWager() {
        return wager;
    }

    public void setWager(String wager) {
        this.wager = wager;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBetdescribe() {
        return betdescribe;
    }

    public void setBetdescribe(String betdescribe) {
        this.betdescribe = betdescribe;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(String attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * Held apart from betPics and provePics; nothing here keeps it equal to either list's size.
     */
    public String getPicsCount() {
        return picsCount;
    }

    public void setPicsCount(String picsCount) {
        this.picsCount = picsCount;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show in this bean.
     */
    public ArrayList<String> getBetPics() {
        return betPics;
    }

    public void setBetPics(ArrayList<String> betPics) {
        this.betPics = betPics;
    }

    public ArrayList<String> getProvePics() {
        return provePics;
    }

    public void setProvePics(ArrayList<String> provePics) {
        this.provePics = provePics;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBetResult() {
        return betResult;
    }

    public void setBetResult(String betResult) {
        this.betResult = betResult;
    }

    public String getIsPK() {
        return isPK;
    }

    public void setIsPK(String isPK) {
        this.isPK = isPK;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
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

    public String getAbstention() {
        return abstention;
    }

    public void setAbstention(String abstention) {
        this.abstention = abstention;
    }

    public ArrayList<UserBean> getParticipation() {
        return participation;
    }

    public void setParticipation(ArrayList<UserBean> participation) {
        this.participation = participation;
    }

    public String getIsDetermineBet() {
        return isDetermineBet;
    }

    public void setIsDetermineBet(String isDetermineBet) {
        this.isDetermineBet = isDetermineBet;
    }

    public String getApplyParticipateCount() {
        return applyParticipateCount;
    }

    public void setApplyParticipateCount(String applyParticipateCount) {
        this.applyParticipateCount = applyParticipateCount;
    }

    public String getPkStatusStr() {
        return pkStatusStr;
    }

    public void setPkStatusStr(String pkStatusStr) {
        this.pkStatusStr = pkStatusStr;
    }

    public boolean isCanPk() {
        return isCanPk;
    }

    public void setIsCanPk(boolean isCanPk) {
        this.isCanPk = isCanPk;
    }

    /**
     * Same fallback as getUserid with the order reversed, so the two getters agree when only one
     * field is set but can differ when both are set.
     */
    public String getUserId() {
        return TextUtils.isEmpty(userId) ? userid : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
