package com.normevia.album;

import com.ralvatro.dudu.R;

/**
 * Drawable ids of the album screens, held as int constants.
 */
public final class DrawableResources {
    public static final int image_choose = R.drawable.image_choose;
    public static final int image_not_chose = R.drawable.image_not_chose;
}
