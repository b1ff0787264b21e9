package com.talbetor.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraria.R;

/**
 * 加载中对话框：一段帧动画（如 R.anim.frame）和一行提示文字。
 */
public class CustomProgressDialog extends Dialog {

	private ImageView imageView;

	public CustomProgressDialog(Context context, String strMessage, int animRes) {
		super(context, R.style.DialogStyle);
		setContentView(R.layout.talbetor_progress_dialog);
		imageView = (ImageView) findViewById(R.id.loadingImageView);
		imageView.setBackgroundResource(animRes);
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		tvMsg.setText(strMessage);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && imageView.getBackground() instanceof AnimationDrawable) {
			((AnimationDrawable) imageView.getBackground()).start();
		}
	}
}
