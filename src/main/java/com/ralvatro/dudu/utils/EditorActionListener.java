package com.ralvatro.dudu.utils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener
    implements TextView.OnEditorActionListener {

    final PopupWindowManager manager;

    EditorActionListener(PopupWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE submits. Other actions return false, so the default handling still
        // applies.
        if(actionId == EditorInfo.IME_ACTION_DONE)
            return manager.submitInput();
        return false;
    }
}
