/*
 * Handles the server reply for the judge-bet list. It ends the pull-to-refresh, parses the
 * "response" JSON string into a DataBean of UserBetParticipationResVO, and then either fills the
 * activity's list adapter or swaps in a text placeholder. It writes the activity's
 * showingPlaceholder flag, which JudgeBetItemClickListener reads to ignore taps on the placeholder
 * row. Both callbacks dismiss the progress dialog as their last step.
 */
package com.ralvatro.dudu.activity.home;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.adapter.TextPlaceholderAdapter;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.UserBetParticipationResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

class JudgeBetResponseListener implements JsonCallback {
    final JudgeBetActivity activity;

    JudgeBetResponseListener(JudgeBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject responseJson) {
            // The refresh is closed first, with 0 here and 1 in onError, so it ends even when
            // parsing below throws.
            activity.refreshLayout.refreshFinish(0);
            try {
                String response = responseJson.getString("response");
                Type type = TypeUtils.newParameterizedType(DataBean.class, UserBetParticipationResVO.class);
                DataBean<UserBetParticipationResVO> bean = new Gson().fromJson(response, type);
                // "000000" is the only status treated as success; any other status shows the same
                // placeholder as an empty list. A success with a null result changes nothing and
                // leaves the current adapter and flag as they were.
                if ("000000".equals(bean.getStatus())) {
                    if (bean.getResult() != null) {
                        if (bean.getResult().getList().size() > 0) {
                            activity.adapter.setParticipations(bean.getResult().getList());
                            // an earlier empty answer put the placeholder in the list's place
                            activity.listView.setAdapter(activity.adapter);
                            // The flag is cleared only after the real adapter is back in place, so
                            // taps read rows as participations again.
                            activity.showingPlaceholder = false;
                        } else {
                            activity.showingPlaceholder = true;
                            activity.listView.setAdapter(new TextPlaceholderAdapter(activity, "你的Du约还没有被评论过"));
                        }
                    }
                } else {
                    activity.showingPlaceholder = true;
                    activity.listView.setAdapter(new TextPlaceholderAdapter(activity, "你的Du约还没有被评论过"));
                }
            } catch (JSONException e) {
                // A missing "response" key lands here. The adapter and flag stay as they were, and
                // the dialog is still dismissed below.
                e.printStackTrace();
            }
            activity.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        activity.refreshLayout.refreshFinish(1);
        activity.showToast("网络异常");
        activity.progressDialog.dismiss();
    }
}
