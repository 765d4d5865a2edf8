/*
 * Backs the friend list with one checkable row per friend: the activity hands it pages through
 * setFriends or appendFriends, and getView binds each row's avatar, nickname and check state from
 * the shared friends list. Check changes flow back through a per-row FriendCheckedListener, which
 * writes the flag into the friend object, so the list item rather than the recycled view holds the
 * selection.
 */
package com.ralvatro.dudu.activity.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.bean.msg.MyGoodFriendVO;
import com.ralvatro.dudu.utils.LogUtils;

import java.util.ArrayList;

class DuduFriendAdapter extends BaseAdapter {
	final ShareToDuduFriendActivity activity;

	/**
	 * Null until the first page arrives, and getCount, getItem and getItemId treat null as an
	 * empty list. setFriends keeps the caller's list itself, so appendFriends adds into that same
	 * list.
	 */
	ArrayList<MyGoodFriendVO> friends = null;

	DuduFriendAdapter(ShareToDuduFriendActivity activity) {
		super();
		this.activity = activity;
	}

	public void setFriends(ArrayList<MyGoodFriendVO> items) {
		friends = items;
		notifyDataSetChanged();
	}// setFriends end

	public void appendFriends(ArrayList<MyGoodFriendVO> items) {
		friends.addAll(items);
		notifyDataSetChanged();
	}// appendFriends end

	@Override
	public int getCount() {
		return friends == null ? 0 : friends.size();
	}// getCount end

	@Override
	public Object getItem(int position) {
		return friends == null ? null : friends.get(position);
	}// getItem end

	@Override
	public long getItemId(int position) {
		return friends == null ? 0 : position;
	}// getItemId end

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FriendViewHolder viewHolder;

		// A new row is inflated and its child views are cached in a FriendViewHolder stored as the
		// view's tag. A recycled row reuses that holder instead of looking the views up again.
		if (convertView == null) {
			viewHolder = new FriendViewHolder(this);

			convertView = LayoutInflater.from(activity).inflate(
					R.layout.lv_item_dudu_friend, null);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_friend);
			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_item_avatar);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_dudu_bets_blog_username);
			viewHolder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_friend_item);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FriendViewHolder) convertView.getTag();
		}// if end

		LogUtils.logDebug("aaaaa", position + "------"
				+ friends.get(position).isCheck());
		// The listener is replaced before setChecked, so restoring the stored state on a recycled
		// row reports to this position's listener and not the row's previous one. The value
		// written back equals the item's stored flag, so the item's state stays the same.
		viewHolder.checkBox.setOnCheckedChangeListener(new FriendCheckedListener(this, position));
		viewHolder.checkBox.setChecked(friends.get(position).isCheck());

		Glide.with(activity)
		.load(friends.get(position).getIcon()).centerCrop().placeholder(R.mipmap.icon_my_info_header).crossFade().into(viewHolder.avatar);
		viewHolder.nameView.setText(friends.get(position).getNickname());

		final FriendViewHolder holder = viewHolder;
		// Tapping the whole row toggles the checkbox
		viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flipping the box fires its change listener, so a row tap updates the selection
				// in the same way as tapping the box itself.
				holder.checkBox.setChecked(!holder.checkBox.isChecked());

			}
		});

		return convertView;
	} // getView end
}
