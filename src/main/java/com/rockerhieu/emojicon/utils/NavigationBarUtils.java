/*
 * Reports navigation and status bar sizes in pixels, read by name from the platform's own
 * dimension and bool resources. Whether a navigation bar exists comes from
 * config_showNavigationBar, which the qemu.hw.mainkeys system property can override; that property
 * is read once in the static block. Without that resource, the answer comes from whether the
 * device lacks a hardware menu key.
 */
package com.rockerhieu.emojicon.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public class NavigationBarUtils {

    private final static String NAV_BAR_HEIGHT_LANDSCAPE_RESOURCE_NAME = "navigation_bar_height_landscape";
    private final static String NAV_BAR_HEIGHT_PORTRAIT_RESOURCE_NAME = "navigation_bar_height";
    private final static String SHOW_NAV_BAR_RESOURCE_NAME = "config_showNavigationBar";

    /**
     * Stays null below API 19 or when the reflective read fails; the resource value then stands.
     */
    private static String systemNavKeyProp = null;

    static {
        if (Build.VERSION.SDK_INT >= 19) {
            Method getProperty;
            try {
                // SystemProperties is hidden from the public SDK, so its get method is reached by
                // reflection.
                getProperty = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
                getProperty.setAccessible(true);
                systemNavKeyProp = (String) getProperty.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                systemNavKeyProp = null;
            }
        }
    }

    public static boolean isPortrait(Resources res) {
        return res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @TargetApi(14)
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // Below API 14, and whenever there is no bar, the height is 0.
        if (Build.VERSION.SDK_INT >= 14) {
            if (hasNavigationBar(context)) {
                String key;
                if (isPortrait(res)) {
                    key = NAV_BAR_HEIGHT_PORTRAIT_RESOURCE_NAME;
                } else {
                    key = NAV_BAR_HEIGHT_LANDSCAPE_RESOURCE_NAME;
                }
                return getDimensionByName(res, key);
            } else {
                return 0;
            }
        }
        return 0;
    }

    @TargetApi(14)
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier(SHOW_NAV_BAR_RESOURCE_NAME, "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // the emulator's main-keys property overrides the resource value
            if ("1".equals(systemNavKeyProp)) {
                hasNav = false;
            } else if ("0".equals(systemNavKeyProp)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            // Without the resource, a device with no permanent menu key is taken to show a bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }


    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        return getDimensionByName(res, "status_bar_height");
    }

    /**
     * Looks the name up among the android dimens. getIdentifier returns 0 when there is no match,
     * which leaves the result at 0.
     */
    private static int getDimensionByName(Resources res, String name) {
        int result = 0;
        int resourceId = res.getIdentifier(name, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
