/*
 * Stand-in for the handmark pull-to-refresh library (not on Maven Central): a view that asks its
 * listener for more data when it is pulled down at its top or up at its end (as the mode
 * allows), or when its start/end label is tapped. It stays "refreshing" until onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Only two modes exist here; the library also has DISABLED, PULL_FROM_END and
	 * MANUAL_REFRESH_ONLY.
	 */
	public enum Mode {
		PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private CharSequence updated = "";
	protected final TextView startLabel, endLabel;
	protected final T refreshableView;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		startLabel = label(context, true);
		endLabel = label(context, false);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		showLabels();
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	private TextView label(Context context, final boolean start) {
		TextView t = new TextView(context);
		t.setGravity(android.view.Gravity.CENTER);
		t.setPadding(0, 16, 0, 16);
		t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pulled(start);
			}
		});
		return t;
	}

	/** A pull (or a tap on its label) at the start or the end. */
	protected void pulled(boolean start) {
		if (refreshing || listener == null || !(start || mode == Mode.BOTH)) {
			return;
		}
		refreshing = true;
		(start ? startLabel : endLabel).setText("正在加载...");
		if (start) {
			listener.onPullDownToRefresh(this);
		} else {
			listener.onPullUpToRefresh(this);
		}
	}

	private void showLabels() {
		String sub = updated.length() > 0 ? "\n最后更新：" + updated : "";
		startLabel.setText("下拉刷新" + sub);
		endLabel.setText("上拉加载更多" + sub);
		endLabel.setVisibility(mode == Mode.BOTH ? VISIBLE : GONE);
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
		showLabels();
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		showLabels();
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				updated = label == null ? "" : label;
				if (!refreshing) {
					showLabels();
				}
			}
		};
	}
}
