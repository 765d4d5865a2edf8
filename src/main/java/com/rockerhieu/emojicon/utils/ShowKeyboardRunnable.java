/*
 * Posted by KeyboardUtils.showKeyboard. When run, it asks the input method manager, obtained
 * through the EmojiApplication instance, to show the soft keyboard for the view.
 */
package com.rockerhieu.emojicon.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rockerhieu.emojicon.EmojiApplication;

final class ShowKeyboardRunnable implements Runnable {
    final View view;

    ShowKeyboardRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run () {
        InputMethodManager imm =(InputMethodManager) EmojiApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

}
