/*
 * Full-screen popup menu with two buttons handled by the caller and a cancel button. The caller's
 * listener is attached to btn_recv and btn_send, while cancel, and a tap released above the
 * pop_layout panel, dismiss the popup without calling it.
 */
package com.seltalio.kong.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;

public class G0_PopupWindow extends PopupWindow {
	private Button btn_cancel, btn_recv,btn_send;
	private View mMenuView;

	public G0_PopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(MResource.getIdByName(KongApp.mContext,
				"layout", "g0_popupwindow"), null);
		
		btn_recv = (Button) mMenuView.findViewById(MResource.getIdByName(
				KongApp.mContext, "id", "btn_recv"));

		btn_send = (Button) mMenuView.findViewById(MResource.getIdByName(
				KongApp.mContext, "id", "btn_send"));
		btn_cancel = (Button) mMenuView.findViewById(MResource.getIdByName(
				KongApp.mContext, "id", "btn_cancel"));
		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置按钮监听
		btn_recv.setOnClickListener(itemsOnClick);
		// The same listener serves both items, so the caller tells them apart by view id.
		btn_send.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(MResource.getIdByName(KongApp.mContext, "style",
				"popwindow_anim_style"));
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x50000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// The window fills the screen, so taps outside the menu panel land on this content view
		// instead of outside the popup.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Read on each event: the top of pop_layout marks where the panel starts, e.g.
				// with a top of 900 a release at y 400 dismisses but one at 950 does not.
				int height = mMenuView.findViewById(
						MResource.getIdByName(KongApp.mContext, "id",
								"pop_layout")).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true for every event keeps the gesture with this view through to
				// ACTION_UP.
				return true;
			}
		});

	}

}
