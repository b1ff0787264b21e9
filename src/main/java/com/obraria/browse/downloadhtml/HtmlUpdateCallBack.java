/*
 * Receives the end of an update check: onFinish on success, onError with a message.
 */
package com.obraria.browse.downloadhtml;

public interface HtmlUpdateCallBack{
	public void onFinish();
	public void onError(String msg);
}
