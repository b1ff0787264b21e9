/*
 * Shows a confirmation dialog. Only the positive button dismisses it and finishes the given
 * activity; the negative button just closes the dialog.
 */
package com.talbetor.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 订单填写界面的返回确认：确定则放弃订单并关闭界面，取消则留在本界面。
 */
public class MyAlertDialogDingdan {

	/**
	 * context builds the dialog; activity is the one finished.
	 */
	public void delete(Context context, final Activity activity) {
		new AlertDialog.Builder(context)
				.setMessage("确定放弃本次订单吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
