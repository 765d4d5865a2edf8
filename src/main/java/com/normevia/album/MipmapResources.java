package com.normevia.album;

import com.ralvatro.dudu.R;

/**
 * Mipmap ids of the album screens, held as int constants.
 */
public final class MipmapResources {
    public static final int default_loading_image = R.mipmap.default_loading_image;
}
