/*
 * Lists proof entries, each with a count, time, description and a row of proof pictures. The
 * constructor works out one square image size from the screen width. getView binds the text and
 * calls bindPics, which rebuilds the picture row with Glide-loaded images. Each image gets a click
 * listener holding its index and a BetBean wrapping that row's picture list. setPics replaces the
 * data and addPics appends to it; both trigger a redraw.
 */
package com.ralvatro.dudu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.bean.ProvePicBean;

import java.util.ArrayList;

public class ProvePicAdapter extends BaseAdapter {
	public ProvePicAdapter(Activity activity) {
		this.activity = activity;
		// Three squares share the width left after both side paddings and 20 px of gaps; for a
		// 1080 px screen and 30 px padding that is (1080 - 60 - 20) / 3 = 333 px.
		int ww = (AppConfig.screenWidth - activity.getResources().getDimensionPixelSize(R.dimen.padding) * 2 - 20) / 3;
		itemParams = new LinearLayout.LayoutParams(ww, ww);
		itemParams.setMargins(0, 0, 10, 0);
	}

	Activity activity;
	private ArrayList<ProvePicBean> pics;
	/**
	 * One LayoutParams object is shared by every image in every row.
	 */
	private LinearLayout.LayoutParams itemParams;
	@Override
	public int getCount() {
		return pics == null ? 0 : pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics == null ? null : pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return pics == null ? 0 : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ProvePicViewHolder holder;
		if (view == null) {
			holder = new ProvePicViewHolder(this);
			view = LayoutInflater.from(activity).inflate(R.layout.prove_pic_item, null);
			holder.countText = (TextView) view.findViewById(R.id.title);
			holder.timeText = (TextView) view.findViewById(R.id.time);
			holder.describeText = (TextView) view.findViewById(R.id.subtitle);
			holder.container = (LinearLayout) view.findViewById(R.id.gridView);
			view.setTag(holder);
		} else {
			holder = (ProvePicViewHolder) view.getTag();
		}

		ProvePicBean pic = (ProvePicBean) getItem(position);
		holder.countText.setText(pic.getSurplusProveCount());
		holder.timeText.setText(pic.getAddtime());
		holder.describeText.setText(pic.getProvedescribe());
		bindPics(holder.container, pic.getProvePics());

		return view;
	}

	/**
	 * Replaced on each bindPics call with a non-null list; listeners keep the BetBean that was
	 * current when they were created.
	 */
	private BetBean bet = null;

	private void bindPics(LinearLayout container, ArrayList<String> list) {

		// Clears images left by the recycled row's previous item, also when this one has none.
		container.removeAllViews();
		if (list != null) {
			// A fresh BetBean per call means listeners of other rows keep their own picture list.
			bet = new BetBean();
			bet.setProvePics(list);
			for (int i = 0; i < list.size(); i++) {
				ImageView image = new ImageView(activity);
				Glide.with(activity).load(list.get(i)).centerCrop().placeholder(R.drawable.default_one).crossFade().into(image);
				// The index tells the listener which of the row's pictures was tapped.
				image.setOnClickListener(new ProvePicImageListener(this, i, bet));
				image.setLayoutParams(itemParams);
				container.addView(image);
			}
		}
	}

	public void setPics(ArrayList<ProvePicBean> pics) {
		this.pics = pics;
		notifyDataSetChanged();
	}

	/**
	 * On the first call the caller's list object itself is adopted, so later appends change that
	 * same list.
	 */
	public void addPics(ArrayList<ProvePicBean> pics) {
		if (this.pics == null) {
			this.pics = pics;
		} else {
			this.pics.addAll(pics);
		}
		notifyDataSetChanged();
	}
}
