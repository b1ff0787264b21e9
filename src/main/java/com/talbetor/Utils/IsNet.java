/*
 * Reports whether mobile or Wi-Fi is connected, checking mobile first and Wi-Fi only if mobile is
 * not connected. It returns true at the first CONNECTED state and otherwise false, showing Toasts
 * along the way.
 */
package com.talbetor.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.widget.Toast;

/**
 * @Package:com.talbetor.Utils
 * @Description:判断是否连接网络
 */
public class IsNet {
	private Context ctx;

	public IsNet(Context ctx) {
		super();
		this.ctx = ctx;
	}

	public boolean isConnnectivity() {
		boolean money=true;
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobworkINfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A device without a mobile interface gives a null state, which triggers the problem
		// toast. A non-null but disconnected state shows no toast and moves on to Wi-Fi.
		State state = mobworkINfo == null ? null : mobworkINfo.getState();
		if (state != null) {
			if (state == State.CONNECTED) {
				Toast.makeText(ctx, "移动网络OK", Toast.LENGTH_SHORT).show();

				return money;
			}
		} else {
			Toast.makeText(ctx, "移动网络有问题", Toast.LENGTH_SHORT).show();
		}

		NetworkInfo wifiINfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		State wifiState = wifiINfo.getState();
		if (wifiState != null) {
			if (wifiState == State.CONNECTED) {
				Toast.makeText(ctx, "wifi网络OK", Toast.LENGTH_SHORT).show();

				return money;
			} else {
				Toast.makeText(ctx, "wifi网络有问题", Toast.LENGTH_SHORT).show();

			}
		}
		return money=false;

	}
}
