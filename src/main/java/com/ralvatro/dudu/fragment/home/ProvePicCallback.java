/*
 * Handles a page of proof pictures for ProvePicFragment. The fragment's loadingMore flag, set by
 * onConfirm, decides whether the page is appended or replaces the list. page advances only when an
 * appended page is not empty. Status "800000" means no records, and any other status shows the
 * server's message. Both outcomes end the list's load indicator, clear loadingMore and end the top
 * pull refresh when that layout is set.
 */
package com.ralvatro.dudu.fragment.home;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.ProvePicBean;
import com.ralvatro.dudu.bean.ProvePicListBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.ToastUtils;
import com.ralvatro.dudu.utils.TypeUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ProvePicCallback implements JsonCallback {

    final ProvePicFragment fragment;

    ProvePicCallback(ProvePicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String responseText = response.getString("response");
            Gson gson = new Gson();
            DataBean<ProvePicListBean> dataBean = gson.fromJson(responseText,
                    TypeUtils.newParameterizedType(DataBean.class, ProvePicListBean.class));
            String status = dataBean.getStatus();
            if (status != null && status.equals("000000")) {
                // 正常数据返回
                ProvePicListBean listBean = dataBean.getResult();
                ArrayList<ProvePicBean> proves = listBean.getProves();
                if (fragment.loadingMore) {
                    if (proves != null && proves.size() > 0) {
                        // For example, with page at 1, onConfirm asks for page 2. Rows advance
                        // page to 2. An empty page sets noMoreData and leaves page at 1.
                        fragment.page ++;
                        fragment.adapter.addPics(proves);
                    } else { // 没有更多图片了
                        fragment.noMoreData = true;
                    }
                } else {
                    // A refresh replaces the whole list and leaves page as refresh set it.
                    fragment.adapter.setPics(proves);
                }
                if (proves != null) {
                    fragment.listView.setResultSize(proves.size());
                }
            } else if (status != null && status.equals("800000")) {
                // 没有记录了
                if (fragment.loadingMore) {
                    fragment.listView.onLoadComplete();
                }
                // The list view receives a result size of 0 for this status.
                fragment.listView.setResultSize(0);
            } else {
                ToastUtils.show(fragment.getActivity(), dataBean.getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (fragment.loadingMore) {
            fragment.listView.onLoadComplete();
        }
        // loadingMore is cleared after it is checked above, so the next plain refresh replaces the
        // rows instead of appending them.
        fragment.loadingMore = false;
        // pullRefreshLayout stays null unless setPullRefreshLayout was called.
        if (fragment.pullRefreshLayout != null) {
            fragment.pullRefreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (fragment.loadingMore) {
            fragment.listView.onLoadComplete();
        }
        fragment.loadingMore = false;
        if (fragment.pullRefreshLayout != null) {
            fragment.pullRefreshLayout.onRefreshComplete();
        }
    }

}
