/*
 * onStartCommand reads the address and file name from the intent and downloads on a background
 * thread. It then posts the outcome to the main looper, which installs or shows an error. Each
 * start stops itself with its own startId, so overlapping starts don't end each other early.
 * START_NOT_STICKY means a download killed with the process is not redelivered.
 */
package com.obraria.utils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.obraria.browse.downloadhtml.NetworkTool;

import java.io.File;
import java.io.IOException;

/**
 * 下载新版本 apk（Key_Down_Url）保存为 Key_App_Name.apk，下载完后打开安装
 */
public class UpdateService extends Service {
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// A null intent carries no address, so this start ends at once.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final String url = intent.getStringExtra("Key_Down_Url");
		// getExternalFilesDir gives null when shared storage is unavailable; internal storage is
		// used then.
		File dir = getExternalFilesDir(null);
		final File apk = new File(dir == null ? getFilesDir() : dir, intent.getStringExtra("Key_App_Name") + ".apk");
		Toast.makeText(this, "正在下载新版本...", Toast.LENGTH_SHORT).show();
		new Thread() {
			@Override
			public void run() {
				boolean ok;
				try {
					NetworkTool.DownloadFile(url, apk.getAbsolutePath(), null);
					ok = true;
				} catch (IOException e) {
					e.printStackTrace();
					ok = false;
				}
				// The result is copied to a final so the main-thread Runnable can read it.
				final boolean done = ok;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (done) {
							install(apk);
						} else {
							Toast.makeText(UpdateService.this, "下载新版本失败", Toast.LENGTH_LONG).show();
						}
						stopSelf(startId);
					}
				});
			}
		}.start();
		return START_NOT_STICKY;
	}

	private void install(File apk) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(it);
		} catch (RuntimeException e) {
			// a file: address may be refused on newer systems: the file stays for a manual install
			Toast.makeText(this, "新版本已下载到 " + apk.getAbsolutePath(), Toast.LENGTH_LONG).show();
		}
	}
}
