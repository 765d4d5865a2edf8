/*
 * Keeps one directory's images as ImageItems built from path, time and id.
 */
package com.normevia.album;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of one directory, in the order they were added.
 */
class DirectoryImages {
    private final List<ImageItem> images = new ArrayList<ImageItem>();

    /**
     * Appends on each call; the same path added twice gives two entries.
     */
    void add(String path, long dateModified, long id) {
        ImageItem imageItem = new ImageItem();
        imageItem.path = path;
        imageItem.dateModified = dateModified;
        imageItem.id = id;
        images.add(imageItem);
    }

    int count() {
        return images.size();
    }

    ImageItem get(int position) {
        return images.get(position);
    }

    String getPath(int position) {
        return images.get(position).path;
    }
}
