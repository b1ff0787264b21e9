/*
 * Wraps a Dialog built from style "dialog" and layout "k_connection_failure", both found by name
 * through MResource. The retry button gets the caller's listener as is, so the dialog stays open
 * unless that listener closes it. Cancel only dismisses, and dismiss checks isShowing, so calling
 * it twice does no harm.
 */
package com.seltalio.Framework.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.seltalio.kong.MResource;

/**
 * 网络连接失败提示，btn_tryagin 重试（交给调用方的监听），btn_cancel 关闭
 */
public class ConnectionFailureDialog {

	private Dialog mDialog;

	public ConnectionFailureDialog(Context context, View.OnClickListener onTryAgain) {
		mDialog = new Dialog(context, MResource.getIdByName(context, "style", "dialog"));
		mDialog.setContentView(MResource.getIdByName(context, "layout", "k_connection_failure"));
		mDialog.findViewById(MResource.getIdByName(context, "id", "btn_tryagin")).setOnClickListener(onTryAgain);
		mDialog.findViewById(MResource.getIdByName(context, "id", "btn_cancel")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
