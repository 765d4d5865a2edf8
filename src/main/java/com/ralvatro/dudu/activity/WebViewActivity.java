package com.ralvatro.dudu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.view.ProgressWebView;

public class WebViewActivity extends BaseActivity implements View.OnClickListener, DownloadListener {
	private TextView titleView;
	private ImageView backButton;
	private ProgressWebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initViews();
		// webView must be assigned before loadPage uses it; initViews only sets up the title bar.
		webView = (ProgressWebView) findViewById(R.id.progressWebView);
		loadPage();
	}
	private void initViews() {
		backButton = findTypedView(R.id.ib_return);
		titleView = findTypedView(R.id.tv_title_title);
		backButton.setOnClickListener(this);
	}
	public void loadPage() {
		String title = getIntent().getStringExtra("key_");
		String url = getIntent().getStringExtra("key_url");
		titleView.setText(title);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebPageClient(this));
		webView.setDownloadListener(this);
		webView.loadUrl(url);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_return:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while there is page history; on the first page the key falls
		// through and the activity closes normally.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		if (url != null && url.startsWith("http://")) {
			Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(viewIntent);
		}
	}
}
