/*
 * Opens the photo-source popup when the add-image placeholder cell in UploadVerifyPicActivity's
 * grid is tapped, and ignores taps on picked images. It hides the keyboard first and stores the
 * popup in popupWindow so that the activity's onClick can dismiss it.
 */
package com.ralvatro.dudu.activity.home;

import android.view.View;
import android.widget.AdapterView;

import com.normevia.album.CameraPhotoUtils;
import com.rockerhieu.emojicon.utils.KeyboardUtils;

class UploadPicItemClickListener implements AdapterView.OnItemClickListener {
    final UploadVerifyPicActivity activity;

    UploadPicItemClickListener(UploadVerifyPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (parent.getItemAtPosition(position).equals(CameraPhotoUtils.defaultAddImage)) {
            KeyboardUtils.hideKeyboard(activity.descriptionEdit);
            activity.popupWindow = activity.popupManager.showMainMenu(
                    activity.imageGrid, activity);
        }
    }
}
