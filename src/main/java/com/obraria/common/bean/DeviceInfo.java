/*
 * A single shared instance that reads ANDROID_ID on the first call made after Cache.context is
 * set, and keeps it from then on.
 */
package com.obraria.common.bean;

import android.provider.Settings;

import com.obraria.common.cache.Cache;

/**
 * 设备信息：设备号（ANDROID_ID），登录时作为 mdevid 发给服务器
 */
public class DeviceInfo {
	private static final DeviceInfo info = new DeviceInfo();
	private String id;

	private DeviceInfo() {
	}

	public static DeviceInfo getInstance() {
		return info;
	}

	/** 应用启动（Cache.context 已设）后才能读到，之前为 "" */
	public String getId() {
		if (id == null && Cache.context != null) {
			id = Settings.Secure.getString(Cache.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}
}
