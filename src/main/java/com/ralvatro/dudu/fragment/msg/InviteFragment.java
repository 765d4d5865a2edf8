/*
 * Shows one invitation's inviter avatar, nickname and bet text inside BetInviteActivity. It must
 * be hosted there, because answering casts getActivity() to that activity. An answer posts userId,
 * betId and a status under this fragment's TAG, with an InviteAnswerCallback that later removes
 * the page. Destroying the fragment cancels any request still queued under that TAG, and tapping
 * the text opens GoalDetailActivity for the bet.
 */
package com.ralvatro.dudu.fragment.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.activity.msg.BetInviteActivity;
import com.ralvatro.dudu.base.BaseFragment;
import com.ralvatro.dudu.bean.msg.InvitationBetVO;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.net.HttpRequestClient;
import com.ralvatro.dudu.net.RequestQueueHolder;

import java.util.HashMap;

/**
 * One received bet invitation in BetInviteActivity's pager. Accepting or declining answers the
 * invitation, after which the page is removed. Tapping the bet opens its detail.
 */
public class InviteFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The tag put on every request this fragment sends, so onDestroy can cancel them together.
     */
    private String TAG = "InviteFragment";
    HttpRequestClient httpClient = new HttpRequestClient();
    /**
     * Set through setInvitation; initData and onClick read from it.
     */
    InvitationBetVO invitation;

    /**
     * Must be called before the page is shown.
     */
    public void setInvitation(InvitationBetVO invitation) {
        this.invitation = invitation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite, null);
    }

    @Override
    protected void initView() {
        getView().findViewById(R.id.btn_invite_accept).setOnClickListener(this);
        getView().findViewById(R.id.btn_invite_refuse).setOnClickListener(this);
        getView().findViewById(R.id.tv_invite_content).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ImageView avatar = (ImageView) getView().findViewById(R.id.iv_invite_avatar);
        // The default avatar shows while the icon loads, and dontAnimate removes Glide's fade-in.
        Glide.with(this).load(invitation.getIcon()).centerCrop().dontAnimate().placeholder(R.mipmap.default_avatar).into(avatar);
        ((TextView) getView().findViewById(R.id.tv_invite_name)).setText(invitation.getNickname());
        ((TextView) getView().findViewById(R.id.tv_invite_content)).setText(invitation.getBetdescribe());
    }

    @Override
    public void onDestroy() {
        // Cancels requests still queued under TAG so they are not delivered after the fragment is
        // gone.
        RequestQueueHolder.getRequestQueue(getActivity()).cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invite_accept:
                answerInvitation("1");
                break;
            case R.id.btn_invite_refuse:
                answerInvitation("0");
                break;
            case R.id.tv_invite_content:
                Intent detailIntent = new Intent(getActivity(), GoalDetailActivity.class);
                detailIntent.putExtra("key_bet_id", invitation.getBetId());
                startActivity(detailIntent);
                break;
            default:
                break;
        }
    }

    /**
     * status "1" accepts the invitation and "0" declines it.
     */
    final void answerInvitation(String status) {
        ((BetInviteActivity) getActivity()).progressDialog.show();
        // InviteAnswerCallback dismisses the dialog shown above on both success and error.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserSession.getUserId());
        params.put("betId", invitation.getBetId());
        // Sent as the text "1" or "0"; the same value picks the callback's toast.
        params.put("status", status);
        httpClient.postJson(TAG, "http://bet.server.example//accpectInvitation/", params, new InviteAnswerCallback(this, status));
    }
}
