/*
 * Dismiss listener for PopupWindowManager popups that sets the host window's alpha back to 1.0,
 * fully opaque. manager.context must be an Activity, or the cast throws ClassCastException.
 */
package com.ralvatro.dudu.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupAlphaResetListener implements PopupWindow.OnDismissListener {

    final PopupWindowManager manager;

    PopupAlphaResetListener(PopupWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams layoutparams = ((Activity)manager.context).getWindow().getAttributes();
        layoutparams.alpha = 1.0F;
        ((Activity)manager.context).getWindow().setAttributes(layoutparams);
    }
}
