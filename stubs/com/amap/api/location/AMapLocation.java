/* Stand-in for the AMap location SDK 1.x (com.amap.api.location, not on Maven Central): a fix with its city and AMap city code (the area code). */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {

	private final String city;
	private final String cityCode;
	private final AMapLocException exception;

	public AMapLocation(Location fix, String city, String cityCode, int errorCode) {
		super(fix);
		this.city = city;
		this.cityCode = cityCode;
		this.exception = new AMapLocException(errorCode);
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
