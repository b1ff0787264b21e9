package com.obraria.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obraria.maps.callback.LocationCallBack;

import java.util.List;

/**
 * 定位（百度定位的角色，用系统的 LocationManager）：回调一次，在主线程。
 * 有最近的位置就用它，否则等各个可用的定位方式的第一个新位置，最多 WAIT 毫秒；
 * 定位不到时回调 0,0（与 UserInfo 中“未定位”的 "0" 相同）。
 */
public class BaiDuLocation implements LocationMap {
	private static final long WAIT = 1000;
	private final Context context;
	private final LocationCallBack callBack;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationManager manager;
	private boolean done;

	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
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
	};

	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			deliver(null);
		}
	};

	public BaiDuLocation(Context context, LocationCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	public void location() {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = manager.getProviders(true);
		Location best = null;
		try {
			for (String p : providers) {
				Location l = manager.getLastKnownLocation(p);
				if (l != null && (best == null || l.getTime() > best.getTime()))
					best = l;
			}
			if (best == null && !providers.isEmpty()) {
				for (String p : providers) {
					manager.requestLocationUpdates(p, 0, 0, listener, Looper.getMainLooper());
				}
				handler.postDelayed(timeout, WAIT);
				return;
			}
		} catch (SecurityException e) {
			// no location permission: not located
		}
		final Location fix = best;
		handler.post(new Runnable() {
			@Override
			public void run() {
				deliver(fix);
			}
		});
	}

	@Override
	public void stopLocation() {
		handler.removeCallbacks(timeout);
		if (manager != null)
			manager.removeUpdates(listener);
	}

	private void deliver(Location location) {
		if (done)
			return;
		done = true;
		stopLocation();
		if (location == null) {
			callBack.getLocation(0d, 0d);
		} else {
			callBack.getLocation(location.getLatitude(), location.getLongitude());
		}
	}
}
