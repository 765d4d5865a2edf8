package com.normevia.album;

import com.ralvatro.dudu.R;

/**
 * String ids of the album screens, held as int constants.
 */
public final class StringResources {
    public static final int all_pic = R.string.all_pic;
}
