/*
 * Opens a bet's proof picture in LookAtPicActivity, at the index fixed when the listener was made,
 * with the bet as key_data.
 */
package com.ralvatro.dudu.adapter;

import android.content.Intent;
import android.view.View;

import com.transition.launch.TransitionLauncher;
import com.ralvatro.dudu.activity.home.LookAtPicActivity;
import com.ralvatro.dudu.bean.BetBean;

class ProvePicImageListener implements View.OnClickListener {
    final ProvePicAdapter adapter;
    int position;
    BetBean data;

    public ProvePicImageListener(ProvePicAdapter adapter, int position, BetBean data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, LookAtPicActivity.class);
        intent.putExtra("key_data", data);
        intent.putExtra("key_int_position", position);
        // The tapped view is given to TransitionLauncher as the transition's source when the
        // picture viewer starts.
        TransitionLauncher.with(adapter.activity).from(view).launch(intent);
    }
}
