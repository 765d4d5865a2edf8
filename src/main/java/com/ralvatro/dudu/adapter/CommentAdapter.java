/*
 * Supplies list rows for CommentBean comments. getView inflates or reuses a row and caches its
 * children in a CommentViewHolder kept in the row's tag. It then fills in avatar, nickname, time
 * and text, adding a clickable "@name:" prefix when the comment replies to a user. It attaches
 * avatar, nickname and row click listeners built from this adapter and the position. setComments
 * replaces the list and addComments appends to it; both refresh the view.
 */
package com.ralvatro.dudu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvatro.dudu.R;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.ralvatro.dudu.bean.CommentBean;
import com.ralvatro.dudu.utils.SpanUtils;
import com.ralvatro.dudu.view.CircleImageView;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

    /**
     * Empty at first so getCount returns 0; setComments may set it to null, and getCount, getItem
     * and getItemId all handle that.
     */
    private ArrayList<CommentBean> comments = new ArrayList<>();
    Activity activity;
    public String keyword;

    public CommentAdapter(Activity activity) {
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
        return comments == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            holder = new CommentViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_comment, null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.comment_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.comment_nickname);
            holder.time = (TextView) convertView.findViewById(R.id.comment_time);
            holder.content = (EmojiconTextView) convertView.findViewById(R.id.comment_content);
            holder.badge = (ImageView) convertView.findViewById(R.id.comment_badge);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // getItem returns Object, so this cast relies on the list holding only CommentBean
        // entries.
        final CommentBean bean = (CommentBean) getItem(position);

        //为头像添加点击事件
        holder.avatar.setOnClickListener(new CommentAvatarListener(this, holder.avatar, R.id.comment_avatar));

        //为昵称绑定点击事件
        holder.nickname.setOnClickListener(new CommentNicknameListener(this, position));

        Glide
                .with(activity)
                .load(bean.getIcon())
                .centerCrop()
                .placeholder(R.mipmap.default_avatar)
                .crossFade()
                .into(holder.avatar);

        holder.nickname.setText(bean.getNickname());
        holder.time.setText(bean.getAddtime());

        String reply_content = bean.getContent();
        // The prefix needs both the replied-to user id and nickname to be non-empty. Otherwise the
        // text is cleared, which also removes text left in a recycled row. A nickname X yields
        // "回复" then a clickable "@X:".
        if (!TextUtils.isEmpty(bean.getBeReplyUserid()) && !TextUtils.isEmpty(bean.getBeReplyNickName())) {
            holder.content.setText("回复");
            String nickname = "@" + bean.getBeReplyNickName() + ":";
            SpanUtils.appendClickable(activity.getResources().getColor(R.color.comment_reply_name), nickname, holder.content, new CommentReplyUserListener(this, position));
        } else {
            holder.content.setText("");
        }
        // 以英文字母开头的内容另起一行
        if (!reply_content.isEmpty() && ((reply_content.charAt(0) <= 'Z' && reply_content.charAt(0) >= 'A') || (reply_content.charAt(0) <= 'z' && reply_content.charAt(0) >= 'a'))) {
            // Triggered only by an ASCII letter first, so "hi" becomes "\nhi" and "你好" stays on
            // the prefix line; an empty string is skipped before charAt runs.
            reply_content = "\n" + reply_content;
        }
        // append keeps the reply prefix set above instead of overwriting it.
        holder.content.append(reply_content);

        // Position stored under R.id.comment_avatar, the key passed to CommentAvatarListener when
        // it was created above.
        holder.avatar.setTag(R.id.comment_avatar, position);
        // Replaced on each bind so a recycled row never keeps the listener built for an earlier
        // position.
        convertView.setOnClickListener(new CommentReplyListener(this, position));
        return convertView;
    }

    public ArrayList<CommentBean> getComments() {
        return comments;
    }

    public void setComments(ArrayList<CommentBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void addComments(ArrayList<CommentBean> comments) {

        // A null list is replaced by the incoming one; otherwise the new comments are appended in
        // place to the current list.
        if (this.comments == null) {
            this.comments = comments;
        } else {
            this.comments.addAll(comments);
        }
        notifyDataSetChanged();
    }
}
