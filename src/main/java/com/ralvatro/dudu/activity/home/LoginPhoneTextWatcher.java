/*
 * Reacts to edits of the login phone field. It shows the clear button while there is text, stores
 * the PhoneUtils validity result in the activity's phoneValid flag, and switches the ripple layout
 * between its enabled and disabled backgrounds. Only input of exactly 11 characters that passes
 * the check gets the enabled background.
 */
package com.ralvatro.dudu.activity.home;

import android.text.Editable;
import android.view.View;

import com.ralvatro.dudu.R;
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
            // phoneValid is updated at every length, not only at 11, so other code reading it
            // always sees the latest check.
            activity.phoneValid = PhoneUtils.isValidPhone(s.toString());
            // For example, 11 digits that fail the check give the disabled background plus a
            // toast, while 10 digits give the disabled background with no toast. The
            // invalid-number toast therefore appears only once the input reaches full length.
            if (s.length() == 11 && !activity.phoneValid) {
                activity.rippleLayout.setBackgroundResource(R.drawable.bg_policy_disabled);
                ToastUtils.show(activity, R.string.hint_invalid_phone);
            } else if (s.length() == 11 && activity.phoneValid) {
                activity.rippleLayout.setBackgroundResource(R.drawable.bg_policy_enabled);
            } else {
                activity.rippleLayout.setBackgroundResource(R.drawable.bg_policy_disabled);
            }
        } else {
            // Clearing the field resets all three: background, clear button and phoneValid.
            activity.rippleLayout.setBackgroundResource(R.drawable.bg_policy_disabled);
            this.activity.clearPhoneButton.setVisibility(View.GONE);
            activity.phoneValid = false;
        }
    }
}
