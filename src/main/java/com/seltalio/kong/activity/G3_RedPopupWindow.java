/*
 * Full-screen popup that shows a red-packet graphic with the given amount and one confirm image,
 * iv_ok, wired to the caller's click listener. The background image is scaled to the screen width
 * at a 640:818 ratio, the window is focusable with a translucent backdrop, and the content view
 * consumes every touch.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalio.Framework.Utils.Utils;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;

public class G3_RedPopupWindow extends PopupWindow {
	private View mMenuView;
	private ImageView iv_bg,iv_ok;
	private TextView tv_money;

	public G3_RedPopupWindow(Activity context, OnClickListener itemsOnClick, double money) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(MResource.getIdByName(KongApp.mContext, "layout", "g3_redpopup"), null);

		iv_bg = (ImageView)mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "iv_bg"));
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		LayoutParams params = iv_bg.getLayoutParams();
		params.width = width;
		// Integer arithmetic keeps the ratio, e.g. a width of 1080 gives 1080*818/640 = 1380 after
		// truncation.
		params.height = width*818/640;
		iv_bg.setLayoutParams(params);
		iv_ok = (ImageView)mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "iv_ok"));
		tv_money = (TextView)mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "tv_money"));
		// The amount is converted to a string for Utils.toRMB, e.g. 5.0 is passed as "5.0".
		tv_money.setText("￥"+Utils.toRMB(""+money));
		iv_ok.setOnClickListener(itemsOnClick);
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
		//拦截弹出窗体上的所有触摸事件
		mMenuView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true claims every touch reaching the content view, so touches outside
				// iv_ok go no further.
				return true;
			}
		});
	}
}
