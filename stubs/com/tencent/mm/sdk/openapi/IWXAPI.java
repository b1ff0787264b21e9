/* Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi, libammsdk); made by WXAPIFactory. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	/** Hands WeChat's answer in the intent to the handler; false if the intent holds none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	/** Sends a request to WeChat; false if WeChat is not installed. */
	boolean sendReq(BaseReq req);
}
