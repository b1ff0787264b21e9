/*
 * A vertical layout with a zero-height header TextView above the content view. Pulling down while
 * the content is at the top grows the header by half the finger's distance. Releasing past the
 * full height sets refreshing and calls the listener. The refreshing flag blocks new pulls until
 * onPullDownRefreshComplete clears it and closes the header. Touches are taken from the child only
 * once a downward move passes the touch slop.
 */
package com.obraria.browse.pullrefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新：内容视图在顶部时向下拉出提示头，拉过提示头高度后松开即刷新，
 * 刷新完成后调用 onPullDownRefreshComplete 收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final TextView header;
	private final T refreshableView;
	private final int headerHeight;
	private final int touchSlop;
	private OnRefreshListener<T> listener;
	private CharSequence lastUpdated = "";
	private boolean refreshing;
	private boolean dragging;
	private float lastY;

	public PullToRefreshBase(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// 60 dp in pixels, for example 120 at density 2. This is the pull needed to refresh, and
		// the header may grow to twice this height.
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Called from the constructor, before the subclass's own fields are set, so
		// createRefreshableView must not rely on them.
		refreshableView = createRefreshableView(context);
		// Height 0 with weight 1 lets the content fill whatever space the header leaves.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context);

	/** 内容是否已在顶部 */
	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdated = label;
	}

	public void onPullDownRefreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.height = height;
		header.setLayoutParams(lp);
		// refreshing takes precedence over height, so the text stays the same while a refresh
		// runs.
		String state = refreshing ? "正在刷新..." : height >= headerHeight ? "松开刷新" : "下拉刷新";
		header.setText(state + "\n最后更新：" + lastUpdated);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move larger than the slop starts a drag. Upward moves, and any move
			// during a refresh, go to the child.
			if (!refreshing && isReadyForPullDown() && ev.getY() - lastY > touchSlop) {
				dragging = true;
				// Resetting lastY here keeps the slop distance itself from growing the header.
				lastY = ev.getY();
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging)
			return super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The header grows by half the finger's movement, clamped between 0 and twice the full
			// height. At density 2, a 240-pixel pull gives a 120-pixel header, just enough to
			// refresh.
			int height = header.getLayoutParams().height + (int) ((ev.getY() - lastY) / 2);
			lastY = ev.getY();
			setHeaderHeight(Math.max(0, Math.min(height, headerHeight * 2)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Releasing at or past the full height starts a refresh and holds the header at
			// exactly that height; anything less closes it.
			if (header.getLayoutParams().height >= headerHeight) {
				refreshing = true;
				setHeaderHeight(headerHeight);
				if (listener != null)
					listener.onPullDownToRefresh(this);
			} else {
				setHeaderHeight(0);
			}
			break;
		}
		return true;
	}
}
