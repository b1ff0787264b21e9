/*
 * Loads assets/sysinfo.json into a static SysInfo that sysinfo() returns; initSysInfo must run
 * before any reader, or sysinfo() gives null. It also stores the application context in
 * Cache.context.
 */
package com.obraria.common.sys;

import android.content.Context;

import com.obraria.common.cache.Cache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取系统配置文件 assets/sysinfo.json
 */
public class SysInfoRegistor {
	private static SysInfo sysinfo;

	public static void initSysInfo(Context context) throws IOException, JSONException {
		Cache.context = context.getApplicationContext();
		InputStream in = context.getAssets().open("sysinfo.json");
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// read returns -1 at end of stream, so any count of zero or less ends the copy.
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
			sysinfo = new SysInfo(new JSONObject(out.toString("UTF-8")));
		} finally {
			in.close();
		}
	}

	public static SysInfo sysinfo() {
		return sysinfo;
	}
}
