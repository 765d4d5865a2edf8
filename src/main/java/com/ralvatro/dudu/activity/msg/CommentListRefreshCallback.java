/*
 * Handles the reply to a first-page comment request for UnreadCommentActivity and decides which
 * adapter the list shows. After ending the refresh state, it parses the "response" string into a
 * DataBean of UserAllCommentListResVO. With status "000000" and a non-null result, it sets the
 * header count text. It then swaps in commentAdapter with the new comments, or a
 * TextPlaceholderAdapter when the page is empty. A failed status also shows the placeholder, and
 * every path ends by dismissing the progress dialog.
 */
package com.ralvatro.dudu.activity.msg;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.adapter.TextPlaceholderAdapter;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.UserAllCommentListResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

class CommentListRefreshCallback implements JsonCallback {
    final UnreadCommentActivity activity;

    CommentListRefreshCallback(UnreadCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.refreshLayout.refreshFinish(0);
        try {
            String responseStr = response.getString("response");
            Gson gson = new Gson();
            DataBean<UserAllCommentListResVO> resultBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, UserAllCommentListResVO.class));
            // Comparing from the literal side means a null status takes the placeholder branch
            // instead of throwing.
            if ("000000".equals(resultBean.getStatus())) {
                UserAllCommentListResVO responseVO = resultBean.getResult();
                if (responseVO != null) {
                    activity.headerCountView.setText(responseVO.getCount());
                    int count = responseVO.getComments().size();
                    if (count > 0) {
                        // The adapter is set again on each non-empty refresh, because an earlier
                        // empty reply may have replaced it with the placeholder.
                        activity.listView.setAdapter(activity.commentAdapter);
                        activity.commentAdapter.setComments(responseVO.getComments());
                        // showingPlaceholder follows the adapter shown: false for comments, and true for the
                        // placeholder, whose taps CommentItemClickListener ignores.
                        activity.showingPlaceholder = false;
                    } else {
                        activity.showingPlaceholder = true;
                        activity.listView.setAdapter(new TextPlaceholderAdapter(activity, "你的Du约还没有被评论过"));
                    }
                    //判断是否还有更多
                    if (count > 9) {
                        // A page of nine or fewer comments leaves the mode as it was.
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
                    }

                }
            } else {
                activity.showingPlaceholder = true;
                activity.listView.setAdapter(new TextPlaceholderAdapter(activity, "你的Du约还没有被评论过"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast("网络异常");
        activity.progressDialog.dismiss();
    }
}
