/*
 * Feeds a ListView of comments, each row showing the commenter's avatar, name and time, a product
 * title and the comment text. When a comment replies to someone, its text starts with a reply
 * label and a clickable @nickname that opens that user's detail, followed by the comment itself. A
 * CommentEllipsizeTask is then posted to trim the text to the view's width.
 */
package com.ralvatro.dudu.adapter.msg;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.bean.msg.WarCommentVO;
import com.ralvatro.dudu.utils.ClickableSpanUtils;
import com.ralvatro.dudu.utils.ToastUtils2;

import java.util.ArrayList;

public class WarCommentAdapter extends BaseAdapter {
	/**
	 * Package-visible; the click listener also uses it to open a user's detail.
	 */
	Context context;
    private ArrayList<WarCommentVO> comments = null;
    
    public WarCommentAdapter(Context context) {
    	this.context = context;
    }

    public void setComments(ArrayList<WarCommentVO> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }
    
    /**
     * Adds a further page at the end; setComments must run first, because the list starts as null.
     */
    public void appendComments(ArrayList<WarCommentVO> comments) {
    	this.comments.addAll(comments);
    	notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
    	final WarCommentVO comment = comments.get(position);
        CommentHolder holder;
        if (convertView == null) {
        	holder = new CommentHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_comment, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.content = (EmojiconTextView) convertView.findViewById(R.id.tv_comment_content);
            holder.productTitle = (EmojiconTextView)convertView.findViewById(R.id.tv_context);
            convertView.setTag(holder);
        }
        holder = (CommentHolder) convertView.getTag();
        Glide.with(context).load(comment.getIcon()).centerCrop().placeholder(R.mipmap.default_avatar).crossFade().into(holder.avatar);
        holder.nickname.setText(comment.getNickname());
        holder.time.setText(comment.getAddtime());
        holder.productTitle.setText(comment.getProductTitle());
        
        // The reply prefix is added only when both the replied-to user id and the nickname are
        // present; otherwise the text is cleared, which a recycled row needs before the append
        // below.
        if(TextUtils.isEmpty(comment.getBeReplyUserid()) || TextUtils.isEmpty(comment.getBeReplyNickName())){
        	holder.content.setText("");
        }else{
        	holder.content.setText("回复");
        	ClickableSpanUtils.appendClickable(context.getResources().getColor(
                    R.color.auther_info_text),
                    "@" + comment.getBeReplyNickName() + ":", holder.content, new View.OnClickListener() {
    	            @Override
    	            public void onClick(View view) {
    	                ToastUtils2.openUserDetail(context, comment.getBeReplyUserid());
    	            }
    	    }); 
        }
        
        // Appends rather than sets, so the comment follows any prefix: for example the reply
        // label, then @nick:, then the comment.
        holder.content.append(comment.getUsercontent());
        // Ellipsizing waits for layout because a view's width is zero until it is measured; the
        // posted task runs after the pending layout pass.
        holder.content.post(new CommentEllipsizeTask(this, holder));
        return convertView;
    }

}
