/*
 * Span behind CommontUtils.appendClickable: draws its text in one colour without underline and
 * hands taps to an optional listener.
 */
package com.ralvatro.dudu.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

final class CommontClickableSpan extends ClickableSpan {
	final int textColor;
    final View.OnClickListener clickListener;

    CommontClickableSpan(int textColor, View.OnClickListener clickListener)
    {
        this.textColor = textColor;
        this.clickListener = clickListener;
    }

    public void updateDrawState(TextPaint paint)
    {
        // The base call sets link styling first, so the next two lines override its colour and
        // underline.
        super.updateDrawState(paint);
        paint.setColor(textColor);
        paint.setUnderlineText(false);
    }

    public void onClick(View view)
    {
        Log.d("", "onTextClick........");
        // With a null listener the tap does nothing.
        if(clickListener != null)
            clickListener.onClick(view);
    }
}
