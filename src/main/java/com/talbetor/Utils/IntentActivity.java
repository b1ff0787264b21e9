/*
 * One static helper that starts cls from context with a plain intent that carries no extras or
 * flags.
 */
package com.talbetor.Utils;

import android.content.Context;
import android.content.Intent;

/**
 * 跳转到下一个界面（当前界面不关闭）
 */
public class IntentActivity {

	public static void toNextActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}
}
