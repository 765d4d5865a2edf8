/*
 * Crop screen: startForResult passes an image path and a fixed-ratio flag, and initViews loads the
 * image into a CropImageView. The confirm button hands the cropped bitmap to SaveCroppedImageTask
 * on a new thread; that task saves the file, and ReturnCroppedResultTask, back on the UI thread,
 * returns its Uri with RESULT_OK and finishes. The back button finishes without setting a result.
 */
package com.ralvatro.dudu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.ralvatro.dudu.R;
import com.normevia.album.CameraPhotoUtils;

public class CropActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private TextView confirmButton;
	/**
	 * fixedAspectRatio goes to the crop screen under "isFixed". The result comes
	 * back to the caller under requestCode.
	 */
	public static void startForResult(Activity context, String path, boolean fixedAspectRatio, int requestCode) {
    	Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("isFixed", fixedAspectRatio);
        context.startActivityForResult(intent, requestCode);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		initViews();
	}
	private void initViews() {
		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		findViewById(R.id.ib_return).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title_title);
		titleView.setText("裁剪图片");
		confirmButton = (TextView) findViewById(R.id.btn_ok);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		Log.e("PAHT",getIntent().getStringExtra("path"));
		// Falls back to a free crop ratio when the caller passed no isFixed extra.
		applyFixedAspectRatio(getIntent().getBooleanExtra("isFixed", false));
		cropImageView.setImageBitmap(CameraPhotoUtils.loadCorrectedBitmap(getIntent().getStringExtra("path")));
	}
	private void applyFixedAspectRatio(boolean fixedAspectRatio) {
        cropImageView.setFixedAspectRatio(fixedAspectRatio);
    }
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_ok) {
			progressDialog.setMessage("正在裁剪，请稍后...");
			// The dialog cannot be cancelled, so it stays up until ReturnCroppedResultTask
			// dismisses it.
			progressDialog.show();
			// The crop itself is taken on the UI thread; only writing the file moves to the
			// background thread.
			Bitmap bitmap = cropImageView.getCroppedImage();
			new Thread(new SaveCroppedImageTask(this, bitmap)).start();
		}
		if(v.getId() == R.id.ib_return) {
			finish();
		}
	}
	CropImageView cropImageView;
}
