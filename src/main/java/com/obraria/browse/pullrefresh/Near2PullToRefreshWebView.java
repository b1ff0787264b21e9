package com.obraria.browse.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.obraria.browse.Near2WebView;

/**
 * 可下拉刷新的页面
 */
public class Near2PullToRefreshWebView extends PullToRefreshBase<Near2WebView> {

	public Near2PullToRefreshWebView(Context context) {
		super(context);
	}

	public Near2PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected Near2WebView createRefreshableView(Context context, AttributeSet attrs) {
		return new Near2WebView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return getRefreshableView().getScrollY() == 0;
	}
}
