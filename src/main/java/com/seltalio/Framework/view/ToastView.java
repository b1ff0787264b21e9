/*
 * Builds a short toast from an inflated layout holding the given text. The last toast shown is
 * kept in a static field that all instances share, so showing a new toast first cancels the one
 * before it.
 */
package com.seltalio.Framework.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalio.kong.MResource;

/**
 * 自定义样式的 Toast；同时只显示一个
 */
public class ToastView {

	private static Toast last;

	private Toast toast;

	public ToastView(Context context, String text) {
		View view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "k_toast_view"), null);
		((TextView) view.findViewById(MResource.getIdByName(context, "id", "tv_message"))).setText(text);
		// The Toast is made on the application context, so it outlives the activity that asked for
		// it.
		toast = new Toast(context.getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		cancel();
		last = toast;
		toast.show();
	}

	public static void cancel() {
		if (last != null) {
			last.cancel();
			last = null;
		}
	}
}
