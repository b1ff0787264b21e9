/*
 * Places a Near2WebView under the pull-down header. A pull can start only when the web view is
 * scrolled to its very top.
 */
package com.obraria.browse.pullrefresh;

import android.content.Context;

import com.obraria.browse.Near2WebView;

/**
 * 可下拉刷新的页面
 */
public class Near2PullToRefreshWebView extends PullToRefreshBase<Near2WebView> {

	public Near2PullToRefreshWebView(Context context) {
		super(context);
	}

	@Override
	protected Near2WebView createRefreshableView(Context context) {
		return new Near2WebView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return getRefreshableView().getScrollY() == 0;
	}
}
