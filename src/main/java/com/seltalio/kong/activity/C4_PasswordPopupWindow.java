/*
 * Shows a full-screen popup with a title and an amount formatted by Utils.toRMB, and collects a
 * password in a GridPasswordView. It closes itself through the close icon, a finger lifted above
 * the pop_layout area, or when the password view reports its maximum length. gp_input is public so
 * the caller can read the entered password in its own dismiss listener and decide whether to act.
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

import com.external.gridpasswordview.GridPasswordView;
import com.seltalio.Framework.Utils.Utils;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;

public class C4_PasswordPopupWindow extends PopupWindow {

	private View mMenuView;
	public GridPasswordView gp_input;
	private TextView tv_title;
	private TextView tv_money;
	private ImageView iv_close;

	@SuppressWarnings("deprecation")
	public C4_PasswordPopupWindow(Activity context, String title, double money) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(MResource.getIdByName(KongApp.mContext,
				"layout", "c4_password_input"), null);
		
		tv_title = (TextView) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext,
				"id", "tv_title"));
		tv_title.setText(title);
		
		tv_money = (TextView) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext,
				"id", "tv_money"));
		// The amount is turned into a string, formatted by Utils.toRMB and prefixed with a yuan
		// sign.
		tv_money.setText("￥" + Utils.toRMB(money + ""));
		
		iv_close = (ImageView) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext,
				"id", "iv_close"));
		iv_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		// Focusable so the popup takes input and the password view can receive keys.
		this.setFocusable(true);
		int style = MResource.getIdByName(KongApp.mContext, "style",
				"popwindow_anim_style");
		this.setAnimationStyle(style);
		// An alpha of 0x50 over black gives a translucent dark backdrop around the content.
		ColorDrawable dw = new ColorDrawable(0x50000000);
		this.setBackgroundDrawable(dw);
		
		// Touching above the popup content closes it
		mMenuView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top of pop_layout inside the full-screen view marks where the content
				// starts, and a finger lifted above it dismisses the popup. The listener returns
				// true for every event, so it consumes all touches on the backdrop.
				int height = mMenuView.findViewById(
						MResource.getIdByName(KongApp.mContext, "id",
								"pop_layout")).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		
		gp_input = (GridPasswordView) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "gp_input"));
		gp_input.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			public void onChanged(String psw) {
				
			}

			// Reaching the maximum length closes the popup at once, which fires the caller's
			// dismiss listener with the full password.
			public void onMaxLength(String psw) {
				dismiss();
			};
		});
		
	}

}
