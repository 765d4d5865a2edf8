/*
 * Builds BetInviteActivity's invitation pages from the list response, parsed from "response" into
 * a DataBean holding an InvitationBetListResVo. On status "000000" it hides the empty view. If at
 * least one invitation came back, it replaces the activity's fragments with one InviteFragment per
 * invitation. It then moves the pager to the invitation whose bet id matches betId and shows
 * "n/total". Any other status shows the empty view, and a network error shows a toast. The
 * progress dialog is dismissed on both the success and error paths.
 */
package com.ralvatro.dudu.activity.msg;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.InvitationBetListResVo;
import com.ralvatro.dudu.bean.msg.InvitationBetVO;
import com.ralvatro.dudu.fragment.msg.InviteFragment;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class InviteListCallback implements JsonCallback {

    final BetInviteActivity activity;

    InviteListCallback(BetInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String value = response.getString("response");
            DataBean dataBean = new Gson().fromJson(value, TypeUtils.newParameterizedType(DataBean.class, InvitationBetListResVo.class));
            // Any success status hides the empty view, even when the result is null or empty; in
            // that case the existing pages stay as they were.
            if (dataBean.getStatus().equals("000000")) {
                activity.emptyView.setVisibility(View.GONE);
                InvitationBetListResVo res = (InvitationBetListResVo) dataBean.getResult();
                if (res != null) {
                    ArrayList<InvitationBetVO> invitations = res.getInvitationBet();
                    if (invitations.size() > 0) {
                        // Stored so the counter set here and the fragment list agree on the total.
                        activity.count = invitations.size();
                        activity.fragments.clear();
                        // Falls back to the first page when betId is empty or nothing matches. If
                        // several invitations match, the last one wins because the loop keeps
                        // overwriting. For example, a match at index 2 of 5 selects page index 2
                        // and shows "3/5".
                        int position = 0;
                        for (int i = 0; i < invitations.size(); i++) {
                            if (!TextUtils.isEmpty(activity.betId) && TextUtils.equals(activity.betId, invitations.get(i).getBetId())) {
                                position = i;
                            }
                            InviteFragment fragment = new InviteFragment();
                            fragment.setInvitation(invitations.get(i));
                            activity.fragments.add(fragment);
                        }
                        // The refilled list is handed to the adapter before the pager is moved, so
                        // the target position already exists.
                        activity.adapter.setFragments(activity.fragments);
                        activity.viewPager.setCurrentItem(position);
                        activity.pageCounter.setText(position + 1 + "/" + activity.count);
                    }
                }
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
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
