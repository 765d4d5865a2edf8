/*
 * Static fields shared across the app: screen size, the last known location, version-check state,
 * a login code, the bet being viewed and the page size. Each is plain static state with no
 * synchronization.
 */
package com.ralvatro.dudu.common;

import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.bean.VersionVO;

/**
 * 全局配置和状态
 */
public class AppConfig {

    /** 屏幕宽高（像素），MyApp启动时写入 */
    public static int screenWidth;
    public static int screenHeight;

    /** 当前位置，LocationService写入，作为请求头发送 */
    public static double latitude;
    public static double longitude;

    /** 版本检查 */
    public static boolean versionChecked;
    public static VersionVO versionInfo;

    /** 微信授权返回的code */
    public static String code;

    /** 当前选中的赌局，打开赌局详情前写入 */
    public static BetBean selectedBet;

    /** 每页条数 */
    public static final int PAGE_SIZE = 10;
}
