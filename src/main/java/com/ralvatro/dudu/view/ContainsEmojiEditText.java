package com.ralvatro.dudu.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.ralvatro.dudu.notification.EmojiInputFilter;
import com.rockerhieu.emojicon.EmojiconEditText;

/**
 * The text field of the emoji-panel screens (BaseEmojiActivity casts it to EmojiconEditText). It
 * takes the panel's emoticons but drops the keyboard's own emoji.
 */
public class ContainsEmojiEditText extends EmojiconEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        InputFilter[] filters = getFilters();
        InputFilter[] withEmoji = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, withEmoji, 0, filters.length);
        withEmoji[filters.length] = new EmojiInputFilter();
        setFilters(withEmoji);
    }
}
