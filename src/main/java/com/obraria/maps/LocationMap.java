package com.obraria.maps;

/**
 * 地图接口
 */
public interface LocationMap {
	/**
	 * 开始定位
	 */
	public void  location();
	/**
	 * 取消定位
	 */
	public void  stopLocation();
}
