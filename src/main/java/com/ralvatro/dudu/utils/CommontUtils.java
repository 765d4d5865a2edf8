package com.ralvatro.dudu.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

/**
 * Appends clickable coloured text to a TextView. SpanUtils and ClickableSpanUtils are the same
 * helper under the names their callers use.
 */
public class CommontUtils {

    /**
     * Appends text drawn in color with no underline; a tap on it goes to listener.
     */
    public static void appendClickable(int color, String text, TextView target, View.OnClickListener listener) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new CommontClickableSpan(color, listener), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.append(span);
        target.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
