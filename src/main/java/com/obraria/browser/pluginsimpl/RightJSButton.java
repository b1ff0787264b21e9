/*
 * Adds a right-aligned row to the activity's title layout and fills it with one TextView per icon
 * key, plus one for txt. Each key decides its button's label and click action. Buttons are stored
 * in creation order, so setCartNum finds a button by the same index as its position in the row.
 */
package com.obraria.browser.pluginsimpl;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obraria.R;
import com.obraria.browser.PublicWebviewActivity;
import com.obraria.browser.base.RightButtonPlugin;
import com.obraria.common.cache.Cache;
import com.obraria.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏右侧按钮：icon 中逗号分隔的每一项一个按钮（cart 购物车，phone 拨打 phone，
 * 其他执行页面函数 jsFunName），txt 不为空时再加一个执行 jsFunName 的文字按钮
 */
public class RightJSButton extends RightButtonPlugin {
	private final List<TextView> buttons = new ArrayList<TextView>();

	@Override
	public void initRightButtons(PublicWebviewActivity activity) {
		// The activity's layout must contain a RelativeLayout with id webview_title.
		RelativeLayout title = (RelativeLayout) activity.findViewById(R.id.webview_title);
		LinearLayout bar = new LinearLayout(activity);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		title.addView(bar, lp);
		String icons = paramsMap.get("icon");
		if (!StringUtils.isEmpty(icons)) {
			// Keys are trimmed, so "cart, phone" gives a cart button and a phone button. An empty
			// item, as in "cart,,phone", still makes a button, with empty text.
			for (String key : icons.split(",")) {
				bar.addView(button(activity, key.trim()));
			}
		}
		if (!StringUtils.isEmpty(paramsMap.get("txt"))) {
			bar.addView(button(activity, "txt"));
		}
	}

	/** 第 btnIndex 个按钮（购物车）显示商品数 */
	public void setCartNum(PublicWebviewActivity activity, int num, int btnIndex) {
		// The index counts buttons in order, icon buttons first and the txt button last; an index
		// past the end is ignored.
		if (btnIndex < buttons.size()) {
			buttons.get(btnIndex).setText(num > 0 ? "购物车(" + num + ")" : "购物车");
		}
	}

	private TextView button(final PublicWebviewActivity activity, final String key) {
		TextView btn = new TextView(activity);
		btn.setGravity(Gravity.CENTER);
		btn.setPadding(20, 0, 20, 0);
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(15);
		// Known keys get fixed labels, the txt key shows the txt parameter, and any other key
		// shows itself.
		btn.setText(key.equals("cart") ? "购物车" : key.equals("phone") ? "电话" : key.equals("txt") ? paramsMap.get("txt") : key);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (key.equals("cart")) {
					activity.getWebView().loadUrl("javascript:" + Cache.MyCartJS);
				} else if (key.equals("phone")) {
					activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + paramsMap.get("phone"))));
				} else if (!StringUtils.isEmpty(paramsMap.get("jsFunName"))) {
					activity.getWebView().loadUrl("javascript:" + paramsMap.get("jsFunName") + "();");
				}
			}
		});
		buttons.add(btn);
		return btn;
	}
}
