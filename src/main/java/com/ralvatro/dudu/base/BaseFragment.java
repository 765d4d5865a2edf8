/*
 * Gives fragments a shared setup order: once the host activity exists it stores it, runs the
 * subclass's initView and then initData, and then shows the fake status bar strip in yellow. Pause
 * and resume pass the runtime subclass's name to b_2, not BaseFragment's.
 */
package com.ralvatro.dudu.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.a.b_2;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.utils.StatusBarUtils;

public abstract class  BaseFragment extends Fragment {

    public Context activity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initView and initData so subclasses can use it inside them.
        activity = getActivity();
        initView();
        initData();
        applyStatusBar(true, R.color.yellow);
    }

    @Override
    public void onPause() {
        super.onPause();
        b_2.b(getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.a(getClass().getName());
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 设置状态栏颜色
     */
    public void applyStatusBar(boolean apply, int color) {
        // Does nothing when the fragment has no view or its layout lacks the fake status bar view;
        // otherwise true sizes that view to the status bar height and colors it, and false
        // collapses it to 0 height.
        if(getView() != null){
            View view = getView().findViewById(R.id.statusbarutil_fake_status_bar_view);
            if(view != null){
                if (apply) {
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(getActivity())));
                    view.setBackgroundColor(getResources().getColor(color));
                } else {
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                }
            }
        }

    }



}
