/*
 * Shows and edits the signed-in user's profile. Avatar, nickname and gender come from UserSession,
 * and nickname and gender are re-read in onResume after the nickname and gender screens return.
 * Tapping the avatar row opens a popup whose buttons start the camera or the gallery, and both
 * results go through CropActivity. The cropped file is decoded, shown and sent as Base64, with the
 * reply going to PersonalInfoEditIconCallback. Requests carry requestTag so finish() can cancel
 * one still pending.
 */
package com.ralvatro.dudu.activity.mine;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.activity.CropActivity;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.ImageUtils;
import com.ralvatro.dudu.utils.PopupWindowManager;
import com.ralvatro.dudu.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 个人信息页面
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView friendsView;
    private TextView fansView;
    private RelativeLayout avatarRow;
    ImageView avatarView;
    /**
     * Last cropped avatar. uploadAvatar sends this bitmap and refuses to send when it is null.
     */
    private Bitmap avatarBitmap;

    private RelativeLayout nicknameRow;
    private TextView nicknameView;

    private RelativeLayout genderRow;
    private TextView genderView;

    /**
     * Holds the menu returned by showMainMenu. The camera and gallery buttons dismiss it, so those
     * clicks rely on the menu having been opened first.
     */
    private PopupWindow popupWindow;

    /**
     * Tag on the avatar upload request; finish() cancels every request carrying it.
     */
    private String requestTag = "PersonalInfoActivity";

    private PopupWindowManager popupWindowManager;

    /**
     * Request codes that onActivityResult uses to tell camera, gallery and crop results apart, so
     * they must stay distinct.
     */
    private int requestCamera = 10;
    private int requestPick = 11;
    private int requestCrop = 12;

    /**
     * Target file for the camera. It is kept in a field because the capture result only arrives
     * later, in onActivityResult.
     */
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        popupWindowManager = new PopupWindowManager(this);
        initViews();
        initListeners();
        loadUserInfo();
    }

    @Override
    public void finish() {
        super.finish();
        // cancelAll with this tag drops any upload still queued or running once the screen closes.
        RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
    }

    private void initViews() {
        findViewById(R.id.navigate_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText("个人信息");
        friendsView = (TextView) findViewById(R.id.friends_view);
        fansView = (TextView) findViewById(R.id.fans_view);
        avatarRow = (RelativeLayout) findViewById(R.id.avatar_row);
        avatarView = (ImageView) findViewById(R.id.avatar_view);
        nicknameRow = (RelativeLayout) findViewById(R.id.nickname_row);
        nicknameView = (TextView) findViewById(R.id.nickname_view);
        genderRow = (RelativeLayout) findViewById(R.id.gender_row);
        genderView = (TextView) findViewById(R.id.gender_view);
    }

    private void initListeners() {
        friendsView.setOnClickListener(this);
        fansView.setOnClickListener(this);
        avatarRow.setOnClickListener(this);
        nicknameRow.setOnClickListener(this);
        genderRow.setOnClickListener(this);
    }

    /**
     * Fills the views once from UserSession and hands the avatar load to
     * PersonalInfoAvatarImageListener. Nickname and gender are set again in onResume.
     */
    private void loadUserInfo() {
        // 加载头像
        ImageLoader.getInstance().displayImage(UserSession.getAvatarUrl(), avatarView, new PersonalInfoAvatarImageListener(this));
        nicknameView.setText(UserSession.getNickName());
        // Gender "0" shows female; any other value, null included, shows male.
        if ("0".equals(UserSession.getGender())) {
            genderView.setText("女");
        } else {
            genderView.setText("男");
        }
    }

    @Override
    protected void onResume() {
        // Runs each time the screen returns to the foreground. This is how edits made in
        // SetNickNameActivity and SetGenderActivity show up here.
        nicknameView.setText(UserSession.getNickName());
        if ("0".equals(UserSession.getGender())) {
            genderView.setText("女");
        } else {
            genderView.setText("男");
        }
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigate_back:
                finish();
                break;
            case R.id.friends_view:
                startActivity(new Intent(this, MyFriendListActivity.class));
                break;
            case R.id.fans_view:
                startActivity(new Intent(this, MyFansListActivity.class));
                break;
            case R.id.avatar_row:
                // This activity is passed to the popup, and the popup's button ids are handled
                // further down in this same switch.
                popupWindow = popupWindowManager.showMainMenu(avatarRow, this);
                break;
            case R.id.nickname_row:
                startActivity(new Intent(this, SetNickNameActivity.class));
                break;
            case R.id.gender_row:
                Intent intent2Gender = new Intent(this, SetGenderActivity.class);
                startActivity(intent2Gender);
                break;
            case R.id.button_scan:
                Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera writes the full image to this URI and the
                // result Intent may carry no data. The capture result is therefore read from the
                // photoUri field instead.
                photoUri = ImageUtils.createPhotoUri(this);
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(photoIntent, requestCamera);
                // The popup is closed only after the camera has been launched.
                popupWindow.dismiss();
                break;
            case R.id.button_okexucai:
                // ACTION_PICK on the external images collection lets the user choose an existing
                // picture, whose URI comes back in the result Intent.
                Intent chooseIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(chooseIntent, requestPick);
                popupWindow.dismiss();
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the current avatar as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCamera) {
                // If the field is empty, the code falls back to the fixed cache file built by
                // createPhotoUri.
                if (photoUri == null) {
                    photoUri = createPhotoUri();
                }
                String photoPath = photoUri.getEncodedPath();
                Log.d("pb", "path : " + photoPath);
                File file = new File(photoUri.getEncodedPath());
                // Registers the captured file with the media store. Title and description both use
                // the file name, and the bucket name is the parent directory's name.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, file.getName());
                values.put(MediaStore.Images.Media.DESCRIPTION, file.getName());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
                File parentFile = new File(file.getParent());
                values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        parentFile.getName());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // Camera and gallery both end in CropActivity under the same request code, so the
                // crop result is handled in one place below.
                CropActivity.startForResult(this, photoPath, true, requestCrop);
            } else if (requestCode == requestPick) {
                photoUri = data.getData();
                // The gallery returns a content URI, so ImageUtils.resolvePhotoPath looks up the
                // file path that CropActivity needs.
                String photoPath = ImageUtils.resolvePhotoPath(this, data);
                CropActivity.startForResult(this, photoPath, true, requestCrop);
            } else if (requestCode == requestCrop) {
                // The crop result's URI path is decoded as a file. The bitmap is shown at once,
                // before the upload's outcome is known.
                Bitmap bitmap = BitmapFactory.decodeFile(data.getData().getPath());
                avatarView.setImageBitmap(bitmap);
                this.avatarBitmap = bitmap;
                uploadAvatar();
            }
        }
    }

    /**
     * Builds a file URI for photo_headpic.jpg in a directory named after the package under the
     * external storage root, creating that directory when missing. The fixed name means each
     * capture overwrites the previous one.
     */
    private Uri createPhotoUri() {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
        }
        File sdDir = Environment.getExternalStorageDirectory();
        File dir = new File(sdDir.toString() + File.separator + this.getPackageName());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File cacheFile = new File(dir, "photo_headpic.jpg");
        return Uri.fromFile(cacheFile);
    }

    /**
     * 上传头像到服务器
     */
    private void uploadAvatar() {
        // Covers a decode that produced no bitmap, for example an unreadable crop file.
        if (avatarBitmap == null) {
            ToastUtils.showToast(this, R.string.error_no_icon);
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getUserId());
        // The image travels as a Base64 string inside the JSON parameters, together with the user
        // id.
        params.put("icon", ImageUtils.bitmapToBase64(avatarBitmap));
        progressDialog.show();
        progressDialog.setMessage("正在上传头像");
        // The reply goes to PersonalInfoEditIconCallback. The request carries requestTag, so
        // finish() can cancel it.
        httpClient.postJson(requestTag, "http://service.example//editIcon/", params, new PersonalInfoEditIconCallback(this));
    }

}
