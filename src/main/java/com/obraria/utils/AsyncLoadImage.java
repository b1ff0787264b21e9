/*
 * Loads bitmaps from URLs on background threads and caches them in memory by URL. loadImage
 * returns a cached bitmap at once if its soft reference still holds one. Otherwise it starts a
 * thread that downloads the image with getImageFromUrl, caches it, and posts it to a handler that
 * invokes the caller's ImageCallBack. The cache map is synchronized because download threads write
 * to it while callers read it.
 */
package com.obraria.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.obraria.common.R;
import com.obraria.common.handler.NearHandler;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class AsyncLoadImage {

	public interface ImageCallBack {
		public void imageCallBack(Bitmap bitmap, String url);
	}

	/**
	 * Soft references let the garbage collector reclaim bitmaps under memory pressure; a cleared
	 * entry stays in the map and is downloaded again on the next request.
	 */
	private Map<String, SoftReference<Bitmap>> mImageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private Context mContext;

	public AsyncLoadImage(Context context) {
		this.mContext = context;
	}

	/**
	 * Returns null whenever a download is started, so callers must rely on the callback to get the
	 * image.
	 */
	public Bitmap loadImage(final String imageUrl, final ImageCallBack imageCallBack) {
		Bitmap result = null;
		if (mImageCache.containsKey(imageUrl)) {
			SoftReference<Bitmap> imageSf = mImageCache.get(imageUrl);
			result = imageSf.get();
			if (result != null) {
				return result;
			}
		}
		// Message 1 carries the downloaded bitmap, which can be null if the download failed;
		// message 22 signals that there is no network.
		final Handler handler = new NearHandler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					imageCallBack.imageCallBack((Bitmap) msg.obj, imageUrl);
					break;
				case 22:
					Toast.makeText(mContext, R.string.net_error,
							Toast.LENGTH_SHORT).show();

					break;

				default:
					break;
				}
			}

		};
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				if (HttpUtils_2.isNetworkConnected(mContext)) {
					Bitmap image = getImageFromUrl(imageUrl);
					// A failed download stores a soft reference to null, and the next lookup
					// treats that as a miss.
					mImageCache.put(imageUrl, new SoftReference<Bitmap>(image));
					Message msg = handler.obtainMessage(1, image);
					handler.sendMessage(msg);
				} else {
					handler.sendMessage(handler.obtainMessage(22));
				}

			}
		}).start();
		return result;
	}

	private Bitmap getImageFromUrl(String imageUrl) {
		Bitmap result = null;
		HttpGet req = new HttpGet(imageUrl);
		HttpParams params = new BasicHttpParams();
		// Connecting and waiting for data each time out after 5000 ms.
		HttpConnectionParams.setConnectionTimeout(params,5000);
		HttpConnectionParams.setSoTimeout(params,5000);
		HttpClient client = new DefaultHttpClient(params);
		HttpResponse resp;
		try {
			resp = client.execute(req);
			// A non-200 response or an IO error leaves the result null.
			if (resp.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = resp.getEntity();
				result = BitmapFactory.decodeStream(entity.getContent());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

}
