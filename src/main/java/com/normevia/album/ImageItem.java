package com.normevia.album;

/**
 * One image of the media store: its file path, modification time and row id.
 */
class ImageItem {
    String path;
    long dateModified;
    long id;
}
