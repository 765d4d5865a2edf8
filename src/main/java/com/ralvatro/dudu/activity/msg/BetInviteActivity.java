/*
 * Shows the current user's bet invitations as swipeable pages, one InviteFragment per invitation,
 * with an "n/total" counter in the title bar. Each onResume reads the bet id from the intent and
 * requests up to 100 invitations. InviteListCallback refills the shared fragment list, moves to
 * the page whose bet id matches and sets the counter, and BetInvitePageListener keeps the counter
 * in step as the user swipes. A fragment calls removeInvitation to drop the page on screen, and
 * finish cancels requests still pending under requestTag.
 */
package com.ralvatro.dudu.activity.msg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.adapter.FragmentListPagerAdapter;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.fragment.msg.InviteFragment;
import com.ralvatro.dudu.net.RequestQueueHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 打Du邀请
 */
public class BetInviteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The title bar view doubles as the page counter: the title set in initViews is replaced by
     * "n/total" once invitations load or a page is selected.
     */
    TextView pageCounter;

    private ImageView backButton;

    ViewPager viewPager;
    TextView emptyView;

    /**
     * The adapter is given this same list in onCreate, and InviteListCallback clears and refills
     * it in place.
     */
    ArrayList<Fragment> fragments;
    FragmentListPagerAdapter adapter;
    private String requestTag = "BetInviteActivity";
    /**
     * Set by InviteListCallback to the number of loaded invitations and used as the counter's
     * total.
     */
    int count = 0;
    int currentPosition = 0;
    /**
     * Bet id to preselect, taken from the intent on each resume; an empty or null value keeps the
     * first page selected.
     */
    String betId = "";

    public FragmentListPagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_invite);
        fragments = new ArrayList<>();
        // Created before initViews because initViews attaches this adapter to the pager.
        adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        initViews();
        bindListeners();
    }

    @Override
    public void finish() {
        super.finish();
        // Drops any request still pending under this tag, so Volley delivers no late response to a
        // closed screen.
        RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
    }

    private void initViews() {
        pageCounter = (TextView) findViewById(R.id.tvTitle);
        pageCounter.setText("打Du邀请");
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        emptyView = (TextView) findViewById(R.id.invite_empty);
    }

    @Override
    protected void onResume() {
        // Running on every resume means that coming back to this screen fetches the list again and
        // rebuilds all pages.
        loadFromIntent();
        super.onResume();
    }

    private void loadFromIntent() {
        betId = getIntent().getStringExtra("key_bet_id");
        loadInvitations();
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(new BetInvitePageListener(this));
    }


    public void removeInvitation(InviteFragment fragment) {
        // With more than one page, the page currently shown is removed and the counter is
        // recomputed. For example, on page 2 of 3 (index 1) index 1 is removed and the counter
        // reads "x/2", using whatever item the pager now shows. When only one page is left, the
        // screen closes instead.
        if (adapter.getCount() > 1) {
            adapter.getFragments().remove(viewPager.getCurrentItem());
            adapter.notifyDataSetChanged();
            pageCounter.setText(viewPager.getCurrentItem() + 1 + "/" + adapter.getCount());
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
    }

    private void loadInvitations() {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        // Page 1 with a page size of 100 loads up to 100 invitations in a single request, so this
        // screen does no further paging.
        params.put("userId", UserSession.getUserId());
        params.put("page", "1");
        params.put("showSize", "100");
        httpClient.postJson(requestTag, "http://bet.server.example//invitationBetList/", params, new InviteListCallback(this));
    }
}
