/*
 * Chooses a location provider by the state constant, builds it with the stored context and
 * callback, and starts it; stopLocation later stops whichever provider was built last.
 */
package com.obraria.maps;

import android.content.Context;

import com.obraria.maps.cache.LocationCache;
import com.obraria.maps.callback.LocationCallBack;

/**
 * <p>使用者唯一操作类</p>
 */
 
public class Near2Location {
	/**
	 * 地图接口
	 */
	private LocationMap lm;
	/**
	 * 上下文控制器
	 */
	private Context context;

	/**
	 * 初始化构造器
	 * @param context
	 */
	public Near2Location(Context context){
		this.context=context;
	}
	/**
	 * 要求定位
	 * @param state
	 * @param lc
	 */
	public void requestLocation(int state,LocationCallBack lc){
		// An unmatched state leaves lm as it was, so an earlier provider is started again, or
		// nothing happens on a first call.
		switch (state) {
		case LocationCache.BAIDU:
			lm=new BaiDuLocation(context, lc);
			break;
		case LocationCache.GAODE:
			lm=new GaodeLocation(context, lc);
			break;
		default:
			break;
		}
		if(lm!=null){
			lm.location();
		}
		
	}
	/**
	 * 停止定位
	 */
	public void stopLocation(){
		if(lm!=null){
			lm.stopLocation();
		}
	}
	
}
