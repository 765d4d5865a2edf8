package com.ralvatro.dudu.listener;

import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.global.PopCallback;
import com.ralvatro.dudu.utils.ShareHelper;

/**
 * Share sheet handler for one bet. The sheet hands back the tapped button's id as text; the bet's
 * id is put on ShareHelper first, since its SMS and server shares build the link from it.
 */
public abstract class ShareListener implements PopCallback<String> {
    protected final BaseActivity activity;
    protected final String betId;

    public ShareListener(BaseActivity activity, String betId) {
        this.activity = activity;
        this.betId = betId;
    }

    @Override
    public void popCallback(String result) {
        ShareHelper.getInstance().betId = betId;
        onShareAction(result);
    }

    public abstract void onShareAction(String result);
}
