package com.ralvatro.dudu.activity.home;

import android.text.Editable;
import android.view.View;

import com.ralvatro.dudu.text.SimpleTextWatcher;
import com.ralvatro.dudu.utils.PhoneUtils;
import com.ralvatro.dudu.utils.ToastUtils;

class LoginPhoneTextWatcher extends SimpleTextWatcher {
    final LoginByPhoneActivity activity;

    LoginPhoneTextWatcher(LoginByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            this.activity.clearPhoneButton.setVisibility(View.VISIBLE);
            activity.agreedToTerms = PhoneUtils.isValidPhone(s.toString());
            if (s.length() == 11 && !activity.agreedToTerms) {
                activity.rippleLayout.setBackgroundResource(2130837842);
                ToastUtils.show(activity, 2131165325);
            } else if (s.length() == 11 && activity.agreedToTerms) {
                activity.rippleLayout.setBackgroundResource(2130837839);
            } else {
                activity.rippleLayout.setBackgroundResource(2130837842);
            }
        } else {
            activity.rippleLayout.setBackgroundResource(2130837842);
            this.activity.clearPhoneButton.setVisibility(View.GONE);
            activity.agreedToTerms = false;
        }
    }
}
