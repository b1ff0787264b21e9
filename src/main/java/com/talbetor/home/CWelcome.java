/*
 * Shows a splash screen that starts three animations on the centre, left and right images. After
 * SPLASH_DISPLAY_LENGHT milliseconds it opens MainActivity and finishes itself, so Back does not
 * return to the splash.
 */
package com.talbetor.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.obraria.R;
import com.talbetor.demo.MainActivity;

//欢迎页面
public class CWelcome extends Activity {
	/**
	 * Delay in milliseconds before the switch to MainActivity.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 3000;// s时间
	private ImageView mim_WelcomeHgy, mim_Welcome_Left, mim_Welcome_Rite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
		mim_WelcomeHgy = (ImageView) findViewById(R.id.im_WelcomeHgy);// 图片中心
		mim_Welcome_Left = (ImageView) findViewById(R.id.im_welcomefxsj);// 图片左边
		mim_Welcome_Rite = (ImageView) findViewById(R.id.im_welcomewzjc);// 图片右边

		// 加载动画
		Animation animation = AnimationUtils.loadAnimation(CWelcome.this, R.anim.move_welcome);// 定位：中间
		Animation animationLeft = AnimationUtils.loadAnimation(CWelcome.this, R.anim.set_welcomelest);// 定位：左边
		Animation animationRite = AnimationUtils.loadAnimation(CWelcome.this, R.anim.set_welcomerite);// 定位：右边
		mim_WelcomeHgy.startAnimation(animation); // ImageView调用动画
		mim_Welcome_Left.startAnimation(animationLeft);// ImageView调用动画
		mim_Welcome_Rite.startAnimation(animationRite);// ImageView调用动画

		// The Handler is created on the main thread, so the runnable runs there after the delay
		// while the animations play.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 界面跳转
				Intent mainIntent = new Intent(CWelcome.this, MainActivity.class);
				CWelcome.this.startActivity(mainIntent);
				// Removing the splash from the back stack keeps Back in MainActivity from showing
				// it again.
				CWelcome.this.finish();
				CWelcome.this.finish();
			}
		}, SPLASH_DISPLAY_LENGHT);// SPLASH_DISPLAY_LENGHT 时间
	}

	public static final int left = 1;// 左
	public static final int rite = 2;// 右
}
