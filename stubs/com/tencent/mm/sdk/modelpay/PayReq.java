/* Stand-in for the WeChat SDK's PayReq (com.tencent.mm.sdk.modelpay, libammsdk): a pay request. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

	public String appId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	/**
	 * Unlike WeChat's PayReq, there are no partnerId or sign fields.
	 */
	public String packageValue;
}
