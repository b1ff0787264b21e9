/*
 * Draws a rounded grey track with a rounded fill over it whose width is currentCount / maxCount of
 * the view, capped at full. Both setters redraw at once. The fill colour is fixed at construction,
 * and subclasses choose it through the package-private constructor.
 */
package com.talbetor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 进港航班进度条：灰色底条上按 当前数量/计划总数 画出填充部分（总数为 0 时不填充）。
 */
public class MyBar extends View {

	private int maxCount;
	private int currentCount;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int fillColor;

	public MyBar(Context context) {
		this(context, Color.parseColor("#5eb800"));
	}

	MyBar(Context context, int fillColor) {
		super(context);
		this.fillColor = fillColor;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
		invalidate();
	}

	public void setCurrentCount(int currentCount) {
		this.currentCount = currentCount;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The bar is 8 dp tall unless the parent forces another height. Its width is 200 pixels
		// when unconstrained, otherwise the offered size.
		int height = (int) (8 * getResources().getDisplayMetrics().density);
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 200 : MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = getHeight() / 2f;
		paint.setColor(Color.parseColor("#dddddd"));
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, paint);
		if (maxCount > 0 && currentCount > 0) {
			// Example: 10 of 40 fills a quarter, and 50 of 40 is capped at the full width.
			float part = Math.min(1f, currentCount / (float) maxCount);
			paint.setColor(fillColor);
			canvas.drawRoundRect(new RectF(0, 0, getWidth() * part, getHeight()), r, r, paint);
		}
	}
}
