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
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Only IME_ACTION_DONE submits. Other actions return false, so the default handling still
        // applies.
        if(i == EditorInfo.IME_ACTION_DONE)
            return manager.submitInput();
        return false;
    }
}
