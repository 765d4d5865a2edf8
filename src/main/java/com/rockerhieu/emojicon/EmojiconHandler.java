package com.rockerhieu.emojicon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.rockerhieu.emojicon.emoji.Emoticons;
import com.rockerhieu.emojicon.utils.EmojiLoader;

/**
 * Shows every emoji code of a text (an Emoticons chs such as "[微笑]") as its drawable.
 */
public final class EmojiconHandler {

    private EmojiconHandler() {
    }

    /**
     * Image spans of an earlier pass are dropped first, so a code broken by an edit shows as text.
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize) {
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            text.removeSpan(span);
        }
        String plain = text.toString();
        for (Emoticons emoticon : EmojiLoader.getEmojiStore().getEmoticonMap().values()) {
            String code = emoticon.getChs();
            if (code.length() == 0) {
                continue;
            }
            for (int i = plain.indexOf(code); i >= 0; i = plain.indexOf(code, i + code.length())) {
                // The order field holds the drawable id (see EmojiLoader).
                Drawable drawable = ContextCompat.getDrawable(context, emoticon.getOrder());
                drawable.setBounds(0, 0, emojiSize, emojiSize);
                text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + code.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
