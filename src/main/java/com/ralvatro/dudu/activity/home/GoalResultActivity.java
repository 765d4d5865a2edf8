/*
 * Displays the activity_goal_result layout; onCreate sets it as the content view after base setup,
 * then runs initViews.
 */
package com.ralvatro.dudu.activity.home;

import android.os.Bundle;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;

public class GoalResultActivity extends BaseActivity
{

    public GoalResultActivity()
    {
    }

    private void initViews()
    {
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_goal_result);
        initViews();
    }
}
