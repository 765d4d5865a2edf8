/*
 * Keeps the device's latitude and longitude in the static AppConfig fields while the service runs.
 * onCreate picks a provider, seeds the fields from the last known fix and registers this object
 * for updates. onLocationChanged then writes each new fix into the same fields, and onDestroy
 * unregisters the object.
 */
package com.ralvatro.dudu.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.ralvatro.dudu.common.AppConfig;

import java.util.List;

public class LocationService extends Service implements LocationListener {

	private LocationManager locationManager;

	private String provider;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 获取位置管理服务
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// 获取Location Provider
		List<String> providers = locationManager.getProviders(true);
		// GPS is preferred over network, and only enabled providers are in the list because
		// getProviders was passed true.
		if (providers.contains(LocationManager.GPS_PROVIDER)) {
			// 如果是GPS
			provider = LocationManager.GPS_PROVIDER;
		} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			// 如果是Network
			provider = LocationManager.NETWORK_PROVIDER;
		} else {
			// With neither provider enabled, nothing is registered and the AppConfig fields keep
			// whatever values they already held.
			return;
		}
		// 获取Location
		Location location = locationManager.getLastKnownLocation(provider);
		if (location != null) {
			// 不为空,保存地理位置经纬度
			AppConfig.latitude = location.getLatitude();
			AppConfig.longitude = location.getLongitude();
		}
		// 监视地理位置变化
		locationManager.requestLocationUpdates(provider, 1000 * 60, 1, this);
	}

	@Override
	public void onDestroy() {
		// 停止LocationManager
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		// 如果位置发生变化,重新保存
		if (location != null) {
			AppConfig.latitude = location.getLatitude();
			AppConfig.longitude = location.getLongitude();
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// 位置状态发生改变
	}
}
