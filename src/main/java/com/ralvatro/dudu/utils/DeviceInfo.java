/*
 * Builds a DeviceBean from the IMEI that TelephonyManager reports, the SDK level in both its
 * string and int forms, and the device model. getDeviceId needs the phone-state permission and can
 * return null, for example on a device without telephony.
 */
package com.ralvatro.dudu.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ralvatro.dudu.bean.DeviceBean;

public class DeviceInfo {
	
	//获取当前手机设备信息：IMEI系统版本号和手机型号
	public static DeviceBean getDeviceInfo(Context context) {
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		DeviceBean deviceBean = new DeviceBean();
		String imei = tm.getDeviceId();
		deviceBean.setImei(imei);
		String buildVersion = Build.VERSION.SDK;
		deviceBean.setBuild_version(buildVersion);
		int buildVersionCode = Build.VERSION.SDK_INT;
		deviceBean.setBuild_version_code(buildVersionCode);
		String model = Build.MODEL;
		deviceBean.setMobileName(model);
		
		return deviceBean;
	}
}
