/*
 * The same bar as MyBar, passing a different fill colour to its constructor.
 */
package com.talbetor.view;

import android.content.Context;
import android.graphics.Color;

/**
 * 出港航班进度条：同 MyBar，另一种颜色。
 */
public class MyBar1 extends MyBar {

	public MyBar1(Context context) {
		super(context, Color.parseColor("#fe9901"));
	}
}
