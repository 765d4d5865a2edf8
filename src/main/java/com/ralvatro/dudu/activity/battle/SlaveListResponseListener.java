/*
 * Handles the reply to MySlaveActivity's list request. It closes both pull indicators and unpacks
 * the JSON. On a success status it sets the pull mode and puts the users into the activity's
 * adapter, replacing them for a first page or appending them for load more. A missing response
 * field or a network error still closes the indicators and the progress dialog.
 */
package com.ralvatro.dudu.activity.battle;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.OwnerSlaveListResVO;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

class SlaveListResponseListener implements JsonCallback {

    final MySlaveActivity activity;
    final boolean isLoadMore;

    SlaveListResponseListener(MySlaveActivity activity, boolean isLoadMore)
    {
        this.activity = activity;
        this.isLoadMore = isLoadMore;
    }
    /**
     * 成功请求，返回数据
     * @param jsonObject
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        LogUtils.logDebug("lm_", jsonObject.toString());
        // Both pull indicators are closed first, whatever the outcome.
        activity.refreshLayout.refreshFinish(0);
        activity.refreshLayout.loadmoreFinish(0);
        try {
            String responseResult = jsonObject.getString("response");
            // The payload is itself a JSON string under response. An empty value or the text null
            // is skipped, leaving the list as it was.
            if (responseResult != null && !TextUtils.isEmpty(responseResult) && !responseResult.equals("null")) {
                Gson gson = new Gson();
                Type type = TypeUtils.newParameterizedType(DataBean.class, OwnerSlaveListResVO.class);
                DataBean<OwnerSlaveListResVO> bean = gson.fromJson(responseResult, type);
                // 000000 is the success status. Any other status changes nothing beyond closing
                // the indicators and the dialog.
                if (bean.getStatus().equals("000000")) {
                    OwnerSlaveListResVO result = bean.getResult();
                    // a full page means more may follow
                    activity.refreshLayout.setMode(result != null && result.getFriends().size() == AppConfig.PAGE_SIZE ? PullToRefreshLayout.MODE_REFRESH_AND_LOAD : PullToRefreshLayout.MODE_REFRESH_ONLY);
                    // An empty page leaves both the adapter and pageNumber untouched, so a refresh
                    // that returns no users keeps the old rows.
                    if (result != null && result.getFriends().size() > 0) {
                        if (!isLoadMore) {
                            activity.pageNumber = 1;
                            activity.adapter.setUsers(result.getFriends());
                        } else {
                            activity.pageNumber = activity.pageNumber + 1;
                            activity.adapter.addUsers(result.getFriends());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a parse failure too, since the JSONException is caught above.
        activity.progressDialog.dismiss();
    }

    /**
     * 请求出现异常
     * @param volleyError
     */
    @Override
    public void onError(VolleyError volleyError) {
        activity.showToast("网络异常");
        activity.refreshLayout.refreshFinish(0);
        activity.refreshLayout.loadmoreFinish(0);
        activity.progressDialog.dismiss();
    }
}
