/*
 * Reads the paths and the start index from its intent and hands itself to the pager adapter, which
 * asks for the count and the paths.
 */
package com.normevia.album;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * Shows the images "extra_images" large, one page each, from "extra_index" on. A tap closes it.
 */
public class PickBigImagesActivity extends Activity {
    private ArrayList<String> imagePaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_pick_big_images);
        // Filled by PickOrTakeImageActivity.showBigImages.
        imagePaths = getIntent().getStringArrayListExtra("extra_images");
        ViewPager viewPager = (ViewPager) findViewById(IdResources.vp_big_images);
        viewPager.setAdapter(new BigImagePagerAdapter(this));
        // Runs after setAdapter, so the pager has pages to jump to. The index defaults to 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("extra_index", 0));
    }

    int getImageCount() {
        return imagePaths.size();
    }

    String getImagePath(int position) {
        return imagePaths.get(position);
    }
}
