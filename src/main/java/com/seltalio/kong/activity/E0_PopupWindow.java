/*
 * A full-screen popup whose lower panel holds stop, detail and cancel buttons. Stop and detail
 * both forward to the caller's listener, so that listener must tell them apart by view id. Cancel,
 * or releasing a touch above the panel, dismisses the window. The translucent background and
 * MATCH_PARENT size make the area above the panel a dimmed tap-to-close zone.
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
import android.widget.Button;
import android.widget.PopupWindow;

import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;

/**
 * popupWindow
 * 
 */
public class E0_PopupWindow extends PopupWindow {

	/**
	 * The buttons are kept as fields only for wiring in the constructor.
	 */
	private Button btn_stop, btn_detail, btn_cancel;
	private View mMenuView;

	@SuppressLint("InflateParams")
	public E0_PopupWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(MResource.getIdByName(KongApp.mContext, "layout", "e0_popupwindow"), null);

		btn_stop = (Button) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "btn_stop"));
		btn_detail = (Button) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "btn_detail"));
		btn_cancel = (Button) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "btn_cancel"));
		//取消按钮
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//销毁弹出框
				dismiss();
			}
		});

		//设置按钮监听
		btn_detail.setOnClickListener(itemsOnClick);
		//设置按钮监听
		btn_stop.setOnClickListener(itemsOnClick);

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

		//mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				//获取选择框顶部位置
				int height = mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "pop_layout")).getTop();
				int y = (int) event.getY();
				// Only the release counts, so a drag that starts above the panel but ends on it
				// keeps the popup open.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true for every action, including ACTION_DOWN, is what keeps the later
				// MOVE and UP events of the gesture coming to this listener.
				return true;
			}
		});

	}

}
