/* Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase, libammsdk): WeChat's answer. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	/** 0 done, -1 error, -2 cancelled by the user. */
	public int errCode;
}
