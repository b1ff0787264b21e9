/*
 * Starts MainActivity and finishes the given activity so Back won't return to it; context launches
 * an Intent built from activity.
 */
package com.talbetor.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talbetor.demo.MainActivity;

/**
 * @Package:com.talbetor.Utils
 * @Description:启动页-》主页面
 */
public class Intentto {


	public void intentto(Context context,Activity activity){
		Intent intent=new Intent(activity, MainActivity.class);
		context.startActivity(intent);
		activity.finish();
	}


}
