/*
 * A full-screen popup that shows the given info text above a single confirm area. The caller's
 * click listener is attached to that confirm area. Any touch that reaches the content view's own
 * touch listener closes the window. Layout, ids and animation style are resolved at runtime by
 * passing a resource type and name to MResource.getIdByName.
 */
package com.seltalio.kong.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;

/**
 * cardPopupWindow
 * 
 */
public class D7_CardPopupWindow extends PopupWindow {

	/**
	 * Root of the inflated layout; it is both the popup's content view and the target of the
	 * dismiss-on-touch listener.
	 */
	private View mMenuView;

	private LinearLayout ll_ok;

	private TextView tv_info;

	@SuppressLint("InflateParams")
	public D7_CardPopupWindow(Activity context, OnClickListener itemsOnClick, String info) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent because a PopupWindow supplies no parent; the window's own
		// width and height set below size it instead.
		mMenuView = inflater.inflate(MResource.getIdByName(KongApp.mContext, "layout", "d7_card_dialog"), null);

		ll_ok = (LinearLayout) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "ll_ok"));
		tv_info = (TextView) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "tv_info"));
		// The text is set once here; showing a different message needs a new instance.
		tv_info.setText(info);

		//增加监听事件
		ll_ok.setOnClickListener(itemsOnClick);

		//设置弹出窗体的View
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		//设置弹出窗体可获得焦点
		this.setFocusable(true);

		//设置弹出窗体动画效果
		this.setAnimationStyle(MResource.getIdByName(KongApp.mContext, "style", "popwindow_anim_style"));
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x50000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		//mMenuView添加OnTouchListener监听，触摸任意位置则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			// Under Android's touch dispatch, a clickable child such as the confirm area handles
			// its own touches, so those never reach this listener.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dismisses on the very first event, ACTION_DOWN included, and returning true
				// consumes it so nothing beneath reacts.
				dismiss();
				return true;
			}
		});

	}

}
