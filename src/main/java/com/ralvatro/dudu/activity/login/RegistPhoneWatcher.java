/*
 * Watches the phone field of RegistActivity and updates activity.phoneValid and the rippleLayout
 * background after every edit. Only an 11-character number that passes ToastUtils2.isValidPhone
 * gets the enabled background. An 11-character number that fails the check also shows an invalid
 * phone toast.
 */
package com.ralvatro.dudu.activity.login;

import android.text.Editable;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.text.SimpleTextWatcher;
import com.ralvatro.dudu.utils.ToastUtils;
import com.ralvatro.dudu.utils.ToastUtils2;
import com.ralvatro.dudu.utils.LogUtils;

class RegistPhoneWatcher extends SimpleTextWatcher {
    final RegistActivity activity;

    RegistPhoneWatcher(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            LogUtils.logDebug("aaa", "hahha");
            activity.phoneValid = ToastUtils2.isValidPhone(editable.toString());
            // Length and validity are checked separately. With 10 characters the last branch runs
            // whatever phoneValid holds: disabled background, no toast.
            if (editable.length() == 11 && !activity.phoneValid) { //若手机号码格式不符合，则更换背景，并弹出提示
                activity.rippleLayout.setBackgroundResource(R.drawable.btn_disabled_transp);
                ToastUtils.showToast(activity, R.string.hint_invalid_phone);
            } else if (editable.length() == 11 && activity.phoneValid) { //手机号码正确，输入框背景恢复正常
                activity.rippleLayout.setBackgroundResource(R.drawable.btn_enabled);
            } else {
                activity.rippleLayout.setBackgroundResource(R.drawable.btn_disabled_transp);
            }
        } else {
            // Empty text skips validation and sets phoneValid to false directly.
            activity.rippleLayout.setBackgroundResource(R.drawable.btn_disabled_transp);
            activity.phoneValid = false;
        }
    }
}
