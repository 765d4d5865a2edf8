/*
 * Composes a new goal from text, photos, a wager and a deadline, then posts it. initViews seeds
 * the photo grid with a single add-image placeholder. Tapping the placeholder opens a menu to
 * shoot or pick photos; the results return through onActivityResult and replace the grid's paths,
 * which are also saved and restored across recreation. The wager arrives through popCallback from
 * an input popup, and the deadline from a picker whose listener is given this activity. publish
 * checks every field and the expireTime window in a fixed order before submitGoal encodes the
 * photos as Base64 and posts them. Leaving with the form changed asks for confirmation first.
 */
package com.ralvatro.dudu.activity.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseEmojiActivity;
import com.ralvatro.dudu.adapter.ImgGvAdapter;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.global.PopCallback;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.ImageUtils;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.PopupWindowManager;
import com.ralvatro.dudu.utils.StatusBarUtils;
import com.ralvatro.dudu.view.ContainsEmojiEditText;
import com.ralvatro.dudu.view.DateTimePickerDialog;
import com.normevia.album.CameraPhotoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class CreateGoalActivity extends BaseEmojiActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, PopCallback {
    private ContainsEmojiEditText contentEdit;
    private GridView imageGrid;
    private LinearLayout rootLayout2;

    private TextView wagerView;

    private ImgGvAdapter imageAdapter;
    private String requestTag = "CreateGoalActivity";
    private int requestCodeCamera = 10;
    private int requestCodeAlbum = 11;
    private int requestCodePreview = 12;
    private PopupWindowManager popupManager;
    private PopupWindow popupWindow;
    /**
     * Grid position of the tapped placeholder, -1 until one is tapped.
     */
    private int selectedPosition = -1;
    private RequestQueue requestQueue;
    /**
     * Deadline in epoch milliseconds, compared with the clock in publish. It is package-visible
     * and not assigned in this class, so it stays 0 until set from outside. At 0, publish shows
     * the expired dialog.
     */
    long expireTime;

    /**
     * Sent unchanged as the title parameter; the screen's only text input goes to betdescribe
     * instead.
     */
    String title=" ";

    String content;
    String deadline;
    String wager;
    /**
     * Filled from the adapter's paths by publish and exitOrConfirm. submitGoal removes the
     * placeholder from this same list object before encoding.
     */
    ArrayList<String> selectedImages;
    TextView publishButton;
    TextView deadlineView;

    @Override
    public int getEditTextId() {
        return R.id.title_edittext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.init(this);
        setContentView(R.layout.a_create_goal);
        requestQueue = RequestQueueHolder.getRequestQueue(this);
        initViews();
        // Replaces the freshly seeded list with any paths saved in onSaveInstanceState.
        // imageAdapter must already exist here, so initViews has to run first.
        ArrayList<String> paths = CameraPhotoUtils.restoreImageList(this,
                savedInstanceState, imageAdapter.getPaths());
        imageAdapter.setPaths(paths);
    }

    private void initViews() {
        popupManager = new PopupWindowManager(this);
        rootLayout2 = (LinearLayout) findTypedView(R.id.root_layout2);

        findTypedView(R.id.left_imageview).setOnClickListener(this);
        TextView tvTitle = (TextView) findTypedView(R.id.title_textview);
        tvTitle.setText(resources.getString(R.string.create_goal));
        publishButton = (TextView) findTypedView(R.id.send_textview);
        publishButton.setText(resources.getString(R.string.publish_text));
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setOnClickListener(this);
        contentEdit = (ContainsEmojiEditText) findTypedView(R.id.title_edittext);
        imageGrid = (GridView) findTypedView(R.id.diary_image_grid);
        wagerView = (TextView) findTypedView(R.id.wager_text_view);
        deadlineView = (TextView) findTypedView(R.id.deadline_text_view);
        ArrayList<String> paths = new ArrayList<String>();
        // The grid starts with only the placeholder, and publish treats that one-entry list as
        // having no photo.
        paths.add(CameraPhotoUtils.defaultAddImage);
        imageAdapter = new ImgGvAdapter(this, 3);
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.setPaths(paths);
        imageGrid.setOnItemClickListener(this);
        wagerView.setOnClickListener(this);
        deadlineView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        hideEmojiPanel();
        int id = v.getId();
        if (id == R.id.left_imageview) {
            exitOrConfirm();

        } else if (id == R.id.button_scan) {
            CameraPhotoUtils.startTakePhoto(this);
            // popupWindow is set only when the placeholder is tapped in onItemClick, so these two
            // buttons rely on that menu having been opened.
            popupWindow.dismiss();

        } else if (id == R.id.button_okexucai) {
            // Allows at most 4 minus the current grid size, which counts the placeholder while it
            // is present. Example: placeholder plus one photo gives size 2, so up to 2 more can be
            // picked.
            CameraPhotoUtils.startPickImage(this, 4 - imageAdapter.getPaths().size());
            popupWindow.dismiss();

        } else if (id == R.id.wager_text_view) {
            popupManager.showInputPopup(rootLayout2, this);

        } else if (id == R.id.deadline_text_view) {
            showDeadlinePicker();

        } else if (id == R.id.send_textview) {
            publish();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the grid paths in the bundle before the base state is saved, so onCreate can
        // restore them if the activity is recreated during a camera or album trip.
        CameraPhotoUtils.saveImageList(outState, imageAdapter.getPaths());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        hideKeyboard(imageGrid);
        // Only the placeholder cell opens the photo menu; taps on real photos do nothing here.
        if (parent.getItemAtPosition(position).equals(
                CameraPhotoUtils.defaultAddImage)) {
            selectedPosition = position;

            popupWindow = popupManager.showMainMenu(rootLayout2, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The helper gets every result along with the current paths, and whatever list it returns
        // becomes the grid's content.
        ArrayList<String> selectedImages = CameraPhotoUtils.onPickResult(this, requestCode,
                resultCode, data, imageAdapter.getPaths());
        imageAdapter.setPaths(selectedImages);
    }

    public void showDeadlinePicker() {
        DateTimePickerDialog picker = new DateTimePickerDialog(
                this, R.style.DateTimePickerTheme, System.currentTimeMillis());
        picker.setTimeCallback(new CreateGoalDateListener(this));
        picker.show();

    }

    /**
     * Formats epoch milliseconds with the default locale and time zone, so the same value prints
     * differently on devices in different zones.
     */
    public static String formatTime(Long time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(time);
    }

    @Override
    public void popCallback(Object value) {

        // Shows the popup's value as the wager; publish and exitOrConfirm compare this text with
        // the edit_wager string to tell whether a wager was set.
        wagerView.setText(value.toString());
        contentEdit.clearFocus();
        contentEdit.clearFocus();

    }

    /**
     * Checks run in order and stop at the first failure with a toast or dialog. The text must not
     * be empty and there must be a real photo. The wager and deadline must differ from their
     * prompts. The deadline must not be past and must be at least five minutes ahead.
     */
    private void publish() {
        content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("您还没有填写正文...");
            return;
        }
        selectedImages = imageAdapter.getPaths();
        // A null list, or a list holding only the placeholder, counts as no photo.
        if (selectedImages == null
                || (selectedImages.size() == 1 && selectedImages
                .contains(CameraPhotoUtils.defaultAddImage))) {//判断是否上传了图片
            showToast("您还没有上传图片...");
            return;
        }
        wager = wagerView.getText().toString();
        if (TextUtils.isEmpty(wager)
                || (wager.equals(resources.getString(R.string.edit_wager)))) {
            showToast("打Du需要填写一个Du注噢...");
            return;
        }
        deadline = deadlineView.getText().toString();
        if (TextUtils.isEmpty(deadline)
                || deadline.equals("选择截止时间")) {
            showToast("请选择截至时间");
            return;
        }

        if (expireTime < System.currentTimeMillis()) {
            showExpiredDialog();
            return;
        }

        LogUtils.logDebug("time", expireTime + "-------" + System.currentTimeMillis());
        // 5 * 60 * 1000 is five minutes in ms. Example: a deadline 3 minutes ahead gives 180000 <
        // 300000, so a warning dialog appears that still lets the user publish.
        if ((expireTime - System.currentTimeMillis()) < 5 * 60 * 1000) {
            showTooCloseDialog();
            return;
        }
        submitGoal();
    }

    @Override
    public void onBackPressed() {

        // While the emoji panel is visible, the base class handles back. Otherwise, leaving goes
        // through the same confirmation as the back arrow.
        if (emojiPanel.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            exitOrConfirm();
        }
    }

    private void exitOrConfirm() {
        content = contentEdit.getText().toString().trim();
        content = contentEdit.getText().toString().trim();
        selectedImages = imageAdapter.getPaths();
        wager = wagerView.getText().toString();
        deadline = deadlineView.getText().toString();
        // A form this condition judges untouched finishes at once. Any other state goes to a
        // discard dialog.
        if (TextUtils.isEmpty(content)
                && (selectedImages == null || (selectedImages.size() == 1 && selectedImages
                .contains(CameraPhotoUtils.defaultAddImage))
                && (TextUtils.isEmpty(deadline) || deadline.equals("选择截止时间"))
                && (TextUtils.isEmpty(wager) || wager
                .equals(resources.getString(R.string.edit_wager))))) {
            finish();
            return;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage(
                "是否放弃编辑?");
        // The negative button discards and finishes; the positive one only closes the dialog so
        // editing continues.
        b.setNegativeButton("放弃",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        CreateGoalActivity.this.finish();

                        dialog.dismiss();
                    }
                });
        b.setPositiveButton("点错了",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        Dialog d = b.create();
        // Back and outside touches cannot dismiss it, so the user must pick one of the two
        // buttons.
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        d.show();
    }


    /**
     * Guarded by the publish button's clickable flag, so any call after the first submit, such as
     * from the too-close dialog, returns early.
     */
    final void submitGoal() {
        if (!publishButton.isClickable()) {
            return;
        }

        publishButton.setClickable(false);
        progressDialog.show();
        progressDialog.setMessage("正在加载...");
        // Removes the placeholder from the shared list so only real photos are encoded. Each
        // remaining entry is parsed as a URI, and its path part is read and Base64-encoded.
        selectedImages.remove(CameraPhotoUtils.defaultAddImage);
        JSONArray photos = new JSONArray();
        for (int i = 0; i < selectedImages.size(); i++) {
            String path = Uri.parse(selectedImages.get(i)).getPath();
            String fileStr = ImageUtils.encodeFileToBase64(path);
            photos.put(fileStr);
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("title", title);
        params.put("betdescribe", content);
        // expiretime sends the deadline label's text as shown, while expireTime only drives the
        // local checks.
        params.put("expiretime", deadline);
        params.put("wager", wager);
        params.put("userid", UserSession.getUserId());
        // One Base64 string per photo, in grid order.
        params.put("pics", photos);
        httpClient.postJson(requestTag,
                "http://api.example//createBet/", params,
                new CreateGoalResponseListener(this));
    }


    @Override
    public void finish() {
        super.finish();
        // Cancels this screen's tagged requests after closing starts, as CheckJoinActivity does.
        RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showTooCloseDialog() {

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage(
                "与当前时间过于接近，恐怕来不及邀请好友参与噢！");
        b.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        // Continuing calls submitGoal directly, skipping the checks in publish. The clickable
        // guard still blocks a repeat submit.
        b.setNegativeButton("继续发布",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        submitGoal();
                        dialog.dismiss();
                    }
                });

        Dialog d = b.create();
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        d.show();
    }

    private void showExpiredDialog() {

        // Only informs the user. They must pick a new deadline and tap publish again, which reruns
        // every check.
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage(
                "时间已过，请重新选择时间");
        b.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        Dialog d = b.create();
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        d.show();
    }
}
