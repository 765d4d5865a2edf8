/*
 * Handles both refresh and load-more replies for UnReadSysMsgActivity's message list, told apart
 * by a flag set at construction. It ends the matching pull state and parses the "response" string
 * into a DataBean of MySystemMsgListResVo. With status "000000" and a non-null result, it replaces
 * or appends the messages. The page size then sets the pull mode. On every reply the progress
 * dialog closes and emptyView shows only when the adapter holds no rows.
 */
package com.ralvatro.dudu.activity.msg;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.MySystemMsgListResVo;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

class SysMsgListCallback implements JsonCallback {
    final UnReadSysMsgActivity activity;
    /**
     * True for a first-page reload, false for a further page. It picks which pull state is ended
     * and whether rows are replaced or appended.
     */
    final boolean refresh;

    SysMsgListCallback(UnReadSysMsgActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (refresh) {
            activity.refreshLayout.refreshFinish(0);
        } else {
            activity.refreshLayout.loadmoreFinish(0);
        }
        try {
            String responseStr = response.getString("response");
            Gson gson = new Gson();
            DataBean<MySystemMsgListResVo> resultBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, MySystemMsgListResVo.class));
            if (resultBean.getStatus().equals("000000")) {
                MySystemMsgListResVo responseVO = resultBean.getResult();
                if (responseVO != null) {

                    int count = responseVO.getSystemMsgList().size();
                    // An empty refresh page leaves the old rows in place, because setMessages is
                    // only called with a non-empty list.
                    if (count > 0) {
                        if (refresh) {
                            activity.msgAdapter.setMessages(responseVO.getSystemMsgList());
                        } else {
                            activity.msgAdapter.appendMessages(responseVO.getSystemMsgList());
                        }
                    }
                    //判断是否还有更多
                    if (count > 9) {
                        // Ten or more rows allow loading more; fewer rows allow refresh only.
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
                    } else {
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
                    }

                }
            } else {
                activity.showToast("没有更多了！");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
        activity.emptyView.setVisibility(activity.msgAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast("网络异常");
        activity.progressDialog.dismiss();
        activity.emptyView.setVisibility(activity.msgAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }
}
