/*
 * Copies the layout ids of the album screens into constants of this package.
 */
package com.normevia.album;

import com.ralvatro.dudu.R;

/**
 * Layout ids of the album screens, held as int constants.
 */
public final class LayoutResources {
    /**
     * Set as content by PickOrTakeImageActivity, and the next one by PickBigImagesActivity.
     */
    public static final int activity_pick_or_take_image = R.layout.activity_pick_or_take_image;
    public static final int activity_pick_big_images = R.layout.activity_pick_big_images;
    public static final int item_list_view_album_directory = R.layout.item_list_view_album_directory;
    public static final int widget_zoom_iamge = R.layout.widget_zoom_iamge;
    public static final int item_pick_up_image = R.layout.item_pick_up_image;
}
