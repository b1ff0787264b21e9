/*
 * Gets one location fix from AMap and reports it through LocationCallBack. location() creates the
 * proxy and registers this object as listener. The first AMapLocation result tears the proxy down
 * before calling back. A null result or a nonzero error code is reported as 0, 0. stopLocation can
 * be called at any time and does nothing once the proxy is gone.
 */
package com.obraria.maps;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.obraria.maps.callback.LocationCallBack;

/**
 * 高德定位：回调一次，定位失败时回调 0,0
 */
public class GaodeLocation implements LocationMap, AMapLocationListener {
	private final Context context;
	private final LocationCallBack callBack;
	private LocationManagerProxy proxy;

	public GaodeLocation(Context context, LocationCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	public void location() {
		proxy = LocationManagerProxy.getInstance(context);
		proxy.requestLocationData("lbs", -1, 10, this);
	}

	@Override
	public void stopLocation() {
		if (proxy != null) {
			proxy.destroy();
			proxy = null;
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Stopping before the callback keeps any later update from reaching callBack a second
		// time.
		stopLocation();
		if (location != null && location.getAMapException().getErrorCode() == 0) {
			callBack.getLocation(location.getLatitude(), location.getLongitude());
		} else {
			callBack.getLocation(0d, 0d);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
