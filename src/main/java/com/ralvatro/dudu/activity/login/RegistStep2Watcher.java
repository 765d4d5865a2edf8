/*
 * Shows RegistStep2Activity's clear button while the watched field has any text. When the field is
 * empty it sets the button to GONE, which also frees its layout space.
 */
package com.ralvatro.dudu.activity.login;

import android.text.Editable;
import android.view.View;

import com.ralvatro.dudu.text.SimpleTextWatcher;

class RegistStep2Watcher extends SimpleTextWatcher {

    final RegistStep2Activity activity;

    RegistStep2Watcher(RegistStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
