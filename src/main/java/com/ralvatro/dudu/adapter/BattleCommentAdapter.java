/*
 * Supplies list rows for a feed of BattleCommentVo comments. getView inflates or reuses a row and
 * caches its child views in a BattleCommentViewHolder stored as the row's tag, then bindView fills
 * in the avatar, nickname, time and text. Each bind attaches new click listeners to the row,
 * avatar and nickname, built from this adapter and the row position, and adds a clickable
 * reply-target span when the comment names a replied-to user. The list is held by reference:
 * setComments swaps it and addComments appends to it, and both refresh the list afterwards.
 */
package com.ralvatro.dudu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvatro.dudu.R;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.ralvatro.dudu.mvp.modle.vo.BattleCommentVo;
import com.ralvatro.dudu.utils.SpanUtils;
import com.ralvatro.dudu.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BattleCommentAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before data arrives; setComments may later replace it
     * with null, which getCount and getItem treat as no rows.
     */
    private List<BattleCommentVo> comments = new ArrayList<>();
    Activity activity;
    public String keyword;

    public BattleCommentAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments == null ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BattleCommentViewHolder holder;
        // Only a freshly inflated row needs findViewById lookups; a recycled row brings its holder
        // back through the tag set below.
        if (convertView == null) {
            holder = new BattleCommentViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_battle_comment, null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.battle_comment_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.battle_comment_nickname);
            holder.time = (TextView) convertView.findViewById(R.id.battle_comment_time);
            holder.content = (EmojiconTextView) convertView.findViewById(R.id.battle_comment_content);
            convertView.setTag(holder);
        } else {
            holder = (BattleCommentViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        // Set on every bind, because a recycled row would otherwise keep the listener built for
        // the position it showed before.
        convertView.setOnClickListener(new BattleCommentReplyListener(this, position));
        return convertView;
    }

    private void bindView(int position, BattleCommentViewHolder holder) {
        BattleCommentVo bean = (BattleCommentVo) getItem(position);

        //为头像添加点击事件
        holder.avatar.setOnClickListener(new BattleCommentAvatarListener(this, holder.avatar, R.id.comment_avatar));
        holder.nickname.setOnClickListener(new BattleCommentNicknameListener(this, position));
        Glide
                .with(activity)
                .load(bean.getIcon())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.default_avatar)
                .into(holder.avatar);
        holder.nickname.setText(bean.getNickname());
        holder.time.setText(bean.getAddtime());

        String reply_content = bean.getUsercontent();
        // The "回复 @name:" prefix needs both the replied-to user id and nickname to be non-empty.
        // Otherwise the text is cleared, which also wipes any text a recycled row still shows. For
        // a nickname X the content starts with "回复" followed by a clickable "@X:" in the reply
        // colour.
        if (!TextUtils.isEmpty(bean.getBeReplyUserid()) && !TextUtils.isEmpty(bean.getBeReplyNickName())) {
            holder.content.setText("回复");
            String nickname = "@" + bean.getBeReplyNickName() + ":";
            SpanUtils.appendClickable(activity.getResources().getColor(R.color.comment_reply_name), nickname, holder.content, new BattleCommentReplyUserListener(this, position));
        } else {
            holder.content.setText("");
        }

        // 以英文字母开头的内容另起一行
        if (!reply_content.isEmpty() && ((reply_content.charAt(0) <= 'Z' && reply_content.charAt(0) >= 'A') || (reply_content.charAt(0) <= 'z' && reply_content.charAt(0) >= 'a'))) {
            // Only an ASCII letter A–Z or a–z in first place starts a new line, so "ok" becomes
            // "\nok" while "好的" or "1st" stay on the prefix line; the isEmpty guard keeps
            // charAt(0) from running on an empty string.
            reply_content = "\n" + reply_content;
        }
        // Appends rather than calling setText, so the reply prefix written above is kept.
        holder.content.append(reply_content);
        // Stores the row position under R.id.comment_avatar, the same key handed to
        // BattleCommentAvatarListener a few lines up.
        holder.avatar.setTag(R.id.comment_avatar, position);
    }

    public List<BattleCommentVo> getComments() {
        return comments;
    }

    public void setComments(List<BattleCommentVo> comments) {
        // Keeps the caller's list itself, so changes the caller makes later appear after the next
        // refresh.
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void addComments(List<BattleCommentVo> comments) {
        // A null list, which setComments(null) can leave, is replaced by the incoming one;
        // otherwise the new comments go to the end of the current list.
        if (this.comments == null) {
            this.comments = comments;
        } else {
            this.comments.addAll(comments);
        }

        notifyDataSetChanged();
    }

}
