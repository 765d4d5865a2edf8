/*
 * Shows users as avatar-and-nickname cells inflated from item_friends_icon, with the badge hidden
 * on every cell. setUsers replaces the held list and redraws, and a null list counts as zero
 * cells. getView reuses recycled cells through a UserNicknameViewHolder stored as the view tag. It
 * then tags the avatar with its position and loads it with Glide over a default picture.
 */
package com.ralvatro.dudu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.bean.UserVO;

import java.util.ArrayList;

public class UserNicknameAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<UserVO> users = null;

    public UserNicknameAdapter(Context context) {
        this.context = context;
    }

    public void setUsers(ArrayList<UserVO> users) {
        // The list is held by reference, not copied, so later changes a caller makes to it appear
        // at the next redraw.
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users == null ? null : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return users == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserNicknameViewHolder holder;
        // The item is read before the recycle check, since both branches bind the same user.
        final UserVO user = users.get(position);
        if (convertView == null) {
            holder = new UserNicknameViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friends_icon, null);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.nickname);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.badge);

            convertView.setTag(holder);
        } else {
            holder = (UserNicknameViewHolder) convertView.getTag();
        }

        // The keyed setTag needs an id resource as its key. The value is rewritten on every bind,
        // so a recycled avatar always carries its current position.
        holder.avatarImage.setTag(R.id.avatar, position);
        Glide.with(context).load(user.getIcon()).centerCrop().placeholder(R.drawable.yiru_icon_default_pic).crossFade().into(holder.avatarImage);
        // Takes the name from getNickname.
        holder.nicknameText.setText(user.getNickname());
        // Hidden on every bind, so a recycled cell never keeps a visible badge.
        holder.badgeImage.setVisibility(View.GONE);
        return convertView;
    }
}
