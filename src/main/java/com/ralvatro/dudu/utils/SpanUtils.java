package com.ralvatro.dudu.utils;

import android.view.View;

/**
 * CommontUtils.appendClickable under this name; its callers pass a Clickable.
 */
public class SpanUtils extends CommontUtils {

    public interface Clickable extends View.OnClickListener {
    }
}
