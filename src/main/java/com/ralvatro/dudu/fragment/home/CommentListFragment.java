/*
 * Shows a bet's comments in a paged list that loads more when the list asks for it. loadComments
 * posts a page request, and CommentsResponseListener or CommentsErrorListener then update the
 * adapter, the paging fields and the indicators through this fragment's package-visible fields.
 * The loading flag tells the response listener whether a reply is a next page to append or a fresh
 * load that replaces the list. setPullRefreshLayout must come before the view is created, because
 * initViews reads that layout. setBet must come after, because it uses the adapter.
 */
package com.ralvatro.dudu.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.adapter.CommentAdapter;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.fragment.BaseFragment;
import com.ralvatro.dudu.net.ApiJsonRequest;
import com.ralvatro.dudu.net.RequestBodyBuilder;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.view.ConfirmCallback;
import com.ralvatro.dudu.view.LoadMoreListView;
import com.ralvatro.dudu.view.pullview.PullToRefreshTopLayout;

import java.util.HashMap;

public class CommentListFragment extends BaseFragment implements ConfirmCallback{

	LoadMoreListView listView;
	CommentAdapter adapter;

	PullToRefreshTopLayout pullRefreshLayout;
	ImageView emptyView;

	// data
	int page = 1;
	/**
	 * onConfirm sets this before a next-page request, and the response listener clears it after
	 * any reply.
	 */
	boolean loading = false;
	boolean noMoreData = false;
	public BetBean bet;
	private RequestQueue requestQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		requestQueue = RequestQueueHolder.getRequestQueue(getActivity());
		return initViews(inflater.inflate(R.layout.fragment_comment_list, null));
	}

	private View initViews(View view){
		listView = (LoadMoreListView)view.findViewById(R.id.fragment_comment_list_listview);
		adapter = new CommentAdapter(getActivity());

		listView.setPullToRefreshTopLayout(this.getPullRefreshLayout());

		emptyView = (ImageView)view.findViewById(R.id.fragment_comment_list_nocomment_imageview);

		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(this);

		viewCreated = true;
		return view;
	}


	/**
	 * loadComments does nothing until initViews has found the list view.
	 */
	private boolean viewCreated = false;

	public void loadComments(int page, boolean reset){
		if(getBet() != null && viewCreated){

			if(reset){
				this.loading = false;
				this.noMoreData = false;
				// Outside a reset, page is not changed here; the response listener increments it
				// only when a next page returns rows.
				this.page = page;
			}

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("betid", this.getBet().getBetid());
			params.put("page", page+"");
			params.put("showSize", AppConfig.PAGE_SIZE+"");

			ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST,
					"http://api.example//1.2/commentsList/",
					new RequestBodyBuilder().buildRequest(params), 
					new CommentsResponseListener(this),
					new CommentsErrorListener(this));
			requestQueue.add(jsonRequest);
		}
	}

	@Override
	public void onConfirm() {
		if(getBet() != null){
			if(noMoreData)
				listView.onLoadComplete();
			else {
				loading = true;
				// Example: with page 1 shown, this requests page 2. If rows come back, page
				// becomes 2; if none come back, noMoreData is set and later calls only end the
				// load indicator.
				loadComments(page+1, false);
			}
		}
	}

	public PullToRefreshTopLayout getPullRefreshLayout() {
		return pullRefreshLayout;
	}


	public void setPullRefreshLayout(PullToRefreshTopLayout pullRefreshLayout) {
		this.pullRefreshLayout = pullRefreshLayout;
	}
	public BetBean getBet() {
		return bet;
	}

	public void setBet(BetBean bet) {
		this.bet = bet;
		adapter.setKeyword(bet.getBetid());
	}


}
