/*
 * Second registration step: the user picks an avatar, enters a nickname and chooses a gender, and
 * the profile is then posted. The avatar comes through a chain of activity results. The popup menu
 * opens the camera or the gallery, either result goes to the system crop activity, and the crop
 * result is read back from photo_headpic.jpg under external storage into avatarBitmap.
 * onCheckedChanged keeps gender at 1 for male and 0 for female. submitProfile checks the avatar
 * and nickname, then posts the user id, base64 avatar, nickname and gender with
 * RegistStep2ResponseListener.
 */
package com.ralvatro.dudu.activity.login;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.activity.MainActivity;
import com.ralvatro.dudu.bean.LoginBean;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.text.ChineseLengthFilter;
import com.ralvatro.dudu.utils.ImageUtils;
import com.ralvatro.dudu.utils.PopupWindowManager;
import com.ralvatro.dudu.utils.ToastUtils;
import com.ralvatro.dudu.view.CircleImageView;

import java.io.File;
import java.util.HashMap;

public class RegistStep2Activity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private PopupWindowManager popupManager;
    private PopupWindow popupWindow;
    private Uri imageUri;
    /**
     * Set from the "data" extra that RegistActivity.goToStep2 adds; the submit button uses it only
     * when UserSession holds no user id.
     */
    private LoginBean loginBean;
    /**
     * Sent as an int: 1 for male and 0 for female. It starts as male, matching the radio button
     * checked in initViews.
     */
    private int gender = 1;
    private TextView titleView;
    private Button nextButton;
    private CircleImageView avatarView;
    private Bitmap avatarBitmap;
    private EditText nickEdit;
    private RequestQueue requestQueue;
    /**
     * These request codes let onActivityResult tell apart the camera (10), gallery (11) and crop
     * (12) results.
     */
    private int cameraRequestCode = 10;
    private int galleryRequestCode = 11;
    private int cropRequestCode = 12;
    ImageView clearButton;
    private String tag = RegistStep2Activity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_step2);
        loginBean = (LoginBean) getIntent().getSerializableExtra("data");
        popupManager = new PopupWindowManager(this);
        requestQueue = RequestQueueHolder.getRequestQueue(this);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        findTypedView(R.id.back).setOnClickListener(this);
        titleView = findTypedView(R.id.title);
        titleView.setText(R.string.regist_title);
    }

    @Override
    protected void onDestroy() {
        RequestQueue queue = RequestQueueHolder.getRequestQueue(this);
        queue.cancelAll(tag);
        super.onDestroy();
    }

    private void initViews() {
        nickEdit = findTypedView(R.id.nick_edtext);
        InputFilter[] chineseLengthFilter = new InputFilter[1];
        chineseLengthFilter[0] = new ChineseLengthFilter();
        // The array holds one filter, so ChineseLengthFilter replaces any filters the layout set
        // on the field.
        nickEdit.setFilters(chineseLengthFilter);
        clearButton = findTypedView(R.id.clear_phone);

        maleRadio = findTypedView(R.id.rb_male);
        femaleRadio = findTypedView(R.id.rb_female);

        avatarView = findTypedView(R.id.avatar);
        nextButton = findTypedView(R.id.button);

        nickEdit.addTextChangedListener(new RegistStep2Watcher(this));
        maleRadio.setOnCheckedChangeListener(this);
        femaleRadio.setOnCheckedChangeListener(this);

        clearButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        // The male button is checked after its listener is attached, so onCheckedChanged runs and
        // the gender field matches the screen from the start.
        maleRadio.setChecked(true);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events are ignored, so when the user switches buttons, only the newly checked
        // one sets gender.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_male:
                    gender = 1;
                    break;
                case R.id.rb_female:
                    gender = 0;
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.button:
                // The session id is set by LoginResponseListener or RegistActivity.goToStep2
                // before this screen opens; the intent's LoginBean is the fallback.
                if (UserSession.getUserId() != null) {
                    submitProfile(UserSession.getUserId());
                }else{
                    submitProfile(loginBean.getUserId());
                }
                break;
            case R.id.button_scan:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The output Uri is made before launch and passed as EXTRA_OUTPUT, so the camera
                // writes the photo there and onActivityResult reads it from imageUri.
                imageUri = ImageUtils.createPhotoUri(this);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, cameraRequestCode);
                popupWindow.dismiss();
                break;
            case R.id.button_okexucai:
                intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, galleryRequestCode);
                popupWindow.dismiss();
                break;
            case R.id.avatar:
                // The keyboard is hidden before the menu opens. This activity is the menu's click
                // listener, so the button_scan and button_okexucai clicks arrive in onClick.
                hideKeyboard(maleRadio);
                popupWindow = popupManager.showMainMenu(maleRadio, this);
                break;
            case R.id.clear_phone:
                nickEdit.setText("");
                clearButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the camera, the picker or the crop was cancelled
        if (resultCode != RESULT_OK) {
            return;
        }
        // If imageUri is null, it falls back to the crop file location. The photo is then inserted
        // into MediaStore with its file path, title and folder name before being sent to crop.
        if (requestCode == cameraRequestCode) { // 拍照回调
            if (imageUri == null) {
                imageUri = createImageUri();
            }
            String path = imageUri.getEncodedPath();
            Log.d("pb", "path : " + path);
            // The encoded path of the Uri is used directly as a filesystem path.
            File imgFile = new File(imageUri.getEncodedPath());
            ContentValues values = new ContentValues();
            values.put(Images.Media.TITLE, imgFile.getName());
            values.put(Images.Media.DESCRIPTION, imgFile.getName());
            values.put(Images.Media.MIME_TYPE, "image/jpeg");
            values.put(Images.Media.DATA, imgFile.getAbsolutePath());
            values.put(Images.Media.BUCKET_DISPLAY_NAME, new File(imgFile.getParent()).getName());
            this.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
            cropImage(Uri.fromFile(new File(path)));
        } else if (requestCode == galleryRequestCode) { // 图库选择回调
            // picker was cancelled
            if (data == null) {
                return;
            }
            // The gallery returns a content Uri, which goes straight to crop.
            imageUri = data.getData();
            cropImage(imageUri);
        } else if (requestCode == cropRequestCode) { // 剪切回调
            // The crop wrote to the file given by createImageUri. If the file is missing,
            // decodeFile returns null, avatarBitmap stays null and submitProfile refuses to send.
            String filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/"
                    + "com.ralvatro.dudu"
                    + "/"
                    + "photo_headpic.jpg";
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            avatarView.setImageBitmap(bitmap);
            avatarBitmap = bitmap;
        }
    }

    /**
     * Builds a folder named after the package in external storage, creating it if needed, and
     * returns a file Uri for photo_headpic.jpg inside it. Every call gives the same location, so
     * each crop overwrites the last.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status != Environment.MEDIA_MOUNTED) {
        }
        File dir = Environment.getExternalStorageDirectory();
        File outDir = new File(dir.toString() + File.separator + this.getPackageName());
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        File file = new File(outDir, "photo_headpic.jpg");
        return Uri.fromFile(file);
    }

    /**
     * Starts the system crop intent with a 1:1 aspect ratio and a 300 by 300 JPEG output. Because
     * return-data is false, the image is written to the createImageUri file instead of being
     * returned in the result. The result comes back under cropRequestCode.
     */
    private void cropImage(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createImageUri());
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, cropRequestCode);
    }

    private void submitProfile(String userId) {
        // The order of checks decides which hint shows first: avatar, then empty nickname, then
        // length.
        if (avatarBitmap == null) {
            ToastUtils.show(this, R.string.hint_select_avatar);
            return;
        }
        if (TextUtils.isEmpty(nickEdit.getText().toString())) {
            ToastUtils.show(this, R.string.hint_input_nickname);
            return;
        }
        // The length counts Java chars, so one Chinese character counts as 1. "A" and any
        // 15-character name are rejected, while two Chinese characters or 14 letters pass.
        if (nickEdit.getText().toString().length() < 2 || nickEdit.getText().toString().length() > 14) {
            showToast("昵称必须大于2个字符且小于14个字符！");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The avatar is encoded by ImageUtils.bitmapToBase64 and sent as the icon field.
        String icon = ImageUtils.bitmapToBase64(avatarBitmap);
        params.put("icon", icon);
        params.put("nickName", nickEdit.getText().toString());
        params.put("gender", gender);
        progressDialog.show();
        httpClient.postJson(tag, "http://service.example//perfectInformation/", params,
                new RegistStep2ResponseListener(this));
    }

    /**
     * finish removes this step, so Back from the main screen does not return to registration.
     */
    final void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
