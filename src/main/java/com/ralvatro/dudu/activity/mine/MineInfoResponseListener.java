/*
 * Fills MineActivity's profile header from the zone-info reply. The JSON string under "response"
 * is parsed into a DataBean of OtherZoneResVO and checked by ResponseValidator. It is then stored
 * as activity.userInfo and spread over the avatar, blurred background, nickname, counts and tab
 * labels. Image loading is asynchronous and is finished by MineAvatarLoadListener and
 * MineBackgroundBlurListener, which reach the activity through this listener's activity field.
 */
package com.ralvatro.dudu.activity.mine;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.mine.OtherZoneResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MineInfoResponseListener implements JsonCallback {

    final MineActivity activity;

    MineInfoResponseListener(MineActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            String responseJson = jsonObject.getString("response");
            DataBean<OtherZoneResVO> dataBean = new Gson().fromJson(responseJson, TypeUtils.newParameterizedType(
                    DataBean.class, OtherZoneResVO.class));
            // A reply rejected by ResponseValidator leaves userInfo and the whole header
            // unchanged.
            if (ResponseValidator.isResponseOk(activity, dataBean)) {
                activity.userInfo = dataBean.getResult();
                if (activity.userInfo != null) {
                    // The same icon URL feeds both the avatar and the header background, and each
                    // load gets its own listener. For example, a failed download gives the default
                    // avatar and a blurred placeholder background.
                    ImageLoader.getInstance().displayImage(activity.userInfo.getIcon(), activity.avatarImage,
                            new MineAvatarLoadListener(this));
                    ImageLoader.getInstance().displayImage(activity.userInfo.getIcon(), activity.headerBackground,
                            new MineBackgroundBlurListener(this));
                    activity.nickNameText.setText(activity.userInfo.getNickName());
                    activity.followCountText.setText("关注：" + activity.userInfo.getAttentionUsersCount() + "人");
                    activity.fansCountText.setText("粉丝：" + activity.userInfo.getFansCount() + "人");
                    // Html.fromHtml colours just the count red and leaves the rest of the sentence
                    // in the default colour. This call form is deprecated, hence the suppression
                    // on the method.
                    activity.inviteCountText.setText(Html.fromHtml("<font color='#df473b'>"
                            + activity.userInfo.getBeInvitationBetCount() + "</font>个新邀请"));
                    activity.applyCountText.setText(Html.fromHtml("<font color='#df473b'>"
                            + activity.userInfo.getApplyParticipationCount() + "</font>个新的申请"));
                    // The newline puts the label above its count inside each tab radio button.
                    activity.homeRadio.setText("我发起的\n" + activity.userInfo.getCreateBetCount());
                    activity.recordRadio.setText("我参与的\n" + activity.userInfo.getParticipationBetCount());
                    // Gender "0" selects the female marker; every other value, null included, gets
                    // the male one. The same rule is used in PersonalInfoActivity and
                    // SetGenderActivity.
                    if ("0".equals(activity.userInfo.getGender())) {
                        // 增加性别符号
                        Drawable drawable = activity.getResources().getDrawable(R.mipmap.login_page_female_bg);
                        // setCompoundDrawables draws nothing without bounds, so they are set to
                        // the drawable's minimum size. The icon then sits to the right of the
                        // nickname.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        activity.nickNameText.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        // 增加性别符号
                        Drawable drawable = activity.getResources().getDrawable(R.mipmap.login_page_male_bg);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        activity.nickNameText.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dismissed for success, validator rejection and parse failure alike.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError volleyError) {
        activity.showToast("网络异常");
        activity.progressDialog.dismiss();
    }
}
