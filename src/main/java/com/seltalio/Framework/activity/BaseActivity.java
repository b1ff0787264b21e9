package com.seltalio.Framework.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 钱包界面的基类
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
