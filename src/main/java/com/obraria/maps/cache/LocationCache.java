package com.obraria.maps.cache;

/**
 * <p>保存定位的一些信息</p>
 */
 
public class LocationCache {
	/**
	 * 百度地图
	 */
	public static final int BAIDU = 111;
	/**
	 * 高德地图
	 */
	public static final int GAODE = 222;
}
