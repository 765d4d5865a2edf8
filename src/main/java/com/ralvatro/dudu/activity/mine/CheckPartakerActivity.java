/*
 * Screen for reviewing participants. It inflates its layout, sets the title text and closes itself
 * when the back button is tapped.
 */
package com.ralvatro.dudu.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.view.AutoListView;

/**
 * 审核参与者
 */
public class CheckPartakerActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_partaker);

        initViews();
    }

    private void initViews() {
        findTypedView(R.id.back).setOnClickListener(this);
        TextView titleText = findTypedView(R.id.tv_tab_title);
        titleText.setText("审核参与者");
        AutoListView listView =  findTypedView(R.id.lv_partaker);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so its id is the only case
        // handled.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
