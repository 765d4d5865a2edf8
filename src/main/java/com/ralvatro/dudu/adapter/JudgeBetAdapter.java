/*
 * Shows a list of bet participations for judging, one emoji-capable description per row. The list
 * starts as null and is filled through setParticipations, which also tells the list view to
 * redraw. getView reuses a recycled row's holder from its tag and gives each description a click
 * listener for that row's participation.
 */
package com.ralvatro.dudu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.bean.UserBetParticipation;

import java.util.List;

/*
* 评审注单
* */

public class JudgeBetAdapter extends BaseAdapter {
    Activity activity;

    public JudgeBetAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null until setParticipations is called; getCount then reports 0, so getView is not asked for
     * rows.
     */
    private List<UserBetParticipation> participations;

    public int getCount() {
        return participations == null ? 0 : participations.size();
    }

    public Object getItem(int position) {
        return participations == null ? null : participations.get(position);
    }

    public long getItemId(int position) {
        // The id is just the row position, since participations carry no id used here.
        return participations == null ? 0L : position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        JudgeBetViewHolder viewHolder;
        // A row is inflated and its views looked up only when no recycled view is offered; the
        // holder is kept in the tag so later binds skip findViewById.
        if (view == null) {
            viewHolder = new JudgeBetViewHolder(this);
            view = LayoutInflater.from(activity).inflate(R.layout.lab_type_item, null);
            viewHolder.descriptionText = (EmojiconTextView) view.findViewById(R.id.butto);
            viewHolder.extraText = (EmojiconTextView) view.findViewById(R.id.temp);
            view.setTag(viewHolder);
        } else {
            viewHolder = (JudgeBetViewHolder) view.getTag();
        }
        UserBetParticipation participation = (UserBetParticipation) getItem(position);
        viewHolder.descriptionText.setText(participation.getBetdescribe());
        //跳到注单详细
        viewHolder.descriptionText.setOnClickListener(new JudgeBetOpenListener(this, participation));
        return view;
    }

    public List<UserBetParticipation> getParticipations() {
        return participations;
    }

    public void setParticipations(List<UserBetParticipation> participations) {
        this.participations = participations;
        // Passing null empties the list, because getCount then returns 0.
        this.notifyDataSetChanged();
    }
}
