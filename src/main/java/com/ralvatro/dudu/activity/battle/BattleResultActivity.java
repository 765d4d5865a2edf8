/*
 * Shows the outcome of one battle: the signed-in user's avatar and nickname, a win or loss banner,
 * up to three linked users, a share button and, after a win, a button into the slave list.
 * onCreate reads the win flag and the battle id from the intent and asks the presenter for the
 * score. The presenter reports back through onWarScoreLoaded, the WarScoreView callback, which
 * fills every view. The three slot lists are filled once in initViews and indexed in step by that
 * callback. Share results come back through onActivityResult and are handed to ShareHelper, which
 * onCreate initialises.
 */
package com.ralvatro.dudu.activity.battle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.base.BaseInitActivity;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.mvp.modle.vo.UserWarScoreResVO;
import com.ralvatro.dudu.mvp.presenter.BattleResultPresenter;
import com.ralvatro.dudu.mvp.view.WarScoreView;
import com.ralvatro.dudu.utils.ShareHelper;
import com.ralvatro.dudu.utils.ToastUtils2;
import com.ralvatro.dudu.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 对战结果
 */
public class BattleResultActivity extends BaseInitActivity implements WarScoreView {

    /**
     * Assigned only in initData, and onCreate calls it, so initData must have run before the
     * loadBattleResult call.
     */
    BattleResultPresenter presenter;
    /**
     * Read from the intent in onCreate, not from the loaded score, and false when the extra is
     * absent. It picks the banner branch in onWarScoreLoaded and is also passed to the share
     * popup.
     */
    boolean isWin = false;

    //互动结果头像
    private CircleImageView userAvatar;
    //互动结果昵称
    private TextView userNickname;
    //互动结果
    private TextView resultStatus;
    private ImageView resultIcon;
    private LinearLayout slavesSection;
    private LinearLayout winBadgeLayout;
    private TextView resultMessage;
    //奴隶容器
    private LinearLayout slaveContainer1, slaveContainer2, slaveContainer3;
    //奴隶头像
    private CircleImageView slaveAvatar1, slaveAvatar2, slaveAvatar3;
    //奴隶名称
    private TextView slaveName1, slaveName2, slaveName3;


    private TextView viewSlavesButton;
    private ImageView shareButton;

    //标题栏控件
    private TextView headerLeftText, titleText, headerRightText , headerExtraText;
    //标题栏图标
    private ImageView headerIcon , backIcon;

    /**
     * Index i in each of the three slot lists belongs to the same container, avatar and name,
     * because initViews adds them in the same 1, 2, 3 order. onWarScoreLoaded relies on that
     * alignment and on there being exactly three slots.
     */
    List<TextView> slaveNameViews = new ArrayList<>();
    List<CircleImageView> slaveAvatarViews = new ArrayList<>();

    List<LinearLayout> slaveContainerViews = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareHelper.getInstance().init(this);
        setContentView(R.layout.activity_battle_result);
        isWin = getIntent().getBooleanExtra("key_battle_issuccess", false);
        // The battle id travels under the key warId, and the screen is filled by onWarScoreLoaded,
        // not by this call.
        presenter.loadBattleResult(getIntent().getStringExtra("warId"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initViews() {

        //标题栏控件
        headerLeftText = (TextView) findViewById(R.id.tv_title_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        headerRightText = (TextView) findViewById(R.id.tv_title_right);
        headerExtraText = (TextView) findViewById(R.id.tv_title_extra);

        //标题栏图标
        headerIcon = (ImageView) findViewById(R.id.iv_title_extra);
        backIcon = (ImageView) findViewById(R.id.iv_result_back);


        userAvatar = (CircleImageView) findViewById(R.id.avatar_user);
        userNickname = (TextView) findViewById(R.id.tv_user_name);

        resultStatus = (TextView) findViewById(R.id.tv_result_type);
        resultIcon = (ImageView) findViewById(R.id.iv_result_type);

        slavesSection = (LinearLayout) findViewById(R.id.section_slaves);
        winBadgeLayout = (LinearLayout) findViewById(R.id.layout_win_icon);
        resultMessage = (TextView) findViewById(R.id.tv_result_text);

        slaveContainer1 = (LinearLayout) findViewById(R.id.layout_slave_container1);
        slaveAvatar1 = (CircleImageView) findViewById(R.id.avatar_slave1);
        slaveName1 = (TextView) findViewById(R.id.tv_slave_name1);

        slaveContainer2 = (LinearLayout) findViewById(R.id.layout_slave_container2);
        slaveAvatar2 = (CircleImageView) findViewById(R.id.avatar_slave2);
        slaveName2 = (TextView) findViewById(R.id.tv_slave_name2);

        slaveContainer3 = (LinearLayout) findViewById(R.id.layout_slave_container3);
        slaveAvatar3 = (CircleImageView) findViewById(R.id.avatar_slave3);
        slaveName3 = (TextView) findViewById(R.id.tv_slave_name3);

        viewSlavesButton = (TextView) findViewById(R.id.btn_view_slaves);
        shareButton = (ImageView) findViewById(R.id.btn_share);

        slaveAvatarViews.add(slaveAvatar1);
        slaveAvatarViews.add(slaveAvatar2);
        slaveAvatarViews.add(slaveAvatar3);
        slaveNameViews.add(slaveName1);
        slaveNameViews.add(slaveName2);
        slaveNameViews.add(slaveName3);
        slaveContainerViews.add(slaveContainer1);
        slaveContainerViews.add(slaveContainer2);
        slaveContainerViews.add(slaveContainer3);
        titleText.setText("战绩");
    }

    @Override
    protected void initData() {
        presenter = new BattleResultPresenter(this,this);
    }

    @Override
    public void onWarScoreLoaded(final UserWarScoreResVO vo) {
        // The avatar comes from the session, not from vo, while the nickname is taken from vo. The
        // default avatar shows until the image loads.
        Glide.with(this).load(UserSession.getAvatarUrl()).centerCrop().dontAnimate().placeholder(R.mipmap.default_avatar).into(userAvatar);
        userNickname.setText(vo.getUserNickName());
        // The share button stays hidden until a score has loaded, and its click passes the same vo
        // and win flag the screen shows.
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                presenter.showSharePopup(v,isWin,vo);
            }
        });

        if (isWin) {
            viewSlavesButton.setVisibility(View.VISIBLE);
            viewSlavesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens MySlaveActivity for the signed-in user. Flag 0 selects the slave list
                    // there, and when userId is non-empty its title becomes the data extra plus
                    // 的奴隶, here TA的奴隶.
                    Intent intent=new Intent(BattleResultActivity.this , MySlaveActivity.class);
                    intent.putExtra("userId" , UserSession.getUserId());
                    intent.putExtra("data" , "TA");
                    intent.putExtra("key_data" , "0");
                    startActivity(intent);
                }
            });
            // A win sets resultIcon and winBadgeLayout selected and a loss clears them. Together
            // with the text and the left padding (60dp on a win, 17dp on a loss), that is how the
            // banner changes.
            resultIcon.setSelected(true);
            resultStatus.setText("在对战中获胜");
            resultIcon.setSelected(true);
            winBadgeLayout.setSelected(true);
            resultMessage.setPadding(ToastUtils2.dpToPx(this, 60),0,0,0);
            // The count shown comes from getSlaveCount, which is separate from the length of the
            // slot list drawn below.
            resultMessage.setText("捕获" + vo.getSlaveCount() + "只野生奴隶");
        } else {
            viewSlavesButton.setVisibility(View.GONE);
            resultMessage.setText("愿DU服输，你的主人是");
            resultIcon.setSelected(false);
            resultStatus.setText("在对战中失败");
            resultIcon.setSelected(false);
            winBadgeLayout.setSelected(false);
            resultMessage.setPadding(ToastUtils2.dpToPx(this, 17),0,0,0);
        }

        // At most three slots are drawn. With 2 entries, slots 0 and 1 are filled and slot 2 is
        // hidden. With 5 entries, entries 3 and 4 are not shown. With 0 entries, the whole section
        // is hidden.
        int size = vo.getSlaveListInfoVOArrayList().size();
        if (size > 0) {
            slavesSection.setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; i++) {

                if (i < size) {
                    Glide.with(this).load(vo.getSlaveListInfoVOArrayList().get(i).getIcon()).centerCrop().dontAnimate().placeholder(R.mipmap.default_avatar).into(slaveAvatarViews.get(i));
                    slaveNameViews.get(i).setText(vo.getSlaveListInfoVOArrayList().get(i).getUserNickName());
                    slaveContainerViews.get(i).setVisibility(View.VISIBLE);
                } else {
                    slaveContainerViews.get(i).setVisibility(View.GONE);
                }
            }
        } else {
            slavesSection.setVisibility(View.GONE);
        }


    }

}
