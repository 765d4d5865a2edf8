package com.ralvatro.dudu.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

/**
 * Draws the span text in the given colour with no underline. A click is forwarded to the listener;
 * with a null listener it is only logged.
 */
final class CommontClickableSpan extends ClickableSpan {
	final int textColor;
    final View.OnClickListener clickListener;

    CommontClickableSpan(int i, View.OnClickListener onclicklistener)
    {
        this.textColor = i;
        this.clickListener = onclicklistener;
    }

    public void updateDrawState(TextPaint textpaint)
    {
        super.updateDrawState(textpaint);
        textpaint.setColor(textColor);
        textpaint.setUnderlineText(false);
    }

    public void onClick(View view)
    {
        Log.d("", "onTextClick........");
        if(clickListener != null)
            clickListener.onClick(view);
    }
}
