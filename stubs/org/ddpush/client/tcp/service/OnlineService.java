/*
 * Stands in for the DDPush TCP client's OnlineService (push SDK, not served): a plain service
 * that takes the commands B1 sends and opens no connection. CMD=RESET sets the packet counters of
 * the push account B1 saved to 0; CMD=TOAST shows TEXT.
 */
package org.ddpush.client.tcp.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.widget.Toast;

import org.ddpush.client.tcp.Params;

public class OnlineService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String cmd = intent == null ? null : intent.getStringExtra("CMD");
		if ("RESET".equals(cmd)) {
			SharedPreferences account = getSharedPreferences(Params.DEFAULT_PRE_NAME, MODE_PRIVATE);
			account.edit().putString(Params.SENT_PKGS, "0").putString(Params.RECEIVE_PKGS, "0").commit();
		} else if ("TOAST".equals(cmd)) {
			String text = intent.getStringExtra("TEXT");
			if (text != null) {
				Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
			}
		}
		return START_NOT_STICKY;
	}
}
