/*
 * Stand-in for baoyz SwipeMenuListView 1.x (not on Maven Central): a ListView whose rows, swiped
 * to the left, show the menu that the creator made for them (a swipe to the right hides it);
 * a tap on a menu button hides the menu and reports the row's position and the button's index.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator creator;
	private OnMenuItemClickListener listener;
	private float downX, downY;
	private int downPosition = INVALID_POSITION;
	private final int slop;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		this.creator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downX = e.getX();
			downY = e.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
		} else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = e.getX() - downX;
			if (Math.abs(dx) > 2 * slop && Math.abs(dx) > 2 * Math.abs(e.getY() - downY) && downPosition != INVALID_POSITION) {
				// The menu appears at once when the swipe is long enough; the library slides the
				// row's content with the finger instead.
				showMenu(downPosition, dx < 0);
				downPosition = INVALID_POSITION;
				MotionEvent cancel = MotionEvent.obtain(e);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
		}
		return super.onTouchEvent(e);
	}

	/** Shows (or hides) the menu of the row at this list position; every other menu hides. */
	private void showMenu(int position, boolean show) {
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			if (row instanceof Row) {
				((Row) row).menuView.setVisibility(show && getFirstVisiblePosition() + i == position ? VISIBLE : GONE);
			}
		}
	}

	private final class Row extends LinearLayout {
		final View content;
		final LinearLayout menuView;

		Row(View content, int position) {
			super(SwipeMenuListView.this.getContext());
			this.content = content;
			addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			menuView = new LinearLayout(getContext());
			menuView.setVisibility(GONE);
			addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			bind(position);
		}

		void bind(final int position) {
			menuView.removeAllViews();
			menuView.setVisibility(GONE);
			final SwipeMenu menu = new SwipeMenu();
			if (creator != null) {
				creator.create(menu);
			}
			for (int i = 0; i < menu.items.size(); i++) {
				SwipeMenuItem item = menu.items.get(i);
				ImageView button = new ImageView(getContext());
				button.setImageResource(item.icon);
				button.setBackground(item.background);
				button.setScaleType(ImageView.ScaleType.CENTER);
				final int index = i;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						menuView.setVisibility(GONE);
						if (listener != null) {
							listener.onMenuItemClick(position, menu, index);
						}
					}
				});
				menuView.addView(button, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
			}
			menuView.setGravity(Gravity.CENTER_VERTICAL);
		}
	}

	/** Puts each row of the given adapter beside its menu. */
	private final class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter inner;

		MenuAdapter(ListAdapter inner) {
			this.inner = inner;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView instanceof Row) {
				Row row = (Row) convertView;
				View content = inner.getView(position, row.content, parent);
				if (content == row.content) {
					row.bind(position);
					return row;
				}
				return new Row(content, position);
			}
			return new Row(inner.getView(position, null, parent), position);
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return inner;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return inner.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			inner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			inner.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return inner.isEmpty();
		}
	}
}
