/*
 * Feeds a ListView of chat messages. Each row shows an avatar, text and time, on the right for the
 * current user's messages and on the left for everyone else's. setMessages replaces the list and
 * prependMessages grows it at its head, and each one tells the view to redraw. Rows are recycled
 * through a ChatMessageHolder kept in the view's tag.
 */
package com.ralvatro.dudu.adapter.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.bean.msg.MessageDetailVO;
import com.ralvatro.dudu.view.CircleImageView;

import java.util.ArrayList;

public class ChatMessageAdapter extends BaseAdapter {
	private Context context;
    /**
     * Null until setMessages is called; the count methods then report zero, but prependMessages
     * needs the list set first.
     */
    private ArrayList<MessageDetailVO> messages = null;
    
    public ChatMessageAdapter(Context context) {
    	this.context = context;
    }

    public void setMessages(ArrayList<MessageDetailVO> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }
    
    /**
     * Inserts older messages at index 0 so they appear above the current ones in their given
     * order; for example, existing [c, d] plus [a, b] becomes [a, b, c, d].
     */
    public void prependMessages(ArrayList<MessageDetailVO> messages) {
    	this.messages.addAll(0, messages);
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
        // The position itself serves as the id, so an item's id shifts after each prepend.
        return messages == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	MessageDetailVO message = messages.get(position);
        ChatMessageHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
        	holder = new ChatMessageHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_list_item_dnp, null);
            holder.leftLayout = (RelativeLayout)convertView.findViewById(R.id.left_layout);
            holder.rightLayout = (RelativeLayout)convertView.findViewById(R.id.right_layout);
            holder.leftAvatar = (CircleImageView) convertView.findViewById(R.id.lefeiavatar);
            holder.rightAvatar = (CircleImageView) convertView.findViewById(R.id.rightavatar);
            holder.leftContent = (TextView) convertView.findViewById(R.id.leftcontent);
            holder.rightContent = (TextView) convertView.findViewById(R.id.rightcontent);
            holder.leftTime = (TextView) convertView.findViewById(R.id.lefttime);
            holder.rightTime = (TextView) convertView.findViewById(R.id.righttime);
            
            convertView.setTag(holder);
        }else{
        	holder = (ChatMessageHolder)convertView.getTag();
        }
        
        // The current user's own messages go on the right, others' on the left
        if(UserSession.getUserId().equals(message.getUserid())){
        	// Every row holds both halves, so each branch sets both visibilities; otherwise a
        	// recycled row could show the previous message's side as well.
        	holder.rightLayout.setVisibility(View.VISIBLE);
        	holder.leftLayout.setVisibility(View.GONE);
        	Glide.with(context).load(message.getIcon()).centerCrop().placeholder(R.mipmap.default_avatar).crossFade().into(holder.rightAvatar);
        	holder.rightContent.setText(message.getContent());
        	holder.rightTime.setText(message.getCreateTime());
        }else{
        	holder.rightLayout.setVisibility(View.GONE);
        	holder.leftLayout.setVisibility(View.VISIBLE);
        	Glide.with(context).load(message.getIcon()).centerCrop().placeholder(R.mipmap.default_avatar).crossFade().into(holder.leftAvatar);
        	holder.leftContent.setText(message.getContent());
        	holder.leftTime.setText(message.getCreateTime());
        }
        return convertView;
    }
}
