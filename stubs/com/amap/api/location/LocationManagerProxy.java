/*
 * Stand-in for the AMap location SDK 1.x (com.amap.api.location, not on Maven Central), fed by
 * Android's LocationManager: a request is answered once, on the main thread, with the last known
 * position (GPS only if enabled); its city and city code are those of the nearest airport city in
 * assets/airports.json. Without a known position the answer carries error code 1, no city.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class LocationManagerProxy {

	private final Context context;
	private boolean gps = true;
	private boolean destroyed;

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext();
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void setGpsEnable(boolean enable) {
		gps = enable;
	}

	/** One fix goes to the listener, whatever the interval and distance. */
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed) {
					listener.onLocationChanged(locate());
				}
			}
		});
	}

	/** No more fixes are delivered. */
	public void destroy() {
		destroyed = true;
	}

	private AMapLocation locate() {
		Location fix = null;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String p : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER }) {
			if (fix == null && (gps || !p.equals(LocationManager.GPS_PROVIDER))) {
				try {
					fix = lm.getLastKnownLocation(p);
				} catch (RuntimeException e) {
					fix = null;
				}
			}
		}
		if (fix == null) {
			return new AMapLocation(new Location("lbs"), null, null, 1);
		}
		try {
			InputStream in = context.getAssets().open("airports.json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
			in.close();
			JSONArray all = new JSONArray(out.toString("UTF-8"));
			String city = null, code = null;
			double best = Double.MAX_VALUE;
			double k = Math.cos(Math.toRadians(fix.getLatitude()));
			for (int i = 0; i < all.length(); i++) {
				double dy = all.getJSONObject(i).getDouble("lat") - fix.getLatitude();
				double dx = (all.getJSONObject(i).getDouble("lon") - fix.getLongitude()) * k;
				if (dx * dx + dy * dy < best) {
					best = dx * dx + dy * dy;
					city = all.getJSONObject(i).getString("city");
					code = all.getJSONObject(i).getString("amapcode");
				}
			}
			return new AMapLocation(fix, city, code, 0);
		} catch (Exception e) {
			return new AMapLocation(fix, null, null, 1);
		}
	}
}
