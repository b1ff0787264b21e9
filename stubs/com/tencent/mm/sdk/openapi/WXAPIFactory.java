/*
 * Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi, libammsdk). No WeChat app
 * is installed here: sendReq answers false unless a test has set payAnswer, the errCode WeChat
 * answers a pay request with (0 paid, -2 cancelled). Then, as WeChat does, it opens the app's
 * <package>.wxapi.WXPayEntryActivity with the answer, which handleIntent hands to the handler.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	/** WeChat's answer to the next pay request; null: WeChat is not installed. Only a test sets it. */
	public static Integer payAnswer;
	/** The last pay request sent. */
	public static PayReq lastPay;
	private static final String ERR_CODE = "_wxapi_baseresp_errcode";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, true);
	}

	/**
	 * appId and checkSignature are ignored here, so no app is registered and no signature is
	 * checked.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(BaseReq req) {
				if (payAnswer == null || !(req instanceof PayReq)) {
					return false;
				}
				lastPay = (PayReq) req;
				Intent answer = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
				answer.putExtra(ERR_CODE, payAnswer.intValue());
				if (!(context instanceof Activity)) {
					answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(answer);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(ERR_CODE)) {
					return false;
				}
				// Gives a plain BaseResp with only errCode set, while WeChat's SDK gives a PayResp
				// for a pay answer.
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(ERR_CODE, -1);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
