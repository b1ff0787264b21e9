/*
 * Stands in for XListView (com.external.maxwin.view, a pull-to-refresh ListView, not served): a
 * header that asks the listener to refresh when the list is pulled down past it, and a footer
 * that asks it for more rows when tapped or pulled up. Only the members the app calls.
 */
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh(int id);

		void onLoadMore(int id);
	}

	private final TextView header;
	private final TextView footer;
	private final int pullHeight;
	private IXListViewListener listener;
	private int listenerId;
	private boolean pullRefresh = true, pullLoad, refreshing, loading;
	private String time = "";
	private float lastY = -1, pulledUp;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// the list gives a header or footer the height it asks for: each label sits in a box, so that a
		// label of height 0 or gone takes no room
		LinearLayout box = new LinearLayout(context);
		header = label(context);
		box.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(box, null, false);
		box = new LinearLayout(context);
		footer = label(context);
		box.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pullHeight));
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(box, null, false);
		setPullLoadEnable(false);
	}

	private static TextView label(Context context) {
		TextView t = new TextView(context);
		t.setGravity(Gravity.CENTER);
		t.setTextColor(0xff666666);
		return t;
	}

	public void setXListViewListener(IXListViewListener l, int id) {
		listener = l;
		listenerId = id;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		if (!enable) {
			setHeader(0);
		}
	}

	/** Shows or hides the footer; either way a load in progress is over. */
	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		loading = false;
		footer.setText("查看更多");
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	/** The time of the last refresh, shown in the header. */
	public void setRefreshTime(String time) {
		this.time = time;
	}

	public void stopRefresh() {
		refreshing = false;
		setHeader(0);
	}

	private void setHeader(int height) {
		header.getLayoutParams().height = height;
		header.setText(refreshing ? "正在刷新..." : (height >= pullHeight ? "松开刷新" : "下拉刷新")
				+ (time.length() > 0 ? "\n最近更新：" + time : ""));
		header.requestLayout();
	}

	private void loadMore() {
		if (pullLoad && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore(listenerId);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulledUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || header.getLayoutParams().height > 0)) {
				setHeader(Math.max(0, header.getLayoutParams().height + (int) (dy / 2)));
				return true;
			}
			if (getLastVisiblePosition() == getCount() - 1 && dy < 0) {
				pulledUp -= dy;
			}
			break;
		default:
			lastY = -1;
			if (!refreshing && header.getLayoutParams().height > 0) {
				if (header.getLayoutParams().height >= pullHeight && listener != null) {
					refreshing = true;
					setHeader(pullHeight);
					listener.onRefresh(listenerId);
				} else {
					setHeader(0);
				}
			}
			if (pulledUp >= pullHeight) {
				loadMore();
			}
			pulledUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
