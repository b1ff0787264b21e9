/*
 * Builds a URL by folding each addPar call's parameters in through StringUtils.URLAddPar; calls
 * chain.
 */
package com.obraria.utils;

/**
 * 辅助管理操作连接参数的拼接
 */
public class UrlString {
	private String url = "";

	public UrlString(String url) {
		this.url = url;
	}

	public UrlString addPar(String parameters) {
		url = StringUtils.URLAddPar(url, parameters);
		return this;
	}

	public String toString() {
		return url;
	}
}
