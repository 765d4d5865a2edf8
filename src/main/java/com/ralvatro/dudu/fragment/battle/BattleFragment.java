/*
 * Shows the battle list through BattleAdapter and loads it through BattlePresenter, which reports
 * back through the WarListView methods. initView wires the pull layout; initData builds the
 * presenter and adapter, reports the guide flag to the host and requests page 1. onRefresh and
 * onLoadMore request further pages. Each result replaces or extends the rows, ends the pull
 * gesture, and turns pull-up on only after a full page. A vote result raises the chosen option's
 * count and marks it as the user's choice in place.
 */
package com.ralvatro.dudu.fragment.battle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.adapter.BattleAdapter;
import com.ralvatro.dudu.base.BaseFragment;
import com.ralvatro.dudu.listener.FlagCallback;
import com.ralvatro.dudu.mvp.modle.vo.BattleCommentVo;
import com.ralvatro.dudu.mvp.modle.vo.SimpleWarListResVO;
import com.ralvatro.dudu.mvp.modle.vo.VoteInfoVO;
import com.ralvatro.dudu.mvp.presenter.BattlePresenter;
import com.ralvatro.dudu.mvp.view.WarListView;
import com.ralvatro.dudu.utils.PreferenceUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;
import com.ralvatro.dudu.view.pullview.PullableListView;

import java.util.List;

/**
 * 对战：every battle, 10 per page, as cards with their two options. Pull down reloads page 1 and
 * pull up appends the next page; a long press on an option votes.
 */
public class BattleFragment extends BaseFragment implements WarListView, PullToRefreshListener {

    private LinearLayout container;
    private View emptyView;
    private PullToRefreshLayout refreshLayout;
    private PullableListView battleListView;

    private BattlePresenter presenter;
    private BattleAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_battle, null);
    }

    @Override
    protected void initView() {
        container = (LinearLayout) getView().findViewById(R.id.layout_battle);
        emptyView = getView().findViewById(R.id.tv_list_empty);
        refreshLayout = (PullToRefreshLayout) getView().findViewById(R.id.layout_refresh);
        battleListView = (PullableListView) getView().findViewById(R.id.lv_battle);
        battleListView.setEmptyView(emptyView);
        // Pull-up starts disabled; onWarListLoaded enables it once a full page arrives.
        refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        presenter = new BattlePresenter(getActivity(), this);
        adapter = new BattleAdapter(getActivity(), container, presenter);
        battleListView.setAdapter(adapter);
        // The guide overlay shows until MainActivity stores false under guideSP/guideSP_show.
        ((FlagCallback) getActivity()).onToggled(PreferenceUtils.getBooleanPreference(getActivity(), "guideSP", "guideSP_show", true));
        presenter.showLoading(true, "正在加载对战信息，请稍后...");
        // An empty user id asks for every battle.
        presenter.loadWarListPage(true, "", 1, 1);
    }

    @Override
    public void onWarListLoaded(boolean refresh, List<SimpleWarListResVO> warList) {
        adapter.refreshData(refresh, warList);
        // refresh tells which gesture started the request, so only that gesture's indicator is
        // finished.
        if (refresh) {
            refreshLayout.refreshFinish(0);
        } else {
            refreshLayout.loadmoreFinish(0);
        }
        // a full page of 10 means more may follow
        if (warList.size() == 10) {
            refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
        } else {
            // A short page, such as 7 rows, is the last one, so pull-up stays off until a refresh
            // brings back a full page.
            refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
        }
    }

    @Override
    public void onWarDetailLoaded(SimpleWarListResVO war, List<BattleCommentVo> comments) {
    }

    /**
     * The vote went through: the card at row counts it and shows it as the user's choice.
     */
    @Override
    public void onWarPageChanged(int side, int row, boolean agree) {
        SimpleWarListResVO war = adapter.getItems().get(row);
        // Option 0 is the agree side and option 1 the other. For example, agree false with counts
        // 3 and 5 raises the second count to 6.
        VoteInfoVO vote = war.getVoteInfoVO().get(agree ? 0 : 1);
        vote.setVoteCount(vote.getVoteCount() + 1);
        war.setUserOpt(vote.getVoteId());
        // Redraws the cards so the new count and choice appear without a reload.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentsLoaded(boolean refresh, List<BattleCommentVo> comments) {
    }

    /**
     * On failure the rows stay as they were; only the pull gesture is ended so its indicator
     * stops.
     */
    @Override
    public void onLoadFailed(boolean refresh, String title, String message) {
        if (refresh) {
            refreshLayout.refreshFinish(0);
        } else {
            refreshLayout.loadmoreFinish(0);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        presenter.loadWarListPage(true, "", 1, 0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The next page comes from the rows held: 20 rows give 20 / 10 + 1 = 3. A short page has
        // already switched pull-up off, so an uneven count does not reach here through a pull.
        presenter.loadWarListPage(false, "", adapter.getCount() / 10 + 1, 0);
    }
}
