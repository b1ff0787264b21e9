/*
 * A checked exception carrying the message and the cause of a plugin failure.
 */
package com.obraria.browse.plugins;

/**
 * js 插件执行出错
 */
public class PluginException extends Exception {

	private static final long serialVersionUID = 1L;

	public PluginException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
