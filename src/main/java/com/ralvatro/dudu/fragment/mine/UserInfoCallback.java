/*
 * Fills MineFragment's profile header from a user-statistics reply. It parses the "response"
 * string into a DataBean of GetUserWarCountResVO, lets ResponseValidator decide whether the reply
 * is acceptable, and stores the result on the fragment as warCount. It then sets the name,
 * follower and fan labels, the gender icon and four counters. The same icon URL is loaded into
 * both the avatar and the background, each with its own listener that reaches the fragment's views
 * through this callback.
 */
package com.ralvatro.dudu.fragment.mine;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.mine.GetUserWarCountResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.utils.TypeUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements JsonCallback{

    final MineFragment fragment;
    /**
     * When this is true, onSuccess ends the pull-to-refresh animation; when it is false, success
     * leaves the header alone.
     */
    final boolean refresh;

    UserInfoCallback(MineFragment fragment, boolean refresh){
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            String response = object.getString("response");
            Gson gson = new Gson();

            Type userWarCountResponse = TypeUtils.newParameterizedType(DataBean.class, GetUserWarCountResVO.class);
            DataBean<GetUserWarCountResVO> dataBean = gson.fromJson(response, userWarCountResponse);

            // Only a reply that passes validation updates the fragment; otherwise the previous
            // labels stay.
            if (ResponseValidator.isResponseOk(fragment.activity, dataBean)) {
                // warCount is replaced even by a null result, and in that case the view updates
                // below are skipped.
                fragment.warCount = dataBean.getResult();
                if (fragment.warCount != null) {
                    // Both loads use getIcon. The background listener blurs whatever ends up in
                    // the header, so the header shows a blurred copy of the avatar or of the
                    // default picture.
                    ImageLoader.getInstance().displayImage(fragment.warCount.getIcon(), fragment.avatarImage, new AvatarLoadListener(this));
                    ImageLoader.getInstance().displayImage(fragment.warCount.getIcon(), fragment.backgroundImage, new BackgroundLoadListener(this));

                    fragment.nameText.setText(fragment.warCount.getNickName());

                    // TextUtils.isEmpty covers both null and empty, and either one makes the label
                    // fall back to a count of 0.
                    if (!TextUtils.isEmpty(fragment.warCount.getAttentionUsersCount())){
                        fragment.attentionText.setText("关注：" + fragment.warCount.getAttentionUsersCount() + "人");
                    } else {
                        fragment.attentionText.setText("关注：" + "0"+ "人");
                    }
                    fragment.fansText.setText("粉丝：" + fragment.warCount.getFansCount() + "人");

                    // gender "0" is female
                    if ("0".equals(fragment.warCount.getGender())) {
                        Drawable drawable = fragment.getResources().getDrawable(R.mipmap.mine_girl);
                        // Bounds are set to the drawable's minimum size because
                        // setCompoundDrawables uses the bounds already on the drawable.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        fragment.nameText.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        Drawable drawable = fragment.getResources().getDrawable(R.mipmap.mine_boy);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        fragment.nameText.setCompoundDrawables(null, null, drawable, null);
                    }


                    fragment.duYueCount.setText(fragment.warCount.getBetCount());
                    fragment.battleCount.setText(fragment.warCount.getWarCount());
                    fragment.mySlaveCount.setText(fragment.warCount.getSlaveCount());
                    fragment.slaveCount.setText(fragment.warCount.getOwnerCount());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The header is closed only when this load came with the refresh flag.
        if (refresh)
            fragment.refreshLayout.onRefreshComplete();
    }

    @Override
    public void onError(VolleyError e) {
        fragment.showToast("网络异常");
        // On error the header is closed whatever the refresh flag holds.
        fragment.refreshLayout.onRefreshComplete();

    }
}
