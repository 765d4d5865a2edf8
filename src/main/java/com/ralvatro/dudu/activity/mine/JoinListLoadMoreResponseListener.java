/*
 * Applies a load-more page of participation applications to JoinListActivity. It appends the
 * entries to the adapter and decides whether further paging stays enabled. JoinListRefreshListener
 * increments activity.pageIndex before this request. This class rolls that increment back on a
 * non-success status or a network error, so the next load-more asks for the same page again.
 */
package com.ralvatro.dudu.activity.mine;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.mine.UserApplyParticipationListResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

class JoinListLoadMoreResponseListener implements JsonCallback {

    final JoinListActivity activity;

    JoinListLoadMoreResponseListener(JoinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Called first, so the footer is finished even if parsing throws; this path passes 0 while
        // onError passes 1.
        activity.refreshLayout.loadmoreFinish(0);
        try {
            String responseJson = jsonObject.getString("response");
            DataBean<UserApplyParticipationListResVO> dataBean = new Gson().fromJson(responseJson, TypeUtils.newParameterizedType(
                    DataBean.class, UserApplyParticipationListResVO.class));

            if ("000000".equals(dataBean.getStatus())) {
                UserApplyParticipationListResVO listResVO = dataBean.getResult();
                if (listResVO != null) {
                    int size = listResVO.getBetApplyParticipationExamine().size();
                    if (size > 0) {
                        activity.adapter.addItems(listResVO.getBetApplyParticipationExamine());
                    }
                    // A page of ten or more entries keeps load-more enabled. For example, 10 items
                    // give REFRESH_AND_LOAD, while 7 items give REFRESH_ONLY and end paging.
                    if (size > 9) {
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
                    } else {
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
                    }
                }
            } else {
                activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
                // Undoes the pageIndex++ done in JoinListRefreshListener.onLoadMore, so a later
                // load-more requests this page again.
                activity.pageIndex--;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError volleyError) {
        activity.refreshLayout.loadmoreFinish(1);
        // Same rollback as the non-success branch; here the layout is told the load ended with 1.
        activity.pageIndex--;
        activity.showToast("网络异常");
        activity.progressDialog.dismiss();
    }
}
