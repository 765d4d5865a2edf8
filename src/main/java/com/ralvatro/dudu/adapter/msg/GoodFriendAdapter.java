/*
 * Feeds a ListView of friends, each row showing an avatar loaded by Glide and a nickname.
 * setFriends replaces the list and appendFriends adds to its end, and both redraw the view. Rows
 * are recycled through a GoodFriendHolder stored in the view's tag.
 */
package com.ralvatro.dudu.adapter.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.bean.msg.MyGoodFriendVO;

import java.util.ArrayList;

public class GoodFriendAdapter extends BaseAdapter {
	private Context context;
    /**
     * Null until setFriends is called; getCount then reports zero, but appendFriends needs the
     * list set first.
     */
    private ArrayList<MyGoodFriendVO> friends = null;
    
    public GoodFriendAdapter(Context context) {
    	this.context = context;
    }

    public void setFriends(ArrayList<MyGoodFriendVO> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }
    
    public void appendFriends(ArrayList<MyGoodFriendVO> friends) {
    	this.friends.addAll(friends);
    	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends == null ? null : friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return friends == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	MyGoodFriendVO friend = friends.get(position);
    	GoodFriendHolder holder;
        // A new row is inflated and tagged with its holder; the tag is then read back on both
        // paths, so the holder always comes from the view.
        if (convertView == null) {
        	holder = new GoodFriendHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.good_friends_list_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }
        
        holder = (GoodFriendHolder) convertView.getTag();
        // The default avatar shows while the image loads, and the image is cropped to fill the
        // view.
        Glide.with(context).load(friend.getIcon()).centerCrop().placeholder(R.mipmap.default_avatar).crossFade().into(holder.avatar);
        holder.nickname.setText(friend.getNickname());
        
        return convertView;
    }
}
