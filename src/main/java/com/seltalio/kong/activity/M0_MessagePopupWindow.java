/*
 * Builds a full-screen popup that shows a title and an amount, and lets the user enter a mobile
 * number and a verification code. Both action buttons pass their clicks to the listener supplied
 * by the caller, and the caller reads et_mobile and et_code directly. After a code is requested,
 * the caller calls updateButton, which disables the request button for 60 seconds and shows a
 * per-second countdown on it through the inner timer. Tapping the close icon, or lifting a touch
 * above the top of pop_layout, dismisses the popup.
 */
package com.seltalio.kong.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalio.Framework.Utils.MobileTextWatcher;
import com.seltalio.Framework.Utils.Utils;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;

public class M0_MessagePopupWindow extends PopupWindow {

	private Button btn_sure, btn_request;
	private View mMenuView;
	private TextView tv_title, tv_money;
	private ImageView iv_close;// 关闭按钮
	public EditText et_mobile, et_code;
	/**
	 * Replaced by a new timer on each updateButton call.
	 */
	private MyCountDownTimer countDownTimer;

	public M0_MessagePopupWindow(Activity context,
			View.OnClickListener itemsOnClick, String title, double money) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(MResource.getIdByName(
				KongApp.mContext, "layout",
				"m0_message_input"), null);

		// 标题
		tv_title = (TextView) mMenuView.findViewById(MResource.getIdByName(
				KongApp.mContext, "id", "tv_title"));
		tv_title.setText(title);

		// 金额
		tv_money = (TextView) mMenuView.findViewById(MResource.getIdByName(
				KongApp.mContext, "id", "tv_money"));
		// The amount is shown as "￥" followed by Utils.toRMB applied to the double's string form.
		tv_money.setText("￥" + Utils.toRMB("" + money));

		iv_close = (ImageView) mMenuView.findViewById(MResource.getIdByName(
				KongApp.mContext, "id", "iv_close"));
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		et_mobile = (EditText) mMenuView.findViewById(MResource.getIdByName(
				KongApp.mContext, "id", "et_mobile"));
		// 设置手机号码输入的形式
		et_mobile.addTextChangedListener(new MobileTextWatcher(et_mobile));
		
		et_code = (EditText) mMenuView.findViewById(MResource.getIdByName(
				KongApp.mContext, "id", "et_code"));

		// 获取验证码
		btn_request = (Button) mMenuView.findViewById(MResource.getIdByName(
				KongApp.mContext, "id", "btn_request"));
		// Both buttons share the caller's listener, which must tell them apart by view id.
		btn_request.setOnClickListener(itemsOnClick);

		btn_sure = (Button) mMenuView.findViewById(MResource.getIdByName(
				KongApp.mContext, "id", "btn_sure"));
		btn_sure.setOnClickListener(itemsOnClick);

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(MResource.getIdByName(
				KongApp.mContext, "style",
				"popwindow_anim_style"));
		// Alpha 0x50 over black gives a translucent dim behind the content.
		ColorDrawable dw = new ColorDrawable(0x50000000);
		this.setBackgroundDrawable(dw);// 设置背景
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top edge of the inner pop_layout is the boundary: a release above it counts
				// as a tap outside the popup.
				int height = mMenuView.findViewById(
						MResource.getIdByName(
								KongApp.mContext, "id",
								"pop_layout")).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch is consumed, so touches on the dimmed area never reach views
				// underneath.
				return true;
			}
		});

	}

	public void updateButton() {
		// The button stays disabled until the timer's onFinish re-enables it and restores the
		// white text.
		btn_request.setEnabled(false);
		btn_request.setTextColor(0xFFFF5400);
		// Runs for 60,000 ms in all and ticks every 1,000 ms.
		countDownTimer = new MyCountDownTimer(60000, 1000);
		countDownTimer.start();
	}

	// 处理验证码的时间计算器
	class MyCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            表示以毫秒为单位 倒计时的总数
		 * 
		 *            例如 millisInFuture=1000 表示1秒
		 * 
		 * @param countDownInterval
		 *            表示 间隔 多少毫秒 调用一次 onTick 方法
		 * 
		 *            例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_request.setText("获取验证码");
			btn_request.setEnabled(true);
			btn_request.setTextColor(0xFFFFFFFF);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59,400 ms left shows as "59".
			btn_request.setText("" + millisUntilFinished / 1000);
		}
	}

}
