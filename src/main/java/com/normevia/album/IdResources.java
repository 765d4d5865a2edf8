/*
 * Copies the view ids that the album screens look up into constants of this package, so its
 * classes refer to IdResources and not to the app's R class.
 */
package com.normevia.album;

import com.ralvatro.dudu.R;

/**
 * View ids of the album screens, held as int constants.
 */
public final class IdResources {
    public static final int iv_directory_pic = R.id.iv_directory_pic;
    public static final int tv_directory_name = R.id.tv_directory_name;
    public static final int iv_directory_check = R.id.iv_directory_check;
    public static final int tv_directory_nums = R.id.tv_directory_nums;
    public static final int zoom_image_view = R.id.zoom_image_view;
    public static final int iv_content = R.id.iv_content;
    public static final int v_gray_masking = R.id.v_gray_masking;
    public static final int iv_pick_or_not = R.id.iv_pick_or_not;
    /**
     * Looked up in PickOrTakeImageActivity.onCreate: the image grid, the directory list and its
     * mask.
     */
    public static final int gv_images = R.id.gv_images;
    public static final int lv_directories = R.id.lv_directories;
    public static final int v_directory_mask = R.id.v_directory_mask;
    public static final int tv_choose_directory = R.id.tv_choose_directory;
    public static final int tv_pick_back = R.id.tv_pick_back;
    public static final int tv_take_photo = R.id.tv_take_photo;
    public static final int tv_pick_ok = R.id.tv_pick_ok;
    /**
     * The pager that PickBigImagesActivity fills, one page per image.
     */
    public static final int vp_big_images = R.id.vp_big_images;
}
