package com.ralvatro.dudu.notification;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji from typed text: characters outside the basic plane (surrogate pairs) and other
 * symbols such as the dingbats.
 */
public class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }
}
