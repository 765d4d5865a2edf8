package com.ralvatro.dudu.text;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a nickname to 14 characters, a Chinese character counting as two; typed text that would
 * go past the limit is cut.
 */
public class ChineseLengthFilter implements InputFilter {
    private static final int MAX_LENGTH = 14;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int length = length(dest, 0, dstart) + length(dest, dend, dest.length());
        int keep = start;
        while (keep < end) {
            int width = length(source, keep, keep + 1);
            if (length + width > MAX_LENGTH) {
                break;
            }
            length += width;
            keep++;
        }
        return keep == end ? null : source.subSequence(start, keep);
    }

    private static int length(CharSequence text, int start, int end) {
        int length = 0;
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);
            length += (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
        }
        return length;
    }
}
