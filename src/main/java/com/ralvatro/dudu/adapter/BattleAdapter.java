/*
 * Feeds a list of battle cards, each a two-sided vote with a backdrop, a comment count and a vote
 * count per side. getView inflates item_card once per recycled row and keeps its children in a
 * SimpleWarViewHolder stored as the view tag. bindViewHolder then fills that holder from the
 * SimpleWarListResVO at the row's position. Navigation goes through the BattlePresenter. Tapping a
 * row opens the battle detail, and tapping a vote button opens it with the vote flag set. A long
 * press on either side hands off to a long-click listener. refreshData replaces or extends the
 * backing list and redraws.
 */
package com.ralvatro.dudu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.mvp.modle.vo.SimpleWarListResVO;
import com.ralvatro.dudu.mvp.modle.vo.VoteInfoVO;
import com.ralvatro.dudu.mvp.presenter.BattlePresenter;
import com.ralvatro.dudu.utils.ToastUtils2;
import com.ralvatro.dudu.view.ForceClickImageView;

import java.util.ArrayList;
import java.util.List;

public class BattleAdapter extends BaseAdapter {
    LinearLayout container;
    Context context;
    BattlePresenter presenter;
    List<SimpleWarListResVO> items = new ArrayList<>();

    /**
     * Returns the live backing list, not a copy. A caller that changes it must call
     * notifyDataSetChanged before the list shows the change.
     */
    public List<SimpleWarListResVO> getItems() {
        return items;
    }

    /**
     * With isClear true, the rows become exactly temp. With isClear false, temp is appended: for
     * example, 10 shown rows plus 10 fetched give 20. temp must not be null, since addAll on null
     * throws.
     */
    public void refreshData(boolean isClear, List<SimpleWarListResVO> temp) {
        if (isClear) {
            items.clear();
        }
        items.addAll(temp);
        notifyDataSetChanged();
    }

    public BattleAdapter(Context context, LinearLayout container,
            BattlePresenter presenter) {
        this.container = container;
        this.context = context;
        this.presenter = presenter;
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
        // The position serves as the id, so ids are not stable once refreshData changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
            ViewGroup parent) {
        SimpleWarViewHolder holder;
        // A row is inflated only when none is recycled. Its children are looked up once and kept
        // in the holder set as the view's tag, which the else branch reads back.
        if (convertView == null) {
            holder = new SimpleWarViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card,
                    null);
            holder.backdrop = (ImageView) convertView.findViewById(R.id.backdrop);
            holder.commentCount = (TextView) convertView.findViewById(R.id.title);
            holder.vote0Button = (ForceClickImageView) convertView.findViewById(R.id.vote0);
            holder.vote1Button = (ForceClickImageView) convertView.findViewById(R.id.vote1);
            holder.contentText = (TextView) convertView.findViewById(R.id.content);
            holder.vote0Badge = (ImageView) convertView.findViewById(R.id.vote0badge);

            holder.vote0Text = (TextView) convertView.findViewById(R.id.vote0txt);
            holder.vote0ChoiceIcon = (ImageView) convertView.findViewById(R.id.vote0Icon);
            holder.vote0Count = (TextView) convertView.findViewById(R.id.vote0count);
            holder.vote1Background = (ImageView) convertView.findViewById(R.id.vote1badge);
            holder.vote1Badge = (ImageView) convertView.findViewById(R.id.vote1Icon);
            holder.vote1Text = (TextView) convertView.findViewById(R.id.vote1txt);
            holder.vote1ChoiceIcon = (ImageView) convertView.findViewById(R.id.vote1count);
            holder.vote1Count = (TextView) convertView.findViewById(R.id.vote1txt2);
            holder.vote0Layout = (FrameLayout) convertView.findViewById(R.id.vote0ln);
            holder.vote1Layout = (FrameLayout) convertView.findViewById(R.id.vote1ln);
            holder.anchorView = (ImageView) convertView.findViewById(R.id.anchor);
            holder.badge = (ImageView) convertView.findViewById(R.id.resultBadge);
            convertView.setTag(holder);
        } else {
            holder = (SimpleWarViewHolder) convertView.getTag();
        }

        // The cast requires item_card's root to be a RelativeLayout; otherwise a
        // ClassCastException is thrown.
        bindViewHolder(holder, position, (RelativeLayout) convertView);

        // This is set again on every bind, so a recycled row's click follows the position it now
        // shows. The item is read from the list at click time.
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.gotoBattleDetail(items.get(position).getWarid(), false);
            }
        });

        return convertView;
    }

    public void bindViewHolder(final SimpleWarViewHolder holder, final int position, RelativeLayout rl) {

        final SimpleWarListResVO item = items.get(position);
        // dontAnimate drops Glide's transition, so a recycled row changes picture without a fade.
        // The placeholder shows until the image loads.
        Glide.with(context).load(item.getBackdrop()).dontAnimate().placeholder(R.drawable.yiru_img_default).centerCrop().into(holder.backdrop);

        // Concatenating with an empty string passes text to setText, so a numeric count is never
        // taken as a string resource id.
        holder.commentCount.setText(item.getCommentCount() + "");
        holder.contentText.setText(item.getContent());

        // Status 2 with no user choice takes index 3 of both colour arrays. Otherwise the status
        // itself is the index (status 1 takes index 1), so it must lie within both arrays' bounds.
        if (item.getStatus() == 2 && TextUtils.isEmpty(item.getUserOpt())) {
            holder.vote0Badge.setImageResource(BattlePresenter.voteColorsA[3]);
            holder.vote1Badge.setImageResource(BattlePresenter.voteColorsB[3]);
        } else {
            holder.vote0Badge.setImageResource(BattlePresenter.voteColorsA[item.getStatus()]);
            holder.vote1Badge.setImageResource(BattlePresenter.voteColorsB[item.getStatus()]);
        }

        // Each item must carry at least two vote options, or get(1) throws. Option 0 fills the
        // vote0 views and option 1 the vote1 views.
        final VoteInfoVO vote0 = item.getVoteInfoVO().get(0);
        final VoteInfoVO vote1 = item.getVoteInfoVO().get(1);
        // Only status 2 can show the result badge, and only once the user has picked a side. The
        // badge shows win when the user's option equals the victory value and lose otherwise.
        // Status 1 and every other status hide it.
        if (item.getStatus() == 1) {
            holder.vote0ChoiceIcon.setImageResource(R.drawable.battle_arrangement_normal);
            holder.vote1ChoiceIcon.setImageResource(R.drawable.battle_arrangement_normal);
            holder.badge.setVisibility(View.GONE);
        } else if (item.getStatus() == 2) {
            holder.vote0ChoiceIcon.setImageResource(R.drawable.battle_in);
            holder.vote1ChoiceIcon.setImageResource(R.drawable.battle_in);
            if (!TextUtils.isEmpty(item.getUserOpt())) {
                holder.badge.setVisibility(View.VISIBLE);
                if (TextUtils.equals(item.getVictory(), item.getUserOpt())) {
                    holder.badge.setImageResource(R.drawable.battle_win);
                } else {
                    holder.badge.setImageResource(R.drawable.battle_lose);
                }
            } else {
                holder.badge.setVisibility(View.GONE);
            }
        } else {
            holder.badge.setVisibility(View.GONE);
            holder.vote0ChoiceIcon.setImageResource(R.drawable.battle_arrangement_normal);
            holder.vote1ChoiceIcon.setImageResource(R.drawable.battle_arrangement_normal);
        }

        // A side's choice icon and highlight colour appear only when its vote id matches the
        // user's option. TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(vote0.getVoteId(), item.getUserOpt())) {
            holder.vote0ChoiceIcon.setVisibility(View.VISIBLE);
            holder.vote0Text.setTextColor(context.getResources().getColor(R.color.c06));
        } else {
            holder.vote0Text.setTextColor(context.getResources().getColor(R.color.c05));
            holder.vote0ChoiceIcon.setVisibility(View.GONE);
        }

        if (TextUtils.equals(vote1.getVoteId(), item.getUserOpt())) {
            holder.vote1ChoiceIcon.setVisibility(View.VISIBLE);
            holder.vote1Text.setTextColor(context.getResources().getColor(R.color.c06));
        } else {
            holder.vote1Text.setTextColor(context.getResources().getColor(R.color.c05));
            holder.vote1ChoiceIcon.setVisibility(View.GONE);
        }

        holder.vote0Count.setText(vote0.getVoteCount() + "票");
        holder.vote1Count.setText(vote1.getVoteCount() + "票");

        holder.vote0Text.setText(vote0.getContent());
        holder.vote1Text.setText(vote1.getContent());

        // Text shrinks as options grow. Above 18 characters it is 12sp over 3 lines, 9 to 18
        // characters 13sp over 2 lines, and up to 8 characters 15sp on 1 line. For example, a
        // 10-character option gets 13sp on 2 lines. The content must not be null.
        int voteTextNum0 = vote0.getContent().length();
        if (voteTextNum0 > 18) {
            holder.vote0Text.setTextSize(12);
            holder.vote0Text.setLines(3);

        } else if (voteTextNum0 > 8) {
            holder.vote0Text.setTextSize(13);
            holder.vote0Text.setLines(2);
        } else {
            holder.vote0Text.setTextSize(15);
            holder.vote0Text.setLines(1);
        }

        // These are the same length steps as the vote0 text; for example, a 20-character option
        // gets 12sp on 3 lines.
        int voteTextNum1 = vote1.getContent().length();
        if (voteTextNum1 > 18) {
            holder.vote1Text.setTextSize(12);
            holder.vote1Text.setLines(3);

        } else if (voteTextNum1 > 8) {
            holder.vote1Text.setLines(2);
            holder.vote1Text.setTextSize(13);
        } else {
            holder.vote1Text.setLines(1);
            holder.vote1Text.setTextSize(15);
        }

        // Only status 2 switches the vote1 background to the item1 shape. Status 1 and every other
        // status use item0.
        if (item.getStatus() == 2) {
            holder.vote1Background.setImageResource(R.drawable.shape_bj_vote_item1);
        } else if (item.getStatus() == 1) {
            holder.vote1Background.setImageResource(R.drawable.shape_bj_vote_item0);
        } else {
            holder.vote1Background.setImageResource(R.drawable.shape_bj_vote_item0);
        }

        // The listeners are built fresh on each bind, so they hold this row's holder, position and
        // item.
        holder.vote0Layout.setOnLongClickListener(new BattleLongClickListener(this, holder, position, item));
        holder.vote1Layout.setOnLongClickListener(new PopupLongClickListener(this, holder, position, item));

        holder.commentCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.gotoBattleDetail(items.get(position).getWarid(), false);
            }
        });

        // Shows a short toast on every tap before any check. It then follows the same rules as the
        // vote1 handler, but takes the id from the item captured at bind time.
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

        // A null battle id does nothing. Status 3 shows a toast instead of opening the detail.
        // Otherwise the detail opens with the vote flag true.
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
                    // Reads the id from the list at click time rather than from the captured item
                    // used in the null check. Both refer to the same entry as long as the list has
                    // not changed since binding.
                    presenter.gotoBattleDetail(items.get(position).getWarid(), true);
                }
            }
        });
    }
}
