/*
 * The constructor stores the message and animation resource, and onCreate applies them when the
 * dialog is first shown. The frame animation is started only in onWindowFocusChanged, once the
 * image is attached to a shown window. The dialog cannot be dismissed by touching outside it.
 */
package com.talbetor.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraria.R;

/**
 * 加载中对话框：一段帧动画（如 R.anim.frame）和一行提示文字。
 * A ProgressDialog, as FlightOrderActivity holds it in one.
 */
public class CustomProgressDialog extends ProgressDialog {

	private ImageView imageView;
	private String strMessage;
	private int animRes;

	public CustomProgressDialog(Context context, String strMessage, int animRes) {
		super(context, R.style.DialogStyle);
		this.strMessage = strMessage;
		this.animRes = animRes;
		// Taps outside the dialog do not dismiss it. Back-key handling stays as ProgressDialog
		// defines it.
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ProgressDialog lays out its own content first; this one shows the animation and the text instead
		setContentView(R.layout.talbetor_progress_dialog);
		imageView = (ImageView) findViewById(R.id.loadingImageView);
		// animRes should be a frame animation such as an animation-list. It becomes the image's
		// background, which onWindowFocusChanged then starts.
		imageView.setBackgroundResource(animRes);
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		tvMsg.setText(strMessage);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// imageView is null until onCreate has run. The instanceof check means a background that
		// is not a frame animation is shown still.
		if (hasFocus && imageView != null && imageView.getBackground() instanceof AnimationDrawable) {
			((AnimationDrawable) imageView.getBackground()).start();
		}
	}
}
