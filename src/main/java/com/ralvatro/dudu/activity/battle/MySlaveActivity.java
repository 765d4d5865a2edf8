/*
 * Shows a paged list of users linked to a given user, either their slaves or their masters as
 * chosen by the key_data extra, and opens a user's profile on tap. initViews reads the extras,
 * sets the title and empty text, and wires up the list and the pull layout. onCreate then requests
 * page 1 through loadSlaves. Responses land in SlaveListResponseListener, which fills the adapter,
 * sets pageNumber and switches the pull mode. SlaveRefreshListener issues the refresh and load
 * more requests. pageNumber, refreshLayout and adapter are shared with those two listeners.
 */
package com.ralvatro.dudu.activity.battle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.activity.mine.OtherCenterActivity;
import com.ralvatro.dudu.adapter.UserIconAdapter;
import com.ralvatro.dudu.bean.UserVO;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullableListView;

import java.util.HashMap;

public class MySlaveActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    //标题栏左侧返回图标
    private ImageView headerIcon , backButton;
    //标题栏文字描述
    private TextView titleText;
    private TextView emptyTitleText;
    private TextView emptyHintText;
    //错误界面
    private RelativeLayout errorLayout;
    private ImageView errorLeftIcon;
    private ImageView errorRightIcon;
    private TextView errorText;
    private ImageView errorExtraIcon;
    //列表控件
    private PullableListView slaveListView;
    /**
     * Package-visible, like adapter and pageNumber, because both listener classes read or change
     * them directly.
     */
    PullToRefreshLayout refreshLayout;

    UserIconAdapter adapter;

    private String flag;
    private String TAG = MySlaveActivity.class.getSimpleName();

    private String userName = "他", userId;


    /**
     * The last page that returned rows. The response listener sets it to 1 after a non-empty first
     * page and adds one after a non-empty extra page. So with pageNumber 2, a load more asks for
     * 3, and an empty answer leaves it at 2.
     */
    int pageNumber = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_slave);
        initViews();
        loadSlaves(false , false , pageNumber);
    }


    private void initViews(){

        userId=getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("data");
        flag = getIntent().getStringExtra("key_data");
        backButton=(ImageView)findViewById(R.id.iv_back);
        titleText = (TextView)findViewById(R.id.tv_top_title);
        emptyTitleText = (TextView)findViewById(R.id.tv_list_title);

        headerIcon = (ImageView)findViewById(R.id.iv_top_right);

        emptyHintText= (TextView)findViewById(R.id.tv_retry);
        //列表控件
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.layout_refresh);
        slaveListView = (PullableListView) findViewById(R.id.list_view);
        //错误界面
        errorLayout = (RelativeLayout) findViewById(R.id.rl_error);
        errorLeftIcon = (ImageView) findViewById(R.id.iv_error_left);
        errorRightIcon = (ImageView) findViewById(R.id.iv_error_right);
        errorText = (TextView) findViewById(R.id.tv_error);
        errorExtraIcon = (ImageView) findViewById(R.id.iv_error_extra);

        //0:奴隶列表  1:主人列表
        if (flag.equals("0")) {
            // An empty userId means the signed-in user, so the titles say 我的. loadSlaves
            // substitutes the session id for the request only later, after these titles are set.
            if(TextUtils.isEmpty(userId)) {
                titleText.setText("我的奴隶");
                emptyHintText.setText("你还没有奴隶额...");
            }
            else {
                titleText.setText(userName+"的奴隶");
                emptyHintText.setText(userName+"还没有奴隶额...");
            }

        } else {
            if(TextUtils.isEmpty(userId)) {
                titleText.setText("我的主人");
                emptyHintText.setText("你还没有主人额...");
            }
            else {
                titleText.setText(userName+"的主人");
                emptyHintText.setText(userName+"还没有主人额...");
            }
        }


        // The retry text serves as the list's empty view, so it shows the no-slaves or no-masters
        // message while the adapter is empty.
        slaveListView.setEmptyView(emptyHintText);

        adapter = new UserIconAdapter(this);
        slaveListView.setAdapter(adapter);
        slaveListView.setOnItemClickListener(this);

        backButton.setOnClickListener(this);
        refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
        refreshLayout.setOnRefreshListener(new SlaveRefreshListener(this));
        
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    final void loadSlaves(boolean loadMore, boolean refresh, int pageNumber) {
        // Only the first load from onCreate shows the progress dialog. The response listener
        // dismisses it on every outcome, whether it was shown or not.
        if (!loadMore && !refresh) {
            progressDialog.setMessage("正在加载...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
        if(TextUtils.isEmpty(userId))
            userId = UserSession.getUserId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", pageNumber + "");
        // showSize is AppConfig.PAGE_SIZE, the same size the response listener compares a page
        // against to decide whether load more stays on.
        params.put("showSize", AppConfig.PAGE_SIZE);
        //0:奴隶列表  1:主人列表
        params.put("flag", flag);

        httpClient.postJson(TAG, "http://bet.example//war/1.4/getUserOwnerSlaveList/", params, new SlaveListResponseListener(this, loadMore));
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels any request still queued under TAG, the tag loadSlaves passes with the list
        // request.
        RequestQueueHolder.getRequestQueue(this).cancelAll(TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows from UserIconAdapter are UserVO items, and the tapped user's id goes to
        // OtherCenterActivity under key_other_userid.
        UserVO user = (UserVO) parent.getItemAtPosition(position);
        Intent intent=new Intent(MySlaveActivity.this,OtherCenterActivity.class);
        intent.putExtra("key_other_userid",user.getUserId());
        startActivity(intent);
    }

}
