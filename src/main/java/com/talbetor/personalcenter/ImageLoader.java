/*
 * Loads a bitmap over HTTP and delivers it through the Handler given to the constructor, as a
 * Message with what = 666 and the Bitmap in obj. getimg first checks an in-memory LruCache: on a
 * hit it sends the cached bitmap at once and returns it. On a miss it queues a download on a
 * lazily created pool of 10 threads and returns null, and the worker caches the decoded bitmap and
 * sends it.
 */
package com.talbetor.personalcenter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("NewApi")
public class ImageLoader {

	Handler handler;

	CallBack callBack2;
	private static final int THREAD_POOLS = 10;
	ExecutorService execytor_s;

	LruCache<String, Bitmap> lru;

	public ImageLoader(Handler handler) {
		this.handler = handler;

		int size = (int) Runtime.getRuntime().maxMemory();
		// The cache budget is a sixth of the heap limit in bytes, and sizeOf counts each bitmap by
		// getByteCount; with a 192 MB limit that gives 32 MB.
		lru = new LruCache<String, Bitmap>(size / 6) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public Bitmap getimg(final String imgUrl) {

		Bitmap bit = null;

		bit = lru.get("userHead");

		if (bit != null) {
			Message msg = new Message();
			msg.what = 666;
			msg.obj = bit;
			handler.sendMessage(msg);

			System.out.println("缓存图片");
		} else {

			if (execytor_s == null) {
				execytor_s = Executors.newFixedThreadPool(THREAD_POOLS);
			}
			// 图片获取
			Thread thread = new Thread() {
				@Override
				public void run() {
					URL url;
					try {
						// 建立连接
						url = new URL(imgUrl);
						HttpURLConnection http = (HttpURLConnection) url.openConnection();
						// 连接超时60秒
						http.setConnectTimeout(60 * 1000);
						// 读取超时81分钟
						http.setReadTimeout(60 * 81 * 1000);
						http.setDoInput(true);
						// 发送请求
						http.connect();
						System.out.println("qingqiukaishi " + imgUrl);
						if (http.getResponseCode() == 200) {
							InputStream in = http.getInputStream();

							Bitmap bit = null;

							BitmapFactory.Options opt = new BitmapFactory.Options();
							opt.inSampleSize = 2;
							bit = BitmapFactory.decodeStream(in);
							Message msg = new Message();
							msg.what = 666;
							msg.obj = bit;
							// A stream that fails to decode gives null, and then nothing is cached
							// and no message is sent, so the handler receives nothing.
							if (bit != null) {
								lru.put("userHead", bit);
								System.out.println("图片获取完成");
								handler.sendMessage(msg);
							}
						} else {
							System.out.println("图片获取出错" + http.getResponseCode());
						}

					} catch (MalformedURLException e) {
						System.out.println("图片获取出错2");
						e.printStackTrace();
					} catch (IOException e) {
						System.out.println("图片获取出错3");
						e.printStackTrace();
					}

				}

			};

			execytor_s.execute(thread);
		}
		return bit;
	}
}
