/*
 * Handles the reply to a request for a further page of comments in UnreadCommentActivity. It ends
 * the load-more state, then parses the "response" string with Gson into a DataBean of
 * UserAllCommentListResVO. With status "000000" and a non-null result, the comments are appended
 * to commentAdapter, and a page of ten or more turns load-more on. Other statuses show a toast,
 * and both callbacks dismiss the progress dialog.
 */
package com.ralvatro.dudu.activity.msg;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.UserAllCommentListResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

class CommentListLoadMoreCallback implements JsonCallback {
    final UnreadCommentActivity activity;

    CommentListLoadMoreCallback(UnreadCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // This runs before parsing, so the pull indicator stops even if parsing throws or the
        // status fails.
        activity.refreshLayout.loadmoreFinish(0);
        try {
            String responseStr = response.getString("response");
            Gson gson = new Gson();
            DataBean<UserAllCommentListResVO> resultBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, UserAllCommentListResVO.class));
            if (resultBean.getStatus().equals("000000")) {
                // A null result skips both the append and the mode change, and leaves the list as
                // it was.
                UserAllCommentListResVO responseVO = resultBean.getResult();
                if (responseVO != null) {

                    int count = responseVO.getComments().size();
                    if (count > 0) {
                        activity.commentAdapter.appendComments(responseVO.getComments());
                    }
                    //判断是否还有更多
                    if (count > 9) {
                        // Only ten or more comments allow loading more. A shorter page leaves the mode
                        // unchanged.
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
                    }

                }
            } else {
                activity.showToast("没有更多了！");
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
