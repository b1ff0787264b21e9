/*
 * Receives one location fix from a provider as latitude and longitude.
 */
package com.obraria.maps.callback;

public interface LocationCallBack {
	/**
	 * 获取到定位
	 */
	public void  getLocation(Double latitude,Double longitude);
	
}
