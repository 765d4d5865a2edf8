package com.rockerhieu.emojicon;

import android.view.View;

/**
 * Told by EmojiconsFragment when its backspace or its finish button is tapped.
 */
public interface OnEmojiconBackspaceClickedListener {
    void onEmojiconBackspaceClicked(View v);

    void onEmojiconFinish(View v);
}
