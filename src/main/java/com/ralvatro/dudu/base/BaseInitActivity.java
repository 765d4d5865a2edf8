/*
 * Makes setContentView(int) also run the subclass's initViews and then initData, so views are
 * looked up only after the layout is inflated; onBack finishes the activity and onRightClick does
 * nothing unless overridden.
 */
package com.ralvatro.dudu.base;

import android.view.View;

import com.ralvatro.dudu.activity.BaseActivity;

public abstract class  BaseInitActivity  extends BaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        initViews();
        initData();

    }
    protected abstract void initViews();
    protected abstract void initData();

    public void onBack(View view) {
        finish();
    }

    public void onRightClick(View view) {

    }


}
