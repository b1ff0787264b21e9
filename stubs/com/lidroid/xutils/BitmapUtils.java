/*
 * Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): shows an image from a URL in
 * an ImageView, fetched and decoded on a background thread; a view that was given a newer URL
 * in the meantime (a recycled list row) keeps that one. A failed load leaves the view as it is.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
	/** The URL each view was last asked to show (main thread only). */
	private static final Map<ImageView, String> WANTED = new WeakHashMap<ImageView, String>();
	private Bitmap.Config config = Bitmap.Config.ARGB_8888;

	public BitmapUtils(Context context) {
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		this.config = config;
		return this;
	}

	/**
	 * Every call fetches the URL again; there is no memory or disk cache as in the library.
	 */
	public void display(final ImageView view, final String url) {
		WANTED.put(view, url);
		final Bitmap.Config cfg = config;
		final Handler main = new Handler(Looper.getMainLooper());
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, cfg);
				if (bitmap == null) {
					return;
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(WANTED.get(view))) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap load(String url, Bitmap.Config cfg) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(HttpUtils.ascii(url)).openConnection();
			c.setConnectTimeout(15000);
			c.setReadTimeout(15000);
			if (c.getResponseCode() >= 300) {
				c.disconnect();
				return null;
			}
			InputStream in = c.getInputStream();
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inPreferredConfig = cfg;
			Bitmap b = BitmapFactory.decodeStream(in, null, o);
			in.close();
			c.disconnect();
			return b;
		} catch (Exception e) {
			return null;
		}
	}
}
