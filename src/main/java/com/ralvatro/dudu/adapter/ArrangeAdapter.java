/*
 * Feeds a scrolling list of bet entries, one row per BetBean, with avatar, texts, a result badge,
 * an action button, attention and comment counters and a grid of up to six pictures. getView binds
 * each row: it works out the action label, colour, icon and join permission from the bean's isPK
 * and status fields, then fills the picture table. Click listeners are created once per inflated
 * row, get this adapter, and find their row through a position tag that is refreshed on every
 * bind. sendJoinRequest and updateAttention post to the server through the Volley queue obtained
 * in the constructor and hand results to response and error listener classes.
 */
package com.ralvatro.dudu.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.bean.ImageBean;
import com.ralvatro.dudu.net.ApiJsonRequest;
import com.ralvatro.dudu.net.RequestBodyBuilder;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class ArrangeAdapter extends BaseAdapter {
    /**
     * Cast from the Activity given to the constructor, so any activity passed in must be a
     * BaseActivity; its progressDialog is used by sendJoinRequest.
     */
    BaseActivity activity;
    private ArrayList<BetBean> betList = new ArrayList<>();
    /**
     * One instance is built in the constructor and shared by every middle-column picture and
     * overlay; layoutParams below is shared the same way by the outer columns.
     */
    RelativeLayout.LayoutParams marginLayoutParams;
    RelativeLayout.LayoutParams layoutParams;
    private RequestQueue requestQueue;

    public ArrangeAdapter(Activity act) {
        activity = (BaseActivity) act;
        requestQueue = RequestQueueHolder.getRequestQueue(act);
        // 计算每张图片的宽度(每行三张)
        int w = (AppConfig.screenWidth - (activity.getResources().getDimensionPixelSize(R.dimen.x40) * 2 + 20)) / 3;

        LogUtils.logDebug("lm_", w + "");
        marginLayoutParams = new RelativeLayout.LayoutParams(w, w);
        marginLayoutParams.setMargins(10, 0, 10, 0);
        layoutParams = new RelativeLayout.LayoutParams(w, w);
    }


    /**
     * Returns the live list, not a copy. ArrangeBadgeListener removes rows from it directly.
     */
    public ArrayList<BetBean> getBetList() {
        return betList;
    }

    public void setBetList(ArrayList<BetBean> betList) {
        // A null argument becomes an empty list so addBets and getBet can use betList directly; a
        // non-null list is kept as the live list itself.
        this.betList = betList == null ? new ArrayList<BetBean>() : betList;
        notifyDataSetChanged();
    }

    public void addBets(ArrayList<BetBean> bets) {
        // Appends to the current live list; bets must not be null, since ArrayList.addAll throws
        // on null.
        betList.addAll(bets);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return betList == null ? 0 : betList.size();
    }

    @Override
    public Object getItem(int position) {
        return getBet(position);
    }

    public BetBean getBet(int position) {
        return betList == null ? null : betList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever rows are removed from the live list.
        return betList == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BetBean bet = getBet(position);
        ArrangeViewHolder holder;
        // A recycled row already has its holder and listeners, so only a fresh inflation looks up
        // views and attaches listeners.
        if (convertView == null) {
            holder = new ArrangeViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_arrange_layout, null);
            holder.table = (TableLayout) convertView
                    .findViewById(R.id.table_arrange_imglist);
            holder.avatar = (CircleImageView) convertView
                    .findViewById(R.id.civ_arrange_friend);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_arrange_name);
            holder.addTimeText = (TextView) convertView
                    .findViewById(R.id.tv_arrange_score);
            holder.wagerText = (TextView) convertView
                    .findViewById(R.id.tv_arrange_rank);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.tv_arrange_time);
            holder.contentText = (EmojiconTextView) convertView
                    .findViewById(R.id.tv_arrange_content);
            holder.statusText = (TextView) convertView
                    .findViewById(R.id.tv_arrange_left_count);
            holder.actionText = (TextView) convertView
                    .findViewById(R.id.tv_arrange_right_count);
            holder.attentionText = (TextView) convertView
                    .findViewById(R.id.tv_arrange_date);
            holder.commentText = (TextView) convertView
                    .findViewById(R.id.tv_arrange_status);
            holder.leftBadge = (ImageView) convertView
                    .findViewById(R.id.img_arrange_badge_left);
            holder.menuButton = (ImageView) convertView
                    .findViewById(R.id.iv_abc);

            holder.actionText
                    .setOnClickListener(new ArrangeActionListener(this,
                            holder.actionText, R.id.tv_arrange_right_count));

            holder.attentionText.setOnClickListener(new ArrangeAttentionListener(this,
                    holder.attentionText, R.id.tv_arrange_date));

            holder.commentText.setOnClickListener(new ArrangeCommentListener(this,
                    holder.commentText, R.id.tv_arrange_status));

            holder.avatar
                    .setOnClickListener(new ArrangeAvatarListener(this,
                            holder.avatar, R.id.civ_arrange_friend));

            holder.menuButton
                    .setOnClickListener(new ArrangeBadgeListener(this,
                            holder.menuButton, new int[]{R.id.iv_abc}));
            convertView.setTag(holder);
        } else {
            holder = (ArrangeViewHolder) convertView.getTag();
        }
        // The listeners were built for whichever row first inflated this view, so the current
        // position is stored under each view's own id every time and read back at click time.
        holder.actionText.setTag(R.id.tv_arrange_right_count, position);
        holder.attentionText.setTag(R.id.tv_arrange_date, position);
        holder.commentText.setTag(R.id.tv_arrange_status, position);
        holder.avatar.setTag(R.id.civ_arrange_friend, position);
        holder.menuButton.setTag(R.id.iv_abc, position);

        Glide.with(activity)
                .load(bet.getIcon()).dontAnimate()
                .placeholder(R.mipmap.ic_avatar_default).into(holder.avatar);

        holder.nameText.setText(bet.getNickname());
        holder.addTimeText.setText(bet.getAddtime());
        holder.wagerText.setText(bet.getWager());
        holder.titleText.setText(bet.getTitle());
        holder.contentText.setText(bet.getBetdescribe());
        int resId = 0;
        String text = null;
        String fightstatus = bet.getIsPK();// 1应战 0拒绝 -1待审核
        boolean canFight = false;
        int resIdLeft = 0;
        String textleft = null;
        boolean textColor = false;
        // Chooses the action button look. isPK "2" marks a bet open to challengers: the owner sees
        // an invite label and may act only while status is "0", while other users may act unless
        // status is "1" or "2". An empty isPK is treated as open. For example, isPK "2", another
        // user's bet and status "1" give the orange background, "已结束" and no permission.
        if (!TextUtils.isEmpty(fightstatus)) {
            if (fightstatus.equals("2")) {
                resId = R.mipmap.red_solid_flat_radis_bg;
                textColor = true;
                text = "和Ta打Du";
                // 判断是不是自己发起的
                if (UserSession.getUserId()
                        .equals(bet.getUserid())) {
                    canFight = false;
                    text = "邀请好友打Du";
                    String st = bet.getStatus();
                    if (st != null && st.equals("0")) {
                        canFight = true;
                    } else if (st != null && st.equals("1")) {
                        canFight = false;
                        textColor = false;
                        text = "已结束";
                        resId = R.mipmap.orange_solid_flat_radis_bg;
                    } else if (st != null && st.equals("2")) {
                        canFight = false;
                        textColor = false;
                        text = "判定中";
                        resId = R.mipmap.orange_solid_flat_radis_bg;
                    }

                } else {
                    canFight = true;
                    String st = bet.getStatus();
                    if (st != null && st.equals("0")) {
                        canFight = true;
                    } else if (st != null && st.equals("1")) {
                        canFight = false;
                        textColor = false;
                        text = "已结束";
                        resId = R.mipmap.orange_solid_flat_radis_bg;
                    } else if (st != null && st.equals("2")) {
                        canFight = false;
                        textColor = false;
                        text = "判定中";
                        resId = R.mipmap.orange_solid_flat_radis_bg;
                    }
                }
            } else if (fightstatus.equals("1")) {
                resId = R.mipmap.orange_solid_flat_radis_bg;
                textColor = false;
                text = "已参与";
                canFight = false;
            } else if (fightstatus.equals("0")) {
                resId = R.mipmap.red_solid_flat_radis_bg;
                textColor = true;
                text = "被拒绝";
                canFight = false;
            } else if (fightstatus.equals("-1")) {
                resId = R.mipmap.orange_solid_flat_radis_bg;
                textColor = false;
                text = "审核中";
                canFight = false;
            }
        } else {
            resId = R.mipmap.red_solid_flat_radis_bg;
            textColor = true;
            text = "和Ta打Du";
            canFight = true;
        }
        // betResult only picks the left badge; any value outside "1", "-1", "0" and "2" leaves
        // resIdLeft at 0.
        String status = bet.getStatus();
        String betResult = bet.getBetResult();// -1="失败";0 = "平手"; 1="胜利"; 2 = "未判定";
        if (betResult != null && betResult.equals("1"))
            resIdLeft = R.mipmap.green_win;
        else if (betResult != null && betResult.equals("-1"))
            resIdLeft = R.mipmap.red_failure;
        else if (betResult != null && betResult.equals("0"))
            resIdLeft = R.mipmap.gray_tie;
        else if (betResult != null && betResult.equals("2"))
            resIdLeft = R.mipmap.orange_undertermined;
        // displayText is the button label. text is the message ArrangeActionListener toasts when
        // joining is refused, so the two can differ.
        String displayText = text;
        // Status runs after the isPK block and overrides it: "1" and "2" force the finished or
        // judging label and disable joining whatever isPK said. For example, isPK "1" with status
        // "1" shows "已结束", and the refusal message becomes "Du约已结束". Any other status is shown raw
        // in the left text.
        if (status != null && status.equals("0")) {
            textleft = "Du约进行中";
        } else if (status != null && status.equals("1")) {
            textleft = "Du约已结束";
            displayText = "已结束";
            canFight = false;
            text = "Du约已结束";
        } else if (status != null && status.equals("2")) {
            textleft = "Du约判定中";
            displayText = "判定中";
            canFight = false;
            text = "Du约判定中";
        } else {
            textleft = status;
        }
        // Stored on the bean because ArrangeActionListener reads these values at click time instead of
        // recomputing them.
        bet.setPkStatusStr(text);
        bet.setIsCanPk(canFight);

        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its own minimum
        // size before use.
        Drawable topDrawable = activity.getResources().getDrawable(resId);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                topDrawable.getMinimumHeight());
        holder.actionText.setText(displayText);

        holder.actionText.setCompoundDrawables(topDrawable, null, null,
                null);
        // textColor true selects red, used for the open and refused states; false selects orange.
        holder.actionText.setTextColor(activity.getResources().getColor(
                textColor ? R.color.new_red : R.color.new_orange));
        holder.statusText.setText(textleft);
        holder.leftBadge.setImageResource(resIdLeft);
        // Built fresh on every bind from the bean's two picture lists and passed straight to the
        // table filler.
        ArrayList<ImageBean> objectList = buildImageList(bet);
        fillImageTable(holder.table, objectList, bet);

        String attentionStatus = bet.getIsAttention();// 1关注 0不关注
        holder.attentionText.setText(activity.getResources().getString(R.string.text_attention) + bet.getAttentionCount());
        Drawable drawable;
        int attentionColor;
        // Only "1" counts as attended; null or any other value shows the unchecked icon in red.
        if (attentionStatus != null && attentionStatus.equals("1")) {
            drawable = activity.getResources().getDrawable(
                    R.mipmap.icon_hot_fans_check);
            attentionColor = activity.getResources().getColor(
                    R.color.new_orange);
        } else {
            drawable = activity.getResources().getDrawable(
                    R.mipmap.icon_hot_fans);
            attentionColor = activity.getResources().getColor(
                    R.color.new_red);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        holder.attentionText.setCompoundDrawables(drawable, null, null, null);
        holder.attentionText.setTextColor(attentionColor);
        // 评论
        holder.commentText.setText(activity.getResources().getString(R.string.text_share) + bet.getCommentsCount());
        return convertView;
    }

    void sendJoinRequest(BetBean bet) {
        // The progress dialog is shown before the request is queued.
        activity.progressDialog.setMessage("正在提交...");
        activity.progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserSession.getUserId());
        // A bean without its own id falls back to the globally selected bet's id.
        if (bet.getBetid() != null)
            params.put("betId", bet.getBetid());
        else
            params.put("betId", AppConfig.selectedBet.getBetid());
        params.put("content", "");
        // ApplyResponseListener receives the bet as well as the adapter so the result can be tied
        // to this entry; failures go to ApplyErrorListener.
        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                "http://api.example//applyParticipation/", new RequestBodyBuilder()
                .buildRequest(params),
                new ApplyResponseListener(this, bet),
                new ApplyErrorListener(this));

        requestQueue.add(request);
    }

    /**
     * Bet pictures come first and proof pictures after them. fillImageTable's proof counting and
     * the index handed to ArrangeImageListener both rely on this combined order.
     */
    ArrayList<ImageBean> buildImageList(BetBean bet) {
        ArrayList<String> betpics = bet.getBetPics();
        ArrayList<String> provepics = bet.getProvePics();
        ArrayList<ImageBean> imglist = new ArrayList<>();
        if (betpics != null) {
            for (String betPic : betpics) {
                ImageBean imageBean = new ImageBean();
                imageBean.setPath(betPic);
                imageBean.setIsBet(true);
                imglist.add(imageBean);
            }
        }
        if (provepics != null) {
            for (String provePic : provepics) {
                ImageBean imageBean = new ImageBean();
                imageBean.setPath(provePic);
                imageBean.setIsBet(false);
                imglist.add(imageBean);
            }
        }
        return imglist;
    }

    private void fillImageTable(final TableLayout table,
                                final ArrayList<ImageBean> objectList, BetBean bet) {
        // Recycled rows still hold the previous bet's pictures, so the table is cleared before
        // refilling.
        table.removeAllViews();
        if (objectList != null && objectList.size() > 0) {
            int dataIndex = 0;
            // One row per full three pictures plus one, capped at two, so at most six cells are
            // shown. For example, 2 pictures give 1 row, 4 give 2 rows, and 8 give 3, cut to 2.
            int rowCount = objectList.size() / 3 + 1;
            if (rowCount >= 2)
                rowCount = 2;
            // Running number of proof pictures placed so far, including the current cell once it
            // is checked; the overlay count below depends on it.
            int count = 0;
            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                // The 10 px bottom padding spaces the two rows apart.
                TableRow tr = new TableRow(activity);
                tr.setPadding(0, 0, 0, 10);
                for (int colIndex = 0; colIndex < 3; colIndex++) {
                    if (dataIndex < objectList.size()) {
                        ImageBean item = objectList.get(dataIndex);
                        // Each cell is inflated anew, so tag and overlay visibility never carry
                        // over from an earlier bind.
                        View contentView = LayoutInflater.from(activity)
                                .inflate(R.layout.item_bet_img, null);
                        ImageView img = (ImageView) contentView
                                .findViewById(R.id.imgitem);
                        // The index passed is the picture's place in the combined bet-then-proof
                        // list, not its column.
                        img.setOnClickListener(new ArrangeImageListener(this, dataIndex, bet));
                        TextView tvCountImg = (TextView) contentView
                                .findViewById(R.id.tv_bet_count_img);
                        TextView tvTag = (TextView) contentView
                                .findViewById(R.id.tv_prove_tag);
                        if (!item.isBet()) {
                            count++;
                            tvTag.setVisibility(View.VISIBLE);
                        } else
                            tvTag.setVisibility(View.GONE);

                        Glide.with(activity).load(item.getPath()).centerCrop()
                                .placeholder(R.mipmap.ic_default).crossFade().into(img);

                        // Only the middle column gets the 10 px side margins, which the width
                        // formula in the constructor already subtracted.
                        if (colIndex == 1) {
                            img.setLayoutParams(marginLayoutParams);
                            tvCountImg.setLayoutParams(marginLayoutParams);
                        } else {
                            img.setLayoutParams(layoutParams);
                            tvCountImg.setLayoutParams(layoutParams);
                        }
                        // The sixth and last visible cell gets a text overlay when more than six
                        // pictures exist; with no proof list the shown count is 0.
                        if (dataIndex == 5 && objectList.size() > 6) {
                            int l;
                            if (bet.getProvePics() != null) {
                                // The +1 includes the proof picture under the overlay itself, when
                                // that cell is one. For example, with 2 bet and 6 proof pictures,
                                // cells 2 to 5 are proofs, so count is 4 and l = 6 - 4 + 1 = 3.
                                l = bet.getProvePics().size() - count + (item.isBet() ? 0 : 1);
                            } else {
                                l = 0;
                            }
                            String s = "还有" + l + "张图证";
                            tvCountImg.setText(s);
                            tvCountImg.setVisibility(View.VISIBLE);
                        }
                        tr.addView(contentView);
                        dataIndex++;
                    }
                }
                // The row is added to the table even if none of its cells were filled.
                table.addView(tr);
            }
        }
    }

    /**
     * flg is sent as the request type and also handed to AttentionResponseListener, which gets the
     * bet too; the user id is taken from the current session.
     */
    final void updateAttention(final BetBean bet, String flg) {

        HashMap<String, Object> param = new HashMap<>();
        param.put("betid", bet.getBetid());
        param.put("attentionUserid", UserSession.getUserId());
        param.put("type", flg);
        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                "http://api.example//attentionBet/", new RequestBodyBuilder()
                .buildRequest(param),
                new AttentionResponseListener(this, bet, flg),
                new AttentionErrorListener(this));

        requestQueue.add(request);
    }

}
