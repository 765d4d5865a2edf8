/*
 * Pairs one folder path with its image list and keeps a link to the picker activity.
 */
package com.normevia.album;

class AlbumDirectory {


    //存着所有的路径

    public DirectoryImages imageList;
    public String path;

    final PickOrTakeImageActivity activity;

    AlbumDirectory(PickOrTakeImageActivity activity){
        this.activity = activity;
    }
}
