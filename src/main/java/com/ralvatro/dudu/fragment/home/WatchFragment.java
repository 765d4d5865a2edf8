/*
 * Lists the bets of the user given by setUserId, which must be set before onActivityCreated
 * because loadBets reads userId. For the logged-in user it asks the index endpoint with type "2".
 * For anyone else it asks otherAttentionBets for that user's bets, with the viewer as
 * attentionUserid. Pull gestures go through WatchRefreshListener, and responses go to
 * HomeRefreshCallback and HomeLoadMoreCallback. EventBus "goal_list_upate" events replace a row in
 * place. Registration happens in initView and is undone in onDestroy.
 */
package com.ralvatro.dudu.fragment.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.adapter.ArrangeAdapter;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.fragment.BaseFragment;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullableListView;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class WatchFragment extends BaseFragment {

	int page = 1;
	PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	ArrangeAdapter adapter;
	TextView emptyText;

	/** true表示第一次已加载 */
	private boolean loaded = false;
    /**
     * userId is compared with UserSession's id on each request to choose the endpoint.
     */
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with the register call in initView. Each onCreateView registers again.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_watch, null);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindListeners();
		// page is 1 on the first pass, so the first request loads page 1.
		loadBets(page);
	}

	@Subscriber(mode = ThreadMode.MAIN, tag = "goal_list_upate")
	public void updateCommentNum(Object obj) {
		BetBean bean = (BetBean) obj;
		// indexOf matches by BetBean's equals. A bean not in the list returns -1 and is ignored.
		int index = adapter.getBetList().indexOf(bean);
		if (index != -1) {
			adapter.getBetList().set(index, bean);
			adapter.notifyDataSetChanged();
		}
	}

	private View initView(View parent) {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("正在加载...");
		emptyText = (TextView) parent.findViewById(R.id.goal_emptyElement);
		adapter = new ArrangeAdapter(getActivity());
		refreshLayout = (PullToRefreshLayout) parent
				.findViewById(R.id.sliderefresh_refresh_view);
		// Starts refresh only, as LatestFragment does.
		refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);

		listView = (PullableListView) parent
				.findViewById(R.id.watch_list_view);
		listView.setAdapter(adapter);
		// Registering here means the adapter already exists before any event can reach
		// updateCommentNum.
		EventBus.getDefault().register(this);
		return parent;
	}

	private void bindListeners() {
		refreshLayout.setOnRefreshListener(new WatchRefreshListener(this));
		listView.setOnItemClickListener(new WatchItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	/** 刷新列表 */
	void loadBets(int page) {
		String url;
		HashMap<String, Object> params = new HashMap<String, Object>();
		// For example, if userId equals the session id, the request goes to index/ with userId and
		// type "2". Otherwise it goes to otherAttentionBets/ with userId set to the viewed user
		// and attentionUserid set to the session id.
		if (userId.equals(UserSession.getUserId())) {
			url = "http://server.example//index/";
			params.put("userId", UserSession.getUserId());
			params.put("type", 2 + "");
		} else {
			url = "http://server.example//otherAttentionBets/";
			params.put("userId", userId); // 指定用户的Du约
			params.put("attentionUserid", UserSession.getUserId());
		}
		params.put("page", page + "");
		params.put("showSize", AppConfig.PAGE_SIZE + "");
		// Requests carry the literal tag "WatchFragment". Unlike LatestFragment, no betId is sent.
		httpClient.postJson("WatchFragment", url, params, new HomeRefreshCallback(this));
	}

	/** 加载更多列表记录 */
	void loadMoreBets(int page) {
		String url;
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The parameters are built as in loadBets, and only the callback differs, so both methods
		// must change together.
		if (userId.equals(UserSession.getUserId())) {
			url = "http://server.example//index/";
			params.put("userId", UserSession.getUserId());
			params.put("type", 2 + "");
		} else {
			url = "http://server.example//otherAttentionBets/";
			params.put("userId", userId); // 指定用户的Du约
			params.put("attentionUserid", UserSession.getUserId());
		}
		params.put("page", page + "");
		params.put("showSize", AppConfig.PAGE_SIZE + "");
		httpClient.postJson("WatchFragment", url, params,
				new HomeLoadMoreCallback(this));
	}

}
