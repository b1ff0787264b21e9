/*
 * Base class for title-bar button sets. The page's parameters are handed in through setParamsMap,
 * and then initRightButtons builds the buttons from them.
 */
package com.obraria.browser.base;

import com.obraria.browser.PublicWebviewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面标题栏右侧按钮（由页面参数 btnClass 指定的子类）
 */
public abstract class RightButtonPlugin {
	/**
	 * Starts empty, so initRightButtons also works without setParamsMap; setParamsMap replaces the
	 * map rather than merging.
	 */
	protected Map<String, String> paramsMap = new HashMap<String, String>();

	/** 页面参数：url, title, icon, txt, phone, jsFunName */
	public void setParamsMap(Map<String, String> paramsMap) {
		this.paramsMap = paramsMap;
	}

	public abstract void initRightButtons(PublicWebviewActivity activity);
}
