/*
 * Sets only the dialog_update layout in the given theme; nothing here binds its views or buttons.
 */
package com.obraria.utils;

import android.app.Activity;
import android.app.Dialog;

import com.obraria.R;

/**
 * 版本更新提示框：新版本号、更新说明、“以后再说”与“立即更新”
 */
public class MyDialog extends Dialog {

	public MyDialog(Activity context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_update);
	}
}
