/*
 * Stand-in for the handmark pull-to-refresh library (not on Maven Central): a ListView whose
 * first row is the pull-down label and whose last row is the pull-up label (neither is an item,
 * so item positions count from 1, as with the library). A drag of a sixth of the height down at
 * the top, or up at the end, asks for a refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private float downY;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView.addHeaderView(startLabel, null, false);
		refreshableView.addFooterView(endLabel, null, false);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView l = new ListView(context) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					downY = e.getY();
				} else if (e.getAction() == MotionEvent.ACTION_UP) {
					// Only the release counts: the pull is measured from press to lift, and no
					// label follows the finger the way the library's sliding header does.
					float dy = e.getY() - downY;
					float far = getHeight() / 6f;
					boolean top = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
					boolean end = getLastVisiblePosition() >= getCount() - 1;
					if (dy > far && top) {
						pulled(true);
					} else if (-dy > far && end) {
						pulled(false);
					}
				}
				return super.dispatchTouchEvent(e);
			}
		};
		l.setId(android.R.id.list);
		return l;
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}
}
