/*
 * Lists the user's battles as simpler cards, each with a backdrop, a comment count, the content
 * and a win or lose badge. getView inflates item_my_battle once per recycled row, keeps its views
 * in a MyBattleViewHolder stored as the view tag, and lets bindViewHolder fill them from the
 * SimpleWarListResVO at that position. Tapping the row or the comment count opens the battle
 * detail through the BattlePresenter. Tapping either vote button opens it with the vote flag set,
 * unless the battle has status 3.
 */
package com.ralvatro.dudu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.mvp.modle.vo.SimpleWarListResVO;
import com.ralvatro.dudu.mvp.presenter.BattlePresenter;
import com.ralvatro.dudu.utils.ToastUtils2;
import com.ralvatro.dudu.view.ForceClickImageView;

import java.util.ArrayList;
import java.util.List;

public class MyBattleAdapter extends BaseAdapter {
    /**
     * Starts empty. refreshData either replaces its contents or appends to them.
     */
    List<SimpleWarListResVO> items = new ArrayList<>();
    Context context;
    BattlePresenter presenter;

    public MyBattleAdapter(Context context, BattlePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * With isClear true, exactly temp remains in the list. With isClear false, temp is appended: 5
     * rows plus 5 fetched give 10. temp must not be null.
     */
    public void refreshData(boolean isClear, List<SimpleWarListResVO> temp) {
        if (isClear) {
            items.clear();
        }
        items.addAll(temp);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
            ViewGroup parent) {
        MyBattleViewHolder holder;
        // Views are inflated and looked up only for a fresh row. A recycled row brings its holder
        // back through the view tag.
        if (convertView == null) {
            holder = new MyBattleViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_battle, null);
            holder.backdropImage = (ImageView) convertView.findViewById(R.id.backdrop);
            holder.commentCountText = (TextView) convertView.findViewById(R.id.title);
            holder.vote0Button = (ForceClickImageView) convertView.findViewById(R.id.vote0);
            holder.vote1Button = (ForceClickImageView) convertView.findViewById(R.id.vote1);
            holder.contentText = (TextView) convertView.findViewById(R.id.content);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.resultBadge);
            convertView.setTag(holder);
        } else {
            holder = (MyBattleViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, position);

        // This is set again on each call, so a recycled row opens the battle it now shows.
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.gotoBattleDetail(items.get(position).getWarid(), false);
            }
        });
        return convertView;
    }

    public void bindViewHolder(final MyBattleViewHolder holder, final int position) {
        final SimpleWarListResVO item = items.get(position);
        Glide.with(context).load(item.getBackdrop()).centerCrop().dontAnimate().placeholder(R.mipmap.battle_backdrop_default).into(holder.backdropImage);
        // Empty-string concatenation hands setText text, so a numeric count is not read as a
        // resource id.
        holder.commentCountText.setText(item.getCommentCount() + "");
        holder.contentText.setText(item.getContent());
        // The badge shows only for status 2 with a user option. For example, victory "A" with
        // option "A" shows win, and option "B" shows lose. Every other case hides it.
        if (item.getStatus() == 1) {
            holder.statusImage.setVisibility(View.GONE);
        } else if (item.getStatus() == 2) {
            if (!TextUtils.isEmpty(item.getUserOpt())) {
                holder.statusImage.setVisibility(View.VISIBLE);
                if (TextUtils.equals(item.getVictory(), item.getUserOpt())) {
                    holder.statusImage.setImageResource(R.drawable.battle_win);
                } else {
                    holder.statusImage.setImageResource(R.drawable.battle_lose);
                }
            } else {
                holder.statusImage.setVisibility(View.GONE);
            }
        } else {
            holder.statusImage.setVisibility(View.GONE);
        }

        holder.commentCountText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.gotoBattleDetail(items.get(position).getWarid(), false);
            }
        });

        // Toasts on each tap before any check. It then follows the same rules as the vote1
        // handler, using the item captured when bound.
        holder.vote0Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "去投票", Toast.LENGTH_SHORT).show();
                if (item.getWarid() == null) {
                    return;
                }
                if (item.getStatus() == 3) {
                    ToastUtils2.show(context, "已结束");
                } else {
                    presenter.gotoBattleDetail(item.getWarid(), true);
                }
            }
        });

        // A null battle id does nothing. Status 3 shows a toast instead of opening the detail. Any
        // other status opens the detail with the vote flag set.
        holder.vote1Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开战报详情,显示投票界面
                if (item.getWarid() == null) {
                    return;
                }
                if (item.getStatus() == 3) {
                    ToastUtils2.show(context, "已结束");
                } else {
                    // Takes the id from the list at click time, while the null check above used
                    // the captured item.
                    presenter.gotoBattleDetail(items.get(position).getWarid(), true);
                }

            }
        });

    }
}
