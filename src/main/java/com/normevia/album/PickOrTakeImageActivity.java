/*
 * Holds the state that the album screen's helpers share: the directories, all the images, the
 * selected directory and the chosen paths. onCreate wires the views and click listeners, then
 * starts a LoadImagesRunnable on its own thread; addDirectory groups images by directory path.
 * getImageItemAt maps a grid position to an image through selectedDirectory, so the grid, the
 * check marks and the preview all follow one selection. Choices are kept as paths in chosenImages,
 * and returnChosenImages ends the activity with them. The directory list opens and closes through
 * ValueAnimators whose listeners move it and fade directoryMask.
 */
package com.normevia.album;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "extra_nums" images from the media store, one directory at a time or all at once,
 * or takes a photo. The chosen paths go back as the string list "data" with the result code
 * CameraPhotoUtils.pickRequestCode, which is what CameraPhotoUtils.onPickResult reads. With a
 * count of 1 a tap on an image picks it at once; otherwise a tap on the check mark chooses or
 * drops the image and a tap on the image shows it large.
 */
public class PickOrTakeImageActivity extends Activity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, View.OnClickListener {
    GridView imageGridView;
    ImageGridAdapter imageGridAdapter;
    ListView directoryListView;
    AlbumDirectoryAdapter directoryAdapter;
    /**
     * Kept in the order each directory first appears. Row i+1 of the directory list shows entry i.
     */
    List<AlbumDirectory> directories = new ArrayList<AlbumDirectory>();
    List<ImageItem> allImages = new ArrayList<ImageItem>();
    /**
     * -1 shows all images, otherwise the index into directories.
     */
    int selectedDirectory = -1;
    int maxImages;
    /**
     * A third of the screen width in pixels, rounded down: 1080 gives 360.
     */
    int itemWidth;
    LayoutInflater inflater;
    Handler handler;
    /**
     * The dark mask behind the directory list; it fades with the list's slide.
     */
    View directoryMask;
    ImageItem currentItem;
    /**
     * Paths in the order chosen. A check-mark tap adds only a path not already in it.
     */
    private final ArrayList<String> chosenImages = new ArrayList<String>();
    private TextView chooseDirectoryView;
    private TextView okView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_pick_or_take_image);
        // Without the extra, the screen picks a single image.
        maxImages = getIntent().getIntExtra("extra_nums", 1);
        inflater = LayoutInflater.from(this);
        itemWidth = getResources().getDisplayMetrics().widthPixels / 3;
        imageGridView = (GridView) findViewById(IdResources.gv_images);
        directoryListView = (ListView) findViewById(IdResources.lv_directories);
        directoryMask = findViewById(IdResources.v_directory_mask);
        chooseDirectoryView = (TextView) findViewById(IdResources.tv_choose_directory);
        okView = (TextView) findViewById(IdResources.tv_pick_ok);
        imageGridAdapter = new ImageGridAdapter(this);
        directoryAdapter = new AlbumDirectoryAdapter(this);
        directoryListView.setOnItemClickListener(this);
        directoryMask.setOnClickListener(this);
        chooseDirectoryView.setOnClickListener(this);
        okView.setOnClickListener(this);
        findViewById(IdResources.tv_pick_back).setOnClickListener(this);
        findViewById(IdResources.tv_take_photo).setOnClickListener(this);
        // Shows "(0/max)" before any image is loaded.
        updateOkText();
        // Made before the loader thread starts, so it is there once that thread runs.
        handler = new ActivityRefHandler(this);
        new Thread(new LoadImagesRunnable(this)).start();
    }

    /**
     * Adds the image to the directory with the given path, making the directory on its first
     * image.
     */
    void addDirectory(String directoryPath, String imagePath, long dateModified, long id) {
        // Linear search by equal path; a new directory goes to the end of the list.
        for (AlbumDirectory directory : directories) {
            if (directory.path.equals(directoryPath)) {
                directory.imageList.add(imagePath, dateModified, id);
                return;
            }
        }
        AlbumDirectory directory = new AlbumDirectory(this);
        directory.path = directoryPath;
        directory.imageList = new DirectoryImages();
        directory.imageList.add(imagePath, dateModified, id);
        directories.add(directory);
    }

    boolean isImageChosen(int position) {
        // Matches by path, so the check mark follows the image in any directory view.
        return chosenImages.contains(getImagePathAt(this, position));
    }

    static String getImagePathAt(PickOrTakeImageActivity activity, int position) {
        return getImageItemAt(activity, position).path;
    }

    static ImageItem getImageItemAt(PickOrTakeImageActivity activity, int position) {
        // With -1 the position indexes allImages; otherwise it indexes the selected directory's
        // images.
        return activity.selectedDirectory == -1 ? activity.allImages.get(position)
                : activity.directories.get(activity.selectedDirectory).imageList.get(position);
    }

    class OnclickListenerWithHolder implements View.OnClickListener {
        final ImageItemHolder holder;

        OnclickListenerWithHolder(ImageItemHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The holder's position is read at tap time, so a reused cell maps to the image it
            // shows now.
            String path = getImagePathAt(PickOrTakeImageActivity.this, holder.position);
            // Single-pick mode drops any earlier choice, so exactly this path goes back.
            if (maxImages == 1) {
                chosenImages.clear();
                chosenImages.add(path);
                returnChosenImages();
            } else if (v == holder.checkView) {
                // A second tap on the check mark drops the path; adding stops at maxImages.
                if (chosenImages.contains(path)) {
                    chosenImages.remove(path);
                } else if (hasRoom()) {
                    chosenImages.add(path);
                }
                // Redraws every cell so the check marks match chosenImages.
                imageGridAdapter.notifyDataSetChanged();
                updateOkText();
            } else {
                showBigImages(holder.position);
            }
        }
    }

    private boolean hasRoom() {
        // With maxImages 9 and 9 chosen, this shows the toast and returns false.
        if (chosenImages.size() < maxImages) {
            return true;
        }
        Toast.makeText(this, "最多选择" + maxImages + "张", Toast.LENGTH_SHORT).show();
        return false;
    }

    private void updateOkText() {
        okView.setText("确定(" + chosenImages.size() + "/" + maxImages + ")");
    }

    /**
     * Shows the images of the grid large, from the tapped one on.
     */
    private void showBigImages(int position) {
        ArrayList<String> paths = new ArrayList<String>();
        // The list matches the grid's current contents, so the pager index equals the tapped grid
        // position.
        for (int i = 0; i < imageGridAdapter.getCount(); i++) {
            paths.add(getImagePathAt(this, i));
        }
        Intent intent = new Intent(this, PickBigImagesActivity.class);
        intent.putStringArrayListExtra("extra_images", paths);
        intent.putExtra("extra_index", position);
        startActivity(intent);
    }

    private void returnChosenImages() {
        Intent data = new Intent();
        data.putStringArrayListExtra("data", chosenImages);
        setResult(CameraPhotoUtils.pickRequestCode, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back, OK and camera act at any time. Any other click while the mask is visible,
        // including a tap on the directory button, closes the list.
        if (id == IdResources.tv_pick_back) {
            finish();
        } else if (id == IdResources.tv_pick_ok) {
            returnChosenImages();
        } else if (id == IdResources.tv_take_photo) {
            if (hasRoom()) {
                CameraPhotoUtils.startTakePhoto(this);
            }
        } else if (directoryMask.getVisibility() == View.VISIBLE) {
            hideDirectories();
        } else if (id == IdResources.tv_choose_directory && !directories.isEmpty()) {
            showDirectories();
        }
    }

    /**
     * A photo taken here joins the chosen images, and they all go back at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty list back means no photo was taken, and the picker stays open.
        ArrayList<String> taken = CameraPhotoUtils.onPickResult(this, requestCode, resultCode, data,
                new ArrayList<String>());
        if (!taken.isEmpty()) {
            chosenImages.addAll(taken);
            returnChosenImages();
        }
    }

    /**
     * Row 0 of the directory list is all images, row i+1 is directory i.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 gives -1, the all-images view.
        selectedDirectory = position - 1;
        chooseDirectoryView.setText(position == 0 ? getString(StringResources.all_pic)
                : new File(directories.get(position - 1).path).getName());
        directoryAdapter.notifyDataSetChanged();
        imageGridAdapter.notifyDataSetChanged();
        // The grid jumps to its top because it now shows a different list.
        imageGridView.setSelection(0);
        hideDirectories();
    }

    private void showDirectories() {
        // Made visible before the slide, so it fades in with the list and marks the list as open
        // for onClick.
        directoryMask.setVisibility(View.VISIBLE);
        // Slides from -400dp up to 0; hideDirectories plays the reverse.
        ValueAnimator animator = ValueAnimator.ofInt((int) -DensityUtils.dpToPx(this, 400.0F), 0);
        animator.addUpdateListener(new DirectoryShowListener(this));
        animator.start();
    }

    private void hideDirectories() {
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) -DensityUtils.dpToPx(this, 400.0F));
        animator.addUpdateListener(new DirectoryHideListener(this));
        animator.start();
    }

    /**
     * Image loads wait while the grid flings.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a fling pauses loads; idle and touch scrolling resume them.
        if (scrollState == SCROLL_STATE_FLING) {
            Glide.with(this).pauseRequests();
        } else {
            Glide.with(this).resumeRequests();
        }
    }

    /**
     * Required by the interface; nothing to do per scroll step.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
