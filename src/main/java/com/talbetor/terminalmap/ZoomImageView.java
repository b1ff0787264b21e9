/*
 * Lets a terminal map image be pinched between 1x and 5x and dragged with one finger, all through
 * one Matrix applied as the image matrix. fit() resets the matrix to fill the width whenever the
 * drawable or view size changes, and scale tracks zoom relative to that fit. The scale detector
 * and the drag code both post onto the same matrix.
 */
package com.talbetor.terminalmap;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 航站楼地图图片：两指缩放（1 至 5 倍），单指拖动。
 */
public class ZoomImageView extends ImageView {
	private static final float MIN_SCALE = 1f, MAX_SCALE = 5f;
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float scale = 1f;
	private float lastX, lastY;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Clamps each step so the running scale stays within 1..5. Example: at
						// scale 4, a gesture factor of 1.5 is cut to 5 / 4 = 1.25.
						float factor = Math.max(MIN_SCALE / scale,
								Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
						scale *= factor;
						matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						setImageMatrix(matrix);
						return true;
					}
				});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** 新图片按宽度铺满，回到 1 倍 */
	private void fit() {
		Drawable d = getDrawable();
		// matrix is tested because ImageView's constructor can call setImageDrawable for a src
		// attribute before this class's field initialisers have run.
		if (matrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		float s = (float) getWidth() / d.getIntrinsicWidth();
		matrix.setScale(s, s);
		scale = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so isInProgress below reflects the current gesture.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging is skipped during a pinch so the two gestures don't both move the matrix.
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(matrix);
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 抬起一指后以剩下的那一指为起点，避免图片跳动
			int rest = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(rest);
			lastY = event.getY(rest);
			break;
		default:
			break;
		}
		return true;
	}
}
