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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private float downY;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView.addHeaderView(startLabel, null, false);
		refreshableView.addFooterView(endLabel, null, false);
		refreshableView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				ListView l = refreshableView;
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					downY = e.getY();
				} else if (e.getAction() == MotionEvent.ACTION_UP) {
					float dy = e.getY() - downY;
					float far = l.getHeight() / 6f;
					boolean top = l.getFirstVisiblePosition() == 0 && (l.getChildCount() == 0 || l.getChildAt(0).getTop() >= 0);
					boolean end = l.getLastVisiblePosition() >= l.getCount() - 1;
					if (dy > far && top) {
						pulled(true);
					} else if (-dy > far && end) {
						pulled(false);
					}
				}
				return false;
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView l = new ListView(context);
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
