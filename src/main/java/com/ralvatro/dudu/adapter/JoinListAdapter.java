/*
 * Lists bet participation requests. Depending on mode, each row either shows the request's review
 * result or always offers agree and refuse buttons. init stores the mode and builds the
 * progressDialog that StatusUpdateListener and StatusErrorListener later close. getView binds a
 * BetApplyParticipationVO to a row and stores the position in tags on the buttons, content and
 * avatar; click handlers read it back at click time. Agree or refuse calls reviewApply, which
 * posts the decision and passes the position and status to those listeners.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.ralvatro.dudu.R;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.ralvatro.dudu.bean.BetApplyParticipationVO;
import com.ralvatro.dudu.net.ApiJsonRequest;
import com.ralvatro.dudu.net.RequestBodyBuilder;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.common.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

public class JoinListAdapter extends BaseAdapter {
    /**
     * Null until setItems; getCount, getItem and getItemId treat null as an empty list, while
     * addItems appends directly and so needs setItems to have run first.
     */
    ArrayList<BetApplyParticipationVO> items = null;
    Activity activity;
    protected ProgressDialog progressDialog;
    /**
     * Mode 0 shows the status or buttons by review result and mode 1 always shows the buttons; any
     * other value leaves both views as the layout or a recycled row left them.
     */
    int mode = 0; // 默认是状态换模式

    public JoinListAdapter(Activity activity, int mode) {
        init(activity, mode);
    }

    /**
     * Same as the two-argument constructor with mode 0.
     */
    public JoinListAdapter(Activity activity) {
        init(activity, 0);
    }

    /**
     * Builds one progress dialog per adapter, tied to this activity and reused for every review
     * request it sends.
     */
    void init(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在提交...");
    }

    /**
     * Keeps the caller's list by reference and redraws.
     */
    public void setItems(ArrayList<BetApplyParticipationVO> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void addItems(ArrayList<BetApplyParticipationVO> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }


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
        JoinViewHolder holder;
        if (convertView == null) {
            holder = new JoinViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_join_list, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.join_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.join_nickname);
            holder.subtitle = (TextView) convertView.findViewById(R.id.join_subtitle);
            holder.agreeButton = (Button) convertView.findViewById(R.id.join_agree_button);
            holder.refuseButton = (Button) convertView.findViewById(R.id.join_refuse_button);
            holder.time = (TextView) convertView.findViewById(R.id.join_time);
            holder.content = (EmojiconTextView) convertView.findViewById(R.id.join_content);
            holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.join_action_layout);
            holder.status = (TextView) convertView.findViewById(R.id.join_status);

            // Created once per inflated row; the position comes from the button tag at click time,
            // so rebinding a recycled row also redirects its buttons.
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

            // Receives the content view and the R.id.join_content key under which the row position
            // is stored further down.
            holder.content.setOnClickListener(new JoinContentListener(this, holder.content, R.id.join_content));
            convertView.setTag(holder);
        } else {
            holder = (JoinViewHolder) convertView.getTag();
        }
        // Status "-1" (pending) shows actionLayout and hides the status text. "1" shows 已通过, "0"
        // shows 已拒绝, and any other value shows 未知.
        if (mode == 0) {
            if ("-1".equals(bean.getStatus())) { // 状态等于-1 待审核
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.GONE);
            } else {
                holder.actionLayout.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                if ("1".equals(bean.getStatus())) {
                    holder.status.setText("已通过");
                    holder.status.setTextColor(activity.getResources().getColor(R.color.join_passed));
                } else if ("0".equals(bean.getStatus())) {
                    holder.status.setText("已拒绝");
                    holder.status.setTextColor(activity.getResources().getColor(R.color.join_refused));
                } else {
                    holder.status.setText("未知");
                }
            }
        } else if (mode == 1) {
            // In mode 1 the buttons show whatever the item's status is.
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.GONE);
        }
        // All four position tags are refreshed on every bind so the listeners attached at
        // inflation act on the current item.
        holder.agreeButton.setTag(R.id.join_agree_button, position);
        holder.refuseButton.setTag(R.id.join_refuse_button, position);
        holder.content.setTag(R.id.join_content, position);
        holder.avatar.setTag(R.id.join_avatar, position);
        Glide.with(activity).load(bean.getIcon()).centerCrop().placeholder(R.mipmap.default_avatar).crossFade().into(holder.avatar);
        holder.nickname.setText(bean.getNickName());
        // Fixed text, the same for every row.
        holder.subtitle.setText("Ta想和你打赌");

        holder.time.setText(bean.getApplyTime());
        holder.content.setText(bean.getBetContent());
        return convertView;
    }


    /**
     * status is "1" to agree or "0" to refuse. The request carries userId from UserSession with
     * betId and applyUserId, and StatusUpdateListener gets the position and status to update the
     * row.
     */
    final void reviewApply(String betId, String applyUserId, String status, final int position) {

        // Remains visible until StatusUpdateListener or StatusErrorListener handles the
        // reply.
        progressDialog.show();
        HashMap<String, Object> reqMap = new HashMap<>();
        reqMap.put("userId", UserSession.getUserId());
        reqMap.put("betId", betId);
        reqMap.put("applyUserId", applyUserId);
        reqMap.put("status", status);

        String url = "https://bet.example//betExamine/";
        ApiJsonRequest applicationRequest = new ApiJsonRequest(Request.Method.POST, url,
                new RequestBodyBuilder().buildRequest(reqMap), new StatusUpdateListener(this, position, status),
                new StatusErrorListener(this));
        // Queued on the shared Volley queue and run asynchronously; this method returns before any
        // reply is handled.
        RequestQueueHolder.getRequestQueue(activity).add(applicationRequest);

    }
}
