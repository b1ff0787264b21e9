/*
 * Keeps at most one progress dialog in a static field: showDialog closes the previous one before
 * opening another, and hideNow clears the field. Only an Activity that isn't finishing gets a
 * dialog; any other context is ignored.
 */
package com.obraria.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 进度提示框：同时只显示一个；hideDialog 可在任何线程调用
 */
public class CustomProgressDialog extends ProgressDialog {
	private static CustomProgressDialog dialog;

	private CustomProgressDialog(Context context) {
		super(context);
	}

	public static void showDialog(Context context, String message, boolean cancelable) {
		hideNow();
		if (!(context instanceof Activity) || ((Activity) context).isFinishing())
			return;
		dialog = new CustomProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/** 关闭正在显示的提示框 */
	public static void hideDialog(Context context) {
		// Off the main thread the dismissal is posted to the main looper, so it happens after this
		// method returns.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			hideNow();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					hideNow();
				}
			});
		}
	}

	private static void hideNow() {
		if (dialog != null) {
			if (dialog.isShowing())
				dialog.dismiss();
			dialog = null;
		}
	}
}
