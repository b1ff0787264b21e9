/*
 * Holds no state; the constructor ignores its context.
 */
package com.talbetor.view;

import android.content.Context;

/**
 * 航班详情界面持有的“添加成功”提示框对象；该界面用 myadd_alert 布局自己弹出提示，不调用它的方法。
 */
public class MyaddAlertDialog {

	public MyaddAlertDialog(Context context) {
	}
}
