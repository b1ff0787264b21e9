/*
 * Receives the outcome of an app version check as one boolean.
 */
package com.obraria.common.callback;

/**
 * apk 版本检测结果
 */
public interface APKUpdateCallBack {
	public void hasNewVersion(boolean isNew);
}
