/*
 * Both constructors bind a looper explicitly, so creating a handler never depends on the calling
 * thread's looper.
 */
package com.obraria.common.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 界面更新用的 Handler：不指定 Looper 时在主线程处理（也可在没有 Looper 的线程中创建）
 */
public class NearHandler extends Handler {

	public NearHandler() {
		super(Looper.getMainLooper());
	}

	public NearHandler(Looper looper) {
		super(looper);
	}
}
