/*
 * Shows a summary of one bet: its expiry time, its participant count with up to five avatars, its
 * status and its vote counts. For the bet's creator it also shows the number of join requests.
 * showBet fills the views and stores the bet, so it must run after onCreateView has found them.
 * Taps on the request, participant and status rows open other screens with the bet id, and are
 * ignored until a bet is stored.
 */
package com.ralvatro.dudu.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.home.CheckJoinActivity;
import com.ralvatro.dudu.activity.home.MyParticipantListActivity;
import com.ralvatro.dudu.activity.home.ResultDetailActivity;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.bean.UserBean;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.fragment.BaseFragment;
import com.ralvatro.dudu.view.CircleImageView;
import com.ralvatro.dudu.view.pullview.PullToRefreshTopLayout;

import java.util.ArrayList;

/**
 * 赌约简介
 */
public class GoalSurveyFragment extends BaseFragment implements View.OnClickListener{

	// view
	private TextView expireTimeView;
	private TextView successView;
	private TextView failView;
	private TextView abstainView;
	private TextView statusView;
	private TextView applyCountView;
	private TextView participantCountView;
	private TextView extraTitleView;
	private TextView hintView;
	private LinearLayout applyLayout;
	private LinearLayout participantListLayout;
	private LinearLayout avatarContainer;
	private LinearLayout resultLayout;
	
	private PullToRefreshTopLayout pullRefreshLayout;
	
	private BetBean bet;
	/**
	 * Pending join request count, parsed in showBet only when the current user created the bet;
	 * the request row opens CheckJoinActivity only while this is above zero.
	 */
	private int applyCount = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initViews(inflater.inflate(R.layout.fragment_goal_survey, null));
	}
	

	private View initViews(View view){
		expireTimeView = (TextView)view.findViewById(R.id.goalsurvey_expire_time);
		participantCountView = (TextView)view.findViewById(R.id.goalsurvey_participants_count);
		avatarContainer = (LinearLayout)view.findViewById(R.id.goalsurvey_participants_icon_container);
		extraTitleView = (TextView)view.findViewById(R.id.goalsurvey_extra_title);
		hintView = (TextView)view.findViewById(R.id.goalsurvey_hint);
		
		applyLayout = (LinearLayout)view.findViewById(R.id.goalsurvey_newapply_layout);
		applyCountView = (TextView)view.findViewById(R.id.goalsurvey_newapply_count);
		statusView = (TextView)view.findViewById(R.id.goalsurvey_status);
		successView = (TextView)view.findViewById(R.id.goalsurvey_success_count);
		failView =(TextView)view.findViewById(R.id.goalsurvey_fail_count);
		abstainView = (TextView)view.findViewById(R.id.goalsurvey_abstain_count);
		participantListLayout = (LinearLayout)view.findViewById(R.id.goalsurvey_participants_layout);
		resultLayout = (LinearLayout)view.findViewById(R.id.goalsurvey_goalstatus_layout);
		// The request row gets its click listener only in showBet, and only for the creator.
		resultLayout.setOnClickListener(this);
		participantListLayout.setOnClickListener(this);
		return view;
	}

	public void showBet(BetBean bet){
		if(bet != null){
			this.setBet(bet);
			// Every space becomes a line break, so a date and a time separated by one space show
			// on two lines.
			expireTimeView.setText(bet.getExpiretime().replaceAll(" ", "\n"));

			/**
			 * 参赛者
			 */
			ArrayList<UserBean> participants = bet.getParticipation();
			int participantCount = 0;
			if(participants != null){
				participantCount = participants.size();
			}
			// The count label shows 0 when the participant list is null.
			participantCountView.setText("参与人 "+participantCount);
			showParticipants(avatarContainer, participants);
			// Only the creator sees the request row; for anyone else this method leaves its
			// visibility unchanged.
			if(bet.getUserId().equals(UserSession.getUserId())){
				applyLayout.setVisibility(View.VISIBLE);
				// parseInt throws NumberFormatException if the count is not a plain integer.
				applyCount = Integer.parseInt(bet.getApplyParticipateCount());
				applyCountView.setText(Html.fromHtml("<font color='#df473b'>"+bet.getApplyParticipateCount()+"</font>个新申请"));
			}

			/**
			 * Du约状态
			 */
			String status = bet.getStatus();
			// Codes 0, 1 and 2 become readable text; any other value is shown as it is, and null
			// appears as the word null once concatenated.
			if(status != null && status.equals("0"))
				status = "Du约进行中...";
			else if(status != null && status.equals("1"))
				status = "Du约已结束";
			else if(status != null && status.equals("2"))
				status = "Du约判定中...";

			statusView.setText(Html.fromHtml("Du约状态："+"<font color='#df473b'>"+status+"</font>"));
			successView.setText(bet.getSuccess()+"人");
			failView.setText(bet.getFail()+"人");
			abstainView.setText(bet.getAbstention()+"人");

			//只显示给发起人
			if(bet.getUserId().equals(UserSession.getUserId())){
				// This repeats the creator check above and replaces the count text, so the label
				// the user sees is this second one.
				applyLayout.setVisibility(View.VISIBLE);
				applyLayout.setOnClickListener(this);
				applyCountView.setText(Html.fromHtml("<font color='#df473b'>"+bet.getApplyParticipateCount()+"</font>个申请"));
			}
		}
	}

	@Override
	public void onClick(View view){
		// Clicks that arrive before showBet has stored a bet do nothing.
		if(this.bet != null){
			switch (view.getId()) {
			case R.id.goalsurvey_newapply_layout:
				// Request handling is refused while the bet is being judged (2) or has finished
				// (1); with no pending requests the tap does nothing.
				if("2".equals(bet.getStatus()))
					showToast("Du约正在判定中，无法进行相关操作");
				else if("1".equals(bet.getStatus()))
					showToast("Du约已结束，无法进行相关操作");
				else if(applyCount > 0){
					Intent applyIntent = new Intent(activity, CheckJoinActivity.class);
					applyIntent.putExtra("key_bet_id", bet.getBetid());
					startActivity(applyIntent);
				}
				break;
			// The participant list opens whatever the bet status is.
			case R.id.goalsurvey_participants_layout:
				Intent participantIntent = new Intent(activity, MyParticipantListActivity.class);
				participantIntent.putExtra("key_bet_id", bet.getBetid());
				startActivity(participantIntent);
				break;
			case R.id.goalsurvey_goalstatus_layout:
				Intent detailIntent = new Intent(activity, ResultDetailActivity.class);
				// ResultDetailActivity shows the vote buttons only for false, so the exact string 1
				// (the user may judge) sends false; any other value sends true.
				if(bet.getIsDetermineBet().equals("1"))
					detailIntent.putExtra("key_isDetermineBet",false);
				else
					detailIntent.putExtra("key_isDetermineBet",true);
				detailIntent.putExtra("key_bet_id", bet.getBetid());
				
				detailIntent.putExtra("key_publishUserId", bet.getUserid());
				
				startActivity(detailIntent);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Fills the avatar row with at most five participants; a null list leaves the row as it was.
	 */
	private void showParticipants(LinearLayout avatarLayout, ArrayList<UserBean> participants){
		if(participants != null){
			// Clearing first keeps repeated showBet calls from stacking avatars.
			avatarLayout.removeAllViews();

			int participantCount = participants.size();
			// Example: eight participants draw five avatars, and three draw three.
			int maxAvatarCount = participantCount > 5 ? 5 : participantCount;

			for(int i = 0; i < maxAvatarCount; ++i){
				View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_goaltpic, null);
				avatarLayout.addView(inflate);
				CircleImageView imageView = (CircleImageView)inflate.findViewById(R.id.mini_avatar_iv);
				// Glide loads each icon into the circle view, showing the default icon until it
				// arrives and caching on disk.
				Glide.with(activity)
				.load(participants.get(i).getIcon())
				.centerCrop()
				.placeholder(R.drawable.default_icon)
				.crossFade()
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
				imageView.refreshDrawableState();
			}
		}
	}
	
	public void setPullRefreshLayout(PullToRefreshTopLayout pullRefreshLayout) {
		this.pullRefreshLayout = pullRefreshLayout;
	}


	public void setBet(BetBean bet) {
		this.bet = bet;
	}

}
