package com.normevia.album;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.util.HashMap;
import java.util.Map;

/**
 * The big preview's image loads by path, so that a page leaving the pager gives its image back:
 * Glide.clear stops a load still running and frees the bitmap.
 */
final class BigImageLoads {
    private static final BigImageLoads instance = new BigImageLoads();

    private final Map<String, Target<?>> loads = new HashMap<String, Target<?>>();

    static BigImageLoads getInstance() {
        return instance;
    }

    void hold(String path, Target<?> target) {
        loads.put(path, target);
    }

    void release(String path) {
        Target<?> target = loads.remove(path);
        if (target != null) {
            Glide.clear(target);
        }
    }
}
