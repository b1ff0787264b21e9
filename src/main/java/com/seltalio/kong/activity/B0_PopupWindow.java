/*
 * Shows a full-screen popup with a half-transparent background over two action buttons and a
 * cancel button. Its layout, view ids, and animation style are all looked up by name through
 * MResource. The caller's listener handles clicks on the record and reset buttons. Cancel, or a
 * tap released above the panel, dismisses the popup.
 */
package com.seltalio.kong.activity;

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
 * 
 * 自定义PopupWindow
 * 
 */
public class B0_PopupWindow extends PopupWindow {
	
	private Button btn_record,btn_reset,btn_cancel;
	private View mMenuView;

	/**
	 * itemsOnClick receives the clicks of both action buttons. The popup does not dismiss itself
	 * after those clicks.
	 */
	public B0_PopupWindow(Activity context,OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, because the view becomes the popup's own content view
		// below.
		mMenuView = inflater.inflate(MResource.getIdByName(KongApp.mContext, "layout", "b0_popupwindow"), null);
		btn_record = (Button) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "btn_record"));
		btn_reset = (Button) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "btn_reset"));
		btn_cancel = (Button) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "btn_cancel"));
		// 取消按钮
		btn_cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置按钮监听
		btn_record.setOnClickListener(itemsOnClick);
		btn_reset.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(MResource.getIdByName(KongApp.mContext, "style", "popwindow_anim_style"));
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x50000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 点击弹出框上方空白区域时关闭
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				
				// The top edge of pop_layout marks the boundary. Touches released above it count
				// as taps on the dimmed area.
				int height = mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "pop_layout")).getTop();
				int y=(int) event.getY();
				// Only the release (ACTION_UP) is checked. For example, with the panel top at 800,
				// a release at y = 300 dismisses the popup, and a release at y = 900 does nothing.
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				// Returning true consumes every touch on the root view, whether or not the popup
				// is dismissed.
				return true;
			}
		});
	}
}
