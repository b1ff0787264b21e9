package com.seltalio.Framework.activity;

import android.app.Activity;

/**
 * 钱包界面的基类
 */
public class BaseActivity extends Activity {
}
