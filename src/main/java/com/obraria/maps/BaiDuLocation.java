/*
 * Adds nothing to GaodeLocation, so it makes the same one-shot AMap request and the same 0,0
 * failure callback.
 */
package com.obraria.maps;

import android.content.Context;

import com.obraria.maps.callback.LocationCallBack;

/**
 * 定位（百度定位的角色）：百度定位 SDK 不可得，与 GaodeLocation 相同：回调一次，在主线程，
 * 定位不到时回调 0,0（与 UserInfo 中“未定位”的 "0" 相同）。
 */
public class BaiDuLocation extends GaodeLocation {

	public BaiDuLocation(Context context, LocationCallBack callBack) {
		super(context, callBack);
	}
}
