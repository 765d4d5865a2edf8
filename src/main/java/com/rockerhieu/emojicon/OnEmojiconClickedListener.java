package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emoticons;

/**
 * Told by EmojiconsFragment which emoji was tapped in its grid.
 */
public interface OnEmojiconClickedListener {
    void onEmojiconClicked(Emoticons emojicon);
}
