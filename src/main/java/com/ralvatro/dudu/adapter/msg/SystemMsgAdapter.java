/*
 * Feeds a ListView of system notices, each row showing the message and its push time. The message
 * text is black when its status is 0 and grey otherwise. The list can be read back, replaced, or
 * added to at its end; rows are recycled through a SystemMsgHolder in the view's tag.
 */
package com.ralvatro.dudu.adapter.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.bean.msg.MySystemMsgVO;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgAdapter extends BaseAdapter {
	private Context context;
    /**
     * Starts empty rather than null, so appendMessages works before any setMessages call unless
     * setMessages is later passed null.
     */
    private List<MySystemMsgVO> messages = new ArrayList<MySystemMsgVO>();
    
    public SystemMsgAdapter(Context context) {
    	this.context = context;
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller's changes appear after the next
     * redraw.
     */
    public List<MySystemMsgVO> getMessages(){
    	return this.messages;
    }
    
    public void setMessages(List<MySystemMsgVO> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }
    
    public void appendMessages(List<MySystemMsgVO> msgs){
    	this.messages.addAll(msgs);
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
        return messages == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	MySystemMsgVO message = messages.get(position);
        SystemMsgHolder holder;
        if (convertView == null) {
        	holder = new SystemMsgHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.system_list_item, null);
            holder.message = (TextView) convertView.findViewById(R.id.survey_title_tv);
            holder.time = (TextView) convertView.findViewById(R.id.survey_time_tv);
            
            convertView.setTag(holder);
        }
        
        holder = (SystemMsgHolder) convertView.getTag();
        // A status of 0 gives black text and any other value gives grey; both branches set the
        // colour so that a recycled row does not keep the old one.
        if(message.getMessageStatus() == 0){
        	holder.message.setTextColor(context.getResources().getColor(R.color.black));
        }else{
        	holder.message.setTextColor(context.getResources().getColor(R.color.grey));
        }
        holder.message.setText(message.getPushMessage());
        holder.time.setText(message.getPushTime());
        return convertView;
    }
}
