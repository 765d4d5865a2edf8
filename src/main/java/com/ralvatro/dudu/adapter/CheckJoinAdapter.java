/*
 * Lists participation requests for a bet so the reviewer can agree to or refuse each one. getView
 * binds a BetApplyParticipationVO to a row and tags both buttons with the row position. A click
 * reads that tag back, looks up the item and calls reviewApply with status "1" or "0". reviewApply
 * shows progressDialog and queues a POST through the shared Volley queue. ReviewSuccessListener
 * and ReviewErrorListener then read items, activity and progressDialog directly from this adapter,
 * so those fields are shared with them.
 */
package com.ralvatro.dudu.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.bean.BetApplyParticipationVO;
import com.ralvatro.dudu.net.ApiJsonRequest;
import com.ralvatro.dudu.net.RequestBodyBuilder;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.common.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 赛事参与审核
 */
public class CheckJoinAdapter extends BaseAdapter {
    /**
     * Shared with ReviewSuccessListener, which removes an entry by position once the server
     * accepts the review.
     */
    ArrayList<BetApplyParticipationVO> items;
    Activity activity;
    protected ProgressDialog progressDialog;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BetApplyParticipationVO bean = items.get(position);
        CheckJoinViewHolder holder;
        if (convertView == null) {
            holder = new CheckJoinViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_check_join, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.join_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.join_nickname);
            holder.content = (TextView) convertView.findViewById(R.id.check_join_content);
            holder.agreeButton = (Button) convertView.findViewById(R.id.join_agree_button);
            holder.refuseButton = (Button) convertView.findViewById(R.id.join_refuse_button);

            // Listeners are created only when a row is inflated. They read the position from the
            // button's tag at click time, because a recycled row is rebound to other positions
            // below.
            holder.agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BetApplyParticipationVO bean = items.get((int) v.getTag(R.id.join_agree_button));
                    reviewApply(bean.getBetId(), bean.getApplyUserId(), "1", (int) v.getTag(R.id.join_agree_button));
                }
            });

            holder.refuseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BetApplyParticipationVO bean = items.get((int) v.getTag(R.id.join_refuse_button));
                    reviewApply(bean.getBetId(), bean.getApplyUserId(), "0", (int) v.getTag(R.id.join_refuse_button));
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (CheckJoinViewHolder) convertView.getTag();
        }

        // Refreshed on every bind so both button listeners act on the item the row now shows.
        holder.agreeButton.setTag(R.id.join_agree_button, position);
        holder.refuseButton.setTag(R.id.join_refuse_button, position);

        Glide.with(activity).load(bean.getIcon()).centerCrop().placeholder(R.mipmap.default_avatar).crossFade().into(holder.avatar);
        holder.nickname.setText(bean.getNickName());
        holder.content.setText(bean.getContent());
        return convertView;
    }

    /**
     * Posts userId from UserSession with betId, applyUserId and status ("1" agree, "0" refuse).
     * The position goes to ReviewSuccessListener so it can remove the matching entry when the
     * reply reports success.
     */
    final void reviewApply(String betId, String applyUserId, String status, final int position) {

        // Shown before the request is queued; ReviewSuccessListener and ReviewErrorListener cancel
        // it when the reply or error arrives.
        progressDialog.show();
        HashMap<String, Object> reqMap = new HashMap<>();
        reqMap.put("userId", UserSession.getUserId());
        reqMap.put("betId", betId);
        reqMap.put("applyUserId", applyUserId);
        reqMap.put("status", status);

        String url = "https://bet.example//betExamine/";
        ApiJsonRequest applicationRequest = new ApiJsonRequest(Request.Method.POST, url,
                new RequestBodyBuilder().buildRequest(reqMap), new ReviewSuccessListener(this, position),
                new ReviewErrorListener(this));
        // Volley runs the request asynchronously, so this method returns before either listener is
        // called.
        RequestQueueHolder.getRequestQueue(activity).add(applicationRequest);

    }
}
