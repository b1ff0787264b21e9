/*
 * Draws a rounded bubble holding the current progress above the thumb position. The constructor
 * reserves the bubble's height as extra top padding through setMyPadding. onDraw puts the bubble's
 * bottom just inside that padding, shifted by the image offsets, and centres the text in it,
 * shifted by the text offsets.
 */
package com.talbetor.personalcenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 带数字的进度条：在滑块上方画一个气泡，气泡里写当前进度。
 * setImagePadding / setTextPadding 是气泡和数字相对滑块的偏移，setMyPadding 是整条的内边距（上边另留出气泡的高度）。
 */
public class NumberSeekBar extends SeekBar {
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bubble = new RectF();
	private int imageX, imageY, textX, textY;

	public NumberSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(24);
		bubblePaint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
		setMyPadding(0, 0, 0, 0);
	}

	public void setTextSize(int size) {
		textPaint.setTextSize(size);
		requestLayout();
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
		invalidate();
	}

	/** The bar's padding; the top also leaves room for the bubble. */
	public void setMyPadding(int left, int top, int right, int bottom) {
		setPadding(left, top + bubbleHeight(), right, bottom);
	}

	public void setImagePadding(int x, int y) {
		imageX = x;
		imageY = y;
		invalidate();
	}

	public void setTextPadding(int x, int y) {
		textX = x;
		textY = y;
		invalidate();
	}

	/**
	 * Scales with the text size: the default 24 gives (int) 33.6 = 33 pixels.
	 */
	private int bubbleHeight() {
		return (int) (textPaint.getTextSize() * 1.4f);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String number = String.valueOf(getProgress());
		int track = getWidth() - getPaddingLeft() - getPaddingRight();
		// Maps progress onto the padded track and guards a zero max. Example: width 310, paddings
		// 10 and 10, progress 50 of 100 gives x = 10 + 290 * 0.5 = 155.
		float x = getPaddingLeft() + (getMax() > 0 ? track * getProgress() / (float) getMax() : 0);
		// The half-width never drops below half the text size plus 8, so one-digit numbers still
		// get a bubble of that minimum width.
		float half = Math.max(textPaint.measureText(number), textPaint.getTextSize()) / 2 + 8;
		float bottom = getPaddingTop() - 4 + imageY;
		bubble.set(x - half + imageX, bottom - bubbleHeight() + 4, x + half + imageX, bottom);
		canvas.drawRoundRect(bubble, 8, 8, bubblePaint);
		Paint.FontMetrics m = textPaint.getFontMetrics();
		// Offsetting by the midpoint of ascent and descent centres the glyphs vertically rather
		// than resting their baseline on the centre line.
		float baseline = bubble.centerY() - (m.ascent + m.descent) / 2;
		canvas.drawText(number, bubble.centerX() + textX, baseline + textY, textPaint);
	}
}
