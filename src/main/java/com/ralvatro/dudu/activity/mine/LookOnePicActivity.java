/*
 * Full-screen viewer for one picture whose path arrives in the key_path extra. The path is wrapped
 * in a single ImageBean and shown through an ImagePagerAdapter on a ViewPager, with the status bar
 * colored black. The page counter text is filled in, but the counter view stays hidden. No
 * instance state is ever saved.
 */
package com.ralvatro.dudu.activity.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.adapter.ImagePagerAdapter;
import com.ralvatro.dudu.bean.ImageBean;
import com.ralvatro.dudu.utils.StatusBarUtils;

import java.util.ArrayList;

public class LookOnePicActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView pageCounter;
    private ArrayList<ImageBean> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTintStatusBar(false);
        setContentView(R.layout.activity_look_one_pic);
        StatusBarUtils.setStatusBarColor(this, 0, android.R.color.black);

        // The list is created before initViews, which adds the only image to it.
        images = new ArrayList<ImageBean>();
        initViews(savedInstanceState);
    }

    private void initViews(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra("key_path");
        ImageBean bean = new ImageBean();
        bean.setPath(path);
        images.add(bean);

        viewPager = findTypedView(R.id.vp_look_one_pic);
        pageCounter = findTypedView(R.id.tv_look_one_pic);
        pageCounter.setVisibility(View.GONE);

        // The adapter gets the same list object, and its count decides how many pages exist.
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), images);
        viewPager.setAdapter(pagerAdapter);

        // The list holds one image, so the hint is formatted as page 1 of 1.
        String pageHint = this.getString(R.string.hint_picture_number, 1, viewPager.getAdapter().getCount());
        pageCounter.setText(pageHint);
    }

    @Override
    public void finish() {
        super.finish();
    }

    // 不保存页面状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }
}
