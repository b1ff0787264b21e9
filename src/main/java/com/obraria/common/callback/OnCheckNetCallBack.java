/*
 * Receives whether the network check before a request found a connection.
 */
package com.obraria.common.callback;

/**
 * 请求前的网络检查结果
 */
public interface OnCheckNetCallBack {
	public void checkNet(boolean isConnect);
}
