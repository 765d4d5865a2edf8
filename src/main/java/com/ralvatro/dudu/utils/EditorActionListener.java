package com.ralvatro.dudu.utils;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener
    implements TextView.OnEditorActionListener {

    final PopupWindowManager manager;

    EditorActionListener(PopupWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Only action id 6 submits. Other actions return false, so the default handling still
        // applies.
        if(i == 6)
            return manager.submitInput();
        return false;
    }
}
