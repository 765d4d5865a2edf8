/*
 * Feeds a ListView of message entries, each row showing the sender's avatar, nickname and message
 * text. setMessages replaces the whole list and redraws it; no method appends to the list. Rows
 * are recycled through a MessageDetailHolder stored in the view's tag.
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
import com.ralvatro.dudu.bean.msg.MessageDetailVO;

import java.util.ArrayList;

public class MessageDetailAdapter extends BaseAdapter {
	private Context context;
    /**
     * Null until setMessages runs, and while it is null the list shows no rows.
     */
    private ArrayList<MessageDetailVO> messages = null;
    
    public MessageDetailAdapter(Context context) {
    	this.context = context;
    }

    public void setMessages(ArrayList<MessageDetailVO> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages == null ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return messages == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	MessageDetailVO message = messages.get(position);
        MessageDetailHolder holder;
        // Child views are looked up only when a row is first inflated; after that the holder comes
        // from the tag.
        if (convertView == null) {
        	holder = new MessageDetailHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_friend_list_item_dnp, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nickName = (TextView) convertView.findViewById(R.id.txt_user_name);
            holder.content = (TextView) convertView.findViewById(R.id.txt_msg);
            
            convertView.setTag(holder);
        }
        
        holder = (MessageDetailHolder) convertView.getTag();
        // Every field is set on each call, so a recycled row never keeps another message's avatar
        // or text.
        Glide.with(context).load(message.getIcon()).centerCrop().placeholder(R.mipmap.default_avatar).crossFade().into(holder.avatar);
        holder.nickName.setText(message.getNickName());
        holder.content.setText(message.getContent());
        
        return convertView;
    }
}
