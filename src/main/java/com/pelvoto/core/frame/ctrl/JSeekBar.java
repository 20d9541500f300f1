package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/****************************************************************************************************************
 ** Seek bar custom, with allow change drawable
 *****************************************************************************************************************/
@SuppressWarnings("unused")
public class JSeekBar extends View {

	public boolean attached;
	public boolean pending;
	public boolean iconPending;
	public String[] iconName;
	public float textSize;
	public int value;
	public int progressMax;
	public int progress;
	public int progressMin;
	public int progressMinDisp;
	public int minPos;
	public int progressPos;
	public String strDrawable;


	@Override
	public void onAttachedToWindow() {
		attached = true;

		if (pending) {
			pending = false;
			pending = false;
		}

		// Applies icons that were set while the view was detached.
		if (iconPending) {
			iconPending = false;

			setIconName(iconName);
		}

		super.onAttachedToWindow();
	}

	/**
	 * Always marks the name pending. Only an attached parent call with a non-null name clears it.
	 */
	public void setStrDrawable (String strDrawable, boolean fromParent) {
		pending = true;
		this.strDrawable = strDrawable;

		if (fromParent) {
			if (strDrawable == null) 
				setBackground(null);

			else if (attached == false) 
				pending = true;

			else {
				pending = false;
			}
		}
	}
	/**
	 * Last progress after clamping.
	 */
	public int getValue() {
		return value;
	}
	/********************************************************** LifeCycle */
	@Override
	public void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
	}
	/********************************************************** Set progress max */
	public void setProgressMax(int value) {
		// A zero or negative maximum is ignored and the previous one kept. setProgress clamps
		// against it.
		if (value > 0) progressMax = value;
	}
	/********************************************************** Progress min to display */
	public void setProgressMinDisp(int value) {
		progressMinDisp = value;
	}
	/********************************************************** Progress min */
	public void setProgressMin(int value) {
		progressMin = value;

		// Redraws only when the computed minimum position changes.
		if (minPos != (int)((float)value * 0.f))
			invalidate();

		minPos = (int)((float)value * 0.f);
	}
	/********************************************************** Set progress to seekbar */
	public void setProgress(int value) {
		int oldPos = progressPos;

		// Clamped to 0..progressMax, not to progressMin. With max 100, -5 becomes 0 and 140
		// becomes 100.
		if (value < 0) value = 0;
		if (value > progressMax) value = progressMax;

		progress = value;
		this.value = value;
		progressPos = (int)((float)value * 0.f);

		// Redraws only when the drawn position moves, not on every value change.
		if (oldPos != progressPos)
			invalidate();
	}
	/**************************************************** Set icon of progress */
	public void setIconName(String[] iconName) {
		this.iconName = iconName;

		// A null array is stored but leaves iconPending as it was.
		if (iconName == null) return;

		if (attached) {
			String icon = iconName[0];
			throw null;
		}

		// While detached, the array is kept and applied from onAttachedToWindow.
		iconPending = true;
	}
	/**************************************************** Set text size */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
	/**************************************************** Set text color */
	public void setTextColor(int textColor) {
		throw null;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {

		// Zero-size changes are not forwarded, so the superclass only sees real sizes.
		if (w > 0 && h > 0)
			super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public JSeekBar(Context context) {
		super(context);
	}

	public JSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
