package com.ralvatro.dudu.adapter;

import android.view.View;

import com.normevia.album.CameraPhotoUtils;

import java.util.ArrayList;

class ImgGvAdapter$1 implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;

    ImgGvAdapter$1(ImageGridAdapter imageGridAdapter, int i) {
        adapter = imageGridAdapter;
        position = i;
    }

    public void onClick(View view) {
        // Taps on the add placeholder are ignored. Only real picture paths are removed.
        if (!((String) adapter.paths.get(position)).toString().equals(CameraPhotoUtils.defaultAddImage)) {
            ArrayList<String> list = adapter.getPaths();
            list.remove(position);
            // Restores the placeholder, never twice, once below 3 entries. For example, 3 photos
            // minus one gives 2 photos plus the placeholder.
            if (list.size() < 3 && !list.contains(CameraPhotoUtils.defaultAddImage)) {
                list.add(CameraPhotoUtils.defaultAddImage);
            }
            adapter.notifyDataSetChanged();
        }
    }

}
