/*
 * Lays a column of fixed-height TextViews inside a ScrollView and pads the item list with blank
 * rows. After each scroll it waits until movement stops, then snaps to the nearest row and reports
 * it. setOffset must come before setItems, because both the padding and the measured height read
 * offset. selectedIndex, the item list and the column's children all share one indexing, and paint
 * recolours the rows from it.
 */
package com.seltalio.Framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: a vertical scroll of items showing offset*2+1 rows, the middle row being the
 * choice. The scroll snaps to a row when it stops and tells the listener of a new choice. Its index
 * counts the offset's empty rows above the first item, so item i is reported as i + offset.
 */
public class WheelView extends ScrollView {

	/** Told of the choice when the wheel comes to rest on another row. */
	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	private final LinearLayout column;
	private final List<String> items = new ArrayList<String>();
	private int offset = 1;
	private int selectedIndex = 1;
	private final int itemHeight;
	private OnWheelViewListener listener;
	private final Paint line = new Paint();

	/**
	 * Runs 60 ms after the last scroll change. Example: offset 1, items a, b and c padded to five
	 * rows, and scrollY at 1.4 rows. round gives 1, plus offset is 2, and the clamp to 1..3 keeps
	 * 2, so the wheel eases to scrollY of one row and reports b at index 2. The smoothScrollTo
	 * itself causes scroll changes, so this runs again once it stops and then finds nothing to do.
	 */
	private final Runnable settle = new Runnable() {
		public void run() {
			int index = Math.round((float) getScrollY() / itemHeight) + offset;
			index = Math.max(offset, Math.min(index, items.size() - offset - 1));
			if (getScrollY() != (index - offset) * itemHeight) {
				smoothScrollTo(0, (index - offset) * itemHeight);
			}
			if (index != selectedIndex) {
				selectedIndex = index;
				paint();
				if (listener != null) {
					listener.onSelected(selectedIndex, items.get(selectedIndex));
				}
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		// Each row is 40dp. At density 2 that is 80 px, and with offset 1 onMeasure makes the view
		// 240 px tall.
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		line.setColor(Color.parseColor("#0288D1"));
		line.setStrokeWidth(getResources().getDisplayMetrics().density);
		column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/** The items, with offset empty rows added before and after them. */
	public void setItems(List<String> list) {
		items.clear();
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		items.addAll(list);
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		column.removeAllViews();
		for (String item : items) {
			TextView tv = new TextView(getContext());
			tv.setText(item);
			tv.setTextSize(18);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			column.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		}
		selectedIndex = offset;
		paint();
	}

	/** Turns the wheel to the item at position of the list given to setItems. */
	public void setSeletion(int position) {
		// selectedIndex is set before scrolling, so the settle pass the scroll sets off sees no
		// change and the listener is not told.
		selectedIndex = position + offset;
		paint();
		final int y = position * itemHeight;
		post(new Runnable() {
			public void run() {
				scrollTo(0, y);
			}
		});
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		listener = onWheelViewListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Removing the pending run first means settle fires only once the scroll has been still
		// for 60 ms.
		removeCallbacks(settle);
		postDelayed(settle, 60);
	}

	/** Lines above and below the middle row. */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// getScrollY is added because drawing is in content coordinates. This keeps the lines
		// fixed over the middle row while the column moves.
		int top = getScrollY() + itemHeight * offset;
		canvas.drawLine(0, top, getWidth(), top, line);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, line);
	}

	private void paint() {
		for (int i = 0; i < column.getChildCount(); i++) {
			((TextView) column.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#0288D1") : Color.parseColor("#BBBBBB"));
		}
	}
}
