/*
 * Wraps a Dialog that shows one message and cannot be cancelled by back or an outside touch, so
 * only dismiss closes it. Show and dismiss may be called in any order, since dismiss checks
 * isShowing first.
 */
package com.seltalio.Framework.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.seltalio.kong.MResource;

/**
 * 请求进行中的等待框
 */
public class MyProgressDialog {

	private Dialog mDialog;

	public MyProgressDialog(Context context, String message) {
		mDialog = new Dialog(context, MResource.getIdByName(context, "style", "dialog"));
		mDialog.setContentView(MResource.getIdByName(context, "layout", "k_progress_dialog"));
		mDialog.setCancelable(false);
		((TextView) mDialog.findViewById(MResource.getIdByName(context, "id", "tv_message"))).setText(message);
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
