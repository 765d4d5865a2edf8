/*
 * When a PopupWindowManager popup closes, the window of its Activity context gets alpha 1.0 again.
 * The cast to Activity throws ClassCastException if manager.context is any other Context.
 */
package com.ralvatro.dudu.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupHideAlphaListener implements PopupWindow.OnDismissListener {

    final PopupWindowManager manager;

    PopupHideAlphaListener(PopupWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams layoutparams = ((Activity)manager.context).getWindow().getAttributes();
        layoutparams.alpha = 1.0F;
        ((Activity)manager.context).getWindow().setAttributes(layoutparams);
    }
}
