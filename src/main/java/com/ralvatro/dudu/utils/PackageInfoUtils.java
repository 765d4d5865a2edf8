/*
 * Reads this app's own versionCode and versionName from PackageManager into a PackageBean, storing
 * the name through setPackageName. Returns null if the lookup throws NameNotFoundException.
 */
package com.ralvatro.dudu.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralvatro.dudu.bean.PackageBean;

public class PackageInfoUtils {
	public static PackageBean getAppVersion(Context context) {
		PackageInfo info;
		PackageManager man = context.getPackageManager();
		// 根据包名获得版本信息
		try {
			info = man.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		PackageBean pb = new PackageBean();
		pb.setPackageCode(info.versionCode);
		pb.setPackageName(info.versionName);
		return pb;
	}
}
