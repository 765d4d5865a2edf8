/*
 * Lists a user's bets page by page for the id given through setUserId. loadBets fetches page 1
 * from the start, and MyBetsLoadMoreListener raises page and calls loadMoreBets for each later
 * page. Their callbacks, MyBetsRefreshCallback and MyBetsLoadMoreCallback, write adapter,
 * listView, page and lastBetId back into this fragment. EventBus subscribers keep loaded rows in
 * step with bets that are changed or deleted elsewhere.
 */
package com.ralvatro.dudu.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.adapter.ArrangeAdapter;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.fragment.BaseFragment;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.view.LoadMoreListView;
import com.ralvatro.dudu.view.pullview.PullToRefreshTopLayout;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MyBetsFragment extends BaseFragment {
    private String TAG = "ISendFragment";
    public String userId;

    LoadMoreListView listView;
    ArrangeAdapter adapter;
    /**
     * Must be supplied through setRefreshLayout before onCreateView; initListView hands it to the
     * list, and MyBetsRefreshCallback ends its refresh on every reply.
     */
    private PullToRefreshTopLayout refreshLayout;

    /**
     * MyBetsLoadMoreListener raises this before each loadMoreBets call; MyBetsRefreshCallback sets
     * it back to 1 when a refresh returns bets.
     */
    int page = 1;//预测的页数
    /**
     * Holds the betid of the last loaded row and is sent as betId when loading more; loadBets
     * resets it.
     */
    String lastBetId = "0"; //预测的id

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public PullToRefreshTopLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setRefreshLayout(PullToRefreshTopLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_arrange, null);
        initListView(contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private View initListView(View contentView) {
        listView = (LoadMoreListView) contentView.findViewById(R.id.lv_top);
        adapter = new ArrangeAdapter(getActivity());
        // getRefreshLayout returns whatever setRefreshLayout stored, so the caller must set it
        // before the view is created.
        listView.setPullToRefreshTopLayout(getRefreshLayout());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyBetsItemClickListener(this));
        listView.setOnLoadListener(new MyBetsLoadMoreListener(this));
        // From here until onDestroy unregisters it, the two subscriber methods below receive their
        // events.
        EventBus.getDefault().register(this);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page loads once the activity exists, using the userId that setUserId stored
        // earlier.
        loadBets();
    }

    //加载刷新的数据
    public void loadBets() {
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("userid", userId);
        // page is sent as the string "1" here, while loadMoreBets sends the int field; the field
        // itself is reset only by MyBetsRefreshCallback.
        requestMap.put("page", "1");
        requestMap.put("currentUserId", UserSession.getUserId());
        requestMap.put("showSize", AppConfig.PAGE_SIZE);
        // Resetting lastBetId makes the refresh start from the top instead of after the last
        // loaded bet.
        lastBetId = "0";
        requestMap.put("betId", lastBetId); //预测的id
        httpClient.postJson(TAG, "http://server.example//betsList/", requestMap, new MyBetsRefreshCallback(this));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        RequestQueueHolder.getRequestQueue(getActivity()).cancelAll(TAG);
        super.onDestroy();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "goal_list_upate")
    public void updateCommentNum(Object event) {
        BetBean betBean = (BetBean) event;
        // indexOf matches with BetBean's equals, so the posted object need not be the same
        // instance as the row; with no match (-1) nothing changes.
        int index = adapter.getBetList().indexOf(betBean);
        if (index != -1) {
            adapter.getBetList().set(index, betBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "goal_list_delete_one")
    public void updateDeleteBet(Object event) {
        BetBean betBean = (BetBean) event;
        int index = adapter.getBetList().indexOf(betBean);
        if (index != -1 && adapter.getBetList().size() > index) {
            adapter.getBetList().remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    final void loadMoreBets() {
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("userid", userId);
        requestMap.put("currentUserId", UserSession.getUserId());
        // page has already been raised by MyBetsLoadMoreListener, and lastBetId marks where the
        // previous page ended.
        requestMap.put("page", page);
        requestMap.put("showSize", AppConfig.PAGE_SIZE);
        requestMap.put("betId", lastBetId);

        // Same endpoint and tag as loadBets, so onDestroy cancels both kinds of request.
        httpClient.postJson(TAG, "http://server.example//betsList/", requestMap, new MyBetsLoadMoreCallback(this));
    }

    /**
     * 滑动到顶部
     */
    public void scrollToTop() {
        // setSelection(0) jumps straight to the first row, without scrolling animation.
        listView.setSelection(0);
    }
}
