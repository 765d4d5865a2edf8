package com.ralvatro.dudu.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

/**
 * Same drawing and click behaviour as the constructed variant, but both fields are assigned after
 * creation. A colour left at 0 draws transparent text.
 */
final class CommontUtils$2 extends ClickableSpan {
	int textColor;
    View.OnClickListener clickListener;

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
