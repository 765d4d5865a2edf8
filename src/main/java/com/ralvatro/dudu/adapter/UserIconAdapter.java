/*
 * Shows users as avatar-and-nickname cells inflated from item_friends_icon, with the badge visible
 * on every cell. setUsers replaces the whole list and redraws, and addUsers appends a further page
 * to it. getView reuses recycled cells through a UserIconViewHolder stored as the view tag.
 * Avatars load with Glide, with a default picture shown until each image arrives.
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

public class UserIconAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<UserVO> users = null;

    public UserIconAdapter(Context context) {
        this.context = context;
    }

    public void setUsers(ArrayList<UserVO> users) {
        // The list is held by reference, so later changes a caller makes to it appear at the next
        // redraw.
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * Appends a next page to the list held.
     */
    public void addUsers(ArrayList<UserVO> more) {
        // setUsers must have run with a non-null list first, because this appends to the held list
        // in place.
        users.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so getView is not called before setUsers.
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

        UserIconViewHolder holder;
        // The item is read before the recycle check, since both branches bind the same user.
        final UserVO user = users.get(position);
        if (convertView == null) {
            holder = new UserIconViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friends_icon, null);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.nickname);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.badge);

            convertView.setTag(holder);
        } else {
            holder = (UserIconViewHolder) convertView.getTag();
        }
        // crossFade blends from the placeholder to the loaded avatar.
        Glide.with(context).load(user.getIcon()).centerCrop().placeholder(R.drawable.yiru_icon_default_pic).crossFade().into(holder.avatarImage);
        holder.nicknameText.setText(user.getUserNickName());
        // The badge is set visible on every bind, so a recycled cell always shows it.
        holder.badgeImage.setVisibility(View.VISIBLE);
        return convertView;
    }
}
