/*
 * Sets up app-wide state once when the process starts. It records screen density and size into
 * static fields, configures the push agent and its handlers, and sets the image loader's default
 * options, cache and downloader. It then initialises the database helper with this instance and
 * starts the location service. densityDpi, AppConfig's screen size and getContext hold 0 or null
 * until onCreate has run.
 */
package com.ralvatro.dudu.application;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.rockerhieu.emojicon.EmojiApplication;
import com.umeng.message.PushAgent;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.notification.CustomNotificationHandler;
import com.ralvatro.dudu.service.LocationService;
import com.ralvatro.dudu.utils.DatabaseHelper;

import java.io.IOException;
import java.net.HttpURLConnection;

public class MyApp extends EmojiApplication {
    public static int densityDpi = 0;

    /**
     * Assigned in onCreate only after the push agent setup, so getContext returns null before that
     * point.
     */
    static MyApp instance;

    public static Context getContext() {
        return instance;
    }

    PushAgent pushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        densityDpi = metrics.densityDpi;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // Fills point with the display size in pixels; the values reach AppConfig further down,
        // after the push setup.
        wm.getDefaultDisplay().getSize(point);

        //umeng 推送
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setDebugMode(true);//调试模式
        pushAgent.setNotificaitonOnForeground(false);// 前台现实
        pushAgent.setNotificationClickHandler(new CustomNotificationHandler());// 通知回调
        // The handler gets this application and sends a local new-message broadcast before passing
        // each message on.
        pushAgent.setMessageHandler(new PushMessageHandler(this));// 消息回调
        pushAgent.setDisplayNotificationNumber(10);
        pushAgent.clearLocalNotifications();

        AppConfig.screenWidth = point.x;
        AppConfig.screenHeight = point.y;
        instance = this;
        //全局设置图片获得配置
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_default)
                .showImageForEmptyUri(R.mipmap.ic_default).cacheInMemory(true)
                .cacheOnDisk(true).build();
        // The disk cache is limited to 50 * 1024 * 1024 = 52,428,800 bytes and 100 files, and the
        // memory cache keeps one decoded size per URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).defaultDisplayImageOptions(displayOptions)
                .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).denyCacheImageMultipleSizesInMemory()
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                        // -Ddudu.server=http://127.0.0.1:8090 loads every picture from that scheme and host instead, as RequestQueueHolder does
                        String server = System.getProperty("dudu.server");
                        // The pattern is anchored at the start and matches lowercase scheme
                        // letters, "://" and everything up to the first slash, so host and port
                        // are replaced while path and query are kept; a URL whose scheme has
                        // capitals or digits does not match and is fetched unchanged.
                        return super.createConnection(server == null ? url : url.replaceFirst("^[a-z]+://[^/]*", server), extra);
                    }
                })
                .build();
        ImageLoader.getInstance().init(config);
        DatabaseHelper.init(instance);
        startService(new Intent(this, LocationService.class));
    }

}
