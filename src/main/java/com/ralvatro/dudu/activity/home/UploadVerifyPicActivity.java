/*
 * Collects pictures and a description as proof for a bet and posts them to the server. The grid
 * adapter holds image paths plus a placeholder entry. Tapping the placeholder opens a popup whose
 * camera and album buttons route back to onClick, and the picked results return through
 * onActivityResult and CameraPhotoUtils. The paths survive recreation through onSaveInstanceState
 * and the restore in onCreate. submitProve checks the input, removes the placeholder,
 * Base64-encodes each file and sends the request with UploadVerifyPicListener, and finish cancels
 * pending requests by requestTag.
 */
package com.ralvatro.dudu.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.adapter.ImgGvAdapter;
import com.ralvatro.dudu.notification.EmojiInputFilter;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.ImageUtils;
import com.ralvatro.dudu.utils.PopupWindowManager;
import com.normevia.album.CameraPhotoUtils;
import com.rockerhieu.emojicon.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class UploadVerifyPicActivity extends BaseActivity implements View.OnClickListener {

    private ImgGvAdapter imageAdapter;
    private String betId;

    /**
     * Package-private so that UploadPicItemClickListener can hide the keyboard from it.
     */
    EditText descriptionEdit;
    GridView imageGrid;
    /**
     * 弹窗列表
     */
    PopupWindow popupWindow;
    /**
     * Created in initViews and used by UploadPicItemClickListener to build the popup menu.
     */
    PopupWindowManager popupManager;

    /**
     * Made unclickable in submitProve so that a second tap does not send another upload.
     */
    TextView publishText;
    private TextView titleText;

    private String requestTag = UploadVerifyPicActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_verify_pic);

        betId = getIntent().getStringExtra("key_bet_id");
        initViews();
        // Must follow initViews, which creates imageAdapter. restoreImageList receives the current
        // paths together with the saved state.
        ArrayList<String> pathList = CameraPhotoUtils.restoreImageList(this, savedInstanceState, imageAdapter.getPaths());
        imageAdapter.setPaths(pathList);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        CameraPhotoUtils.saveImageList(outState, imageAdapter.getPaths());
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        popupManager = new PopupWindowManager(this);
        ArrayList<String> pathList = new ArrayList<String>();
        // The placeholder starts as the only entry, and submitProve treats a list holding only the
        // placeholder as having no pictures.
        pathList.add(CameraPhotoUtils.defaultAddImage);

        this.findViewById(R.id.back_container).setOnClickListener(this);

        titleText = (TextView) this.findViewById(R.id.title);
        titleText.setText("上传图证");

        publishText = (TextView) this.findViewById(R.id.right_operation);
        publishText.setText("发布");
        publishText.setVisibility(View.VISIBLE);
        publishText.setOnClickListener(this);

        descriptionEdit = (EditText) this.findViewById(R.id.edit_text);
        // EmojiInputFilter becomes the field's only input filter, because setFilters replaces the
        // whole array.
        descriptionEdit.setFilters(new InputFilter[]{
                new EmojiInputFilter()
        });

        imageGrid = (GridView) this.findTypedView(R.id.image_grid);

        // The 5 sets the grid's image limit, which the album branch of onClick relies on when
        // computing how many images may be picked.
        imageAdapter = new ImgGvAdapter(this, 5);
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.setPaths(pathList);

        imageGrid.setOnItemClickListener(new UploadPicItemClickListener(this));
    }


    @Override
    public void onClick(View v) {
        // Every click hides the keyboard first, including clicks on the popup buttons.
        KeyboardUtils.hideKeyboard(descriptionEdit);

        switch (v.getId()) {
            case R.id.back_container:
                finish();
                break;

            case R.id.right_operation:
                submitProve();
                break;

            // button_scan and button_okexucai belong to the popup menu, which UploadPicItemClickListener opens with
            // this activity as listener and stores in popupWindow.
            case R.id.button_scan:
                CameraPhotoUtils.startTakePhoto(this);
                popupWindow.dismiss();
                break;

            case R.id.button_okexucai:
                // The count includes the placeholder. For example, with the placeholder and one
                // picked image the size is 2, so up to 4 more of the grid's 5 can be picked.
                int count = 6 - imageAdapter.getPaths().size();
                CameraPhotoUtils.startPickImage(this, count);
                popupWindow.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onPickResult receives the current paths, and its return value replaces them in the
        // adapter.
        ArrayList<String> newPathList = CameraPhotoUtils.onPickResult(this, requestCode, resultCode, data, imageAdapter.getPaths());
        imageAdapter.setPaths(newPathList);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void submitProve() {
        ArrayList<String> pathList = imageAdapter.getPaths();
        // A null list, or a list holding only the placeholder, counts as no pictures.
        if (pathList == null || ((pathList.size() == 1) && pathList.contains(CameraPhotoUtils.defaultAddImage))) {
            showToast("请添加图片");
            return;
        }

        String description = descriptionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            showToast("请填写完整的图证信息！");
            return;
        }

        // The 200-character limit applies to the trimmed text.
        if (description.length() > 200) {
            showToast("打Du宣言超过200字，请重新编辑");
            return;
        }

        progressDialog.show();
        progressDialog.setMessage("正在上传...");
        // The clickable flag keeps a second tap from starting another upload while one is being
        // sent.
        if (!publishText.isClickable()) {
            return;
        }
        publishText.setClickable(false);

        // The placeholder is taken out so that it is not encoded as a picture.
        pathList.remove(CameraPhotoUtils.defaultAddImage);

        JSONArray pictures = new JSONArray();
        for (int i = 0; i < pathList.size(); i++) {
            // Each entry is parsed as a URI, and only its path part is passed to
            // encodeFileToBase64.
            String path = Uri.parse(pathList.get(i)).getPath();
            pictures.put(ImageUtils.encodeFileToBase64(path));
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("betid", betId);
        params.put("submitUserid", UserSession.getUserId());
        params.put("provedescribe", description);
        // pictures is a JSONArray of Base64 strings, one per image, in grid order.
        params.put("pictures", pictures);

        httpClient.postJson(requestTag, "http://api.example//createProves/", params,
                new UploadVerifyPicListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelling by requestTag stops Volley from delivering the upload reply after the
        // activity has finished.
        RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
    }
}
