/*
 * Custom View that draws a progress marker: an icon centred at a pixel position, with the current
 * value written over it. Progress values map to pixels through scale, width over progressMax,
 * which setProgressMax and onSizeChanged recompute, so positions stay zero until the width is
 * known. Background and icon names resolve through JDrawables; if the view is not yet attached
 * they are held in pending and iconPending and applied by onAttachedToWindow.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
	/**
	 * Set when an icon name arrives before attach; onAttachedToWindow replays setIconName.
	 */
	public boolean iconPending;
	public String[] iconName;
	public float textSize;
	public int value;
	public int progressMax;
	public int progress;
	public int progressMin;
	public int progressMinDisp;
	/**
	 * Pixel offset of progressMin; stored and recomputed but not drawn here.
	 */
	public int minPos;
	/**
	 * Pixel x of the marker and text, equal to progress times scale, truncated.
	 */
	public int progressPos;
	public String strDrawable;
	// Pixels per unit of progress: the width over progressMax, set when the size is known.
	public float scale;
	public Drawable iconDrawable;
	public Paint textPaint = new Paint();


	@Override
	public void onAttachedToWindow() {
		attached = true;

		if (pending) {
			pending = false;
			setBackground(JDrawables.getDrawable(R.drawable.class, strDrawable));
			pending = false;
		}

		if (iconPending) {
			iconPending = false;

			setIconName(iconName);
		}

		super.onAttachedToWindow();
	}

	/**
	 * Always marks the name pending. Only an attached changedBackground call with a non-null name clears it.
	 */
	public void setStrDrawable (String strDrawable, boolean changedBackground) {
		pending = true;
		this.strDrawable = strDrawable;

		if (changedBackground) {
			if (strDrawable == null) 
				setBackground(null);

			else if (attached == false) 
				pending = true;

			else {
				pending = false;
				setBackground(JDrawables.getDrawable(R.drawable.class, strDrawable));
			}
		}
	}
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
		// Zero or negative values are ignored. Before layout getWidth() is 0, so scale stays 0
		// until onSizeChanged; e.g. width 600, max 100 gives scale 6.
		if (value > 0) progressMax = value;
		scale = progressMax > 0 ? (float) getWidth() / progressMax : 0;
	}
	/********************************************************** Progress min to display */
	public void setProgressMinDisp(int value) {
		progressMinDisp = value;
	}
	/********************************************************** Progress min */
	public void setProgressMin(int value) {
		progressMin = value;

		// Compares the new pixel offset before storing it, so a change too small to move a pixel
		// causes no redraw.
		if (minPos != (int)(value * scale))
			invalidate();

		minPos = (int)(value * scale);
	}
	/********************************************************** Set progress to seekbar */
	public void setProgress(int value) {
		int oldPos = progressPos;

		// Clamped to 0..progressMax: with max 100 and scale 6, a value of 150 becomes 100 at pixel
		// 600.
		if (value < 0) value = 0;
		if (value > progressMax) value = progressMax;

		progress = value;
		this.value = value;
		// Truncation, e.g. scale 2.5 and value 3 gives pixel 7.
		progressPos = (int)(value * scale);

		if (oldPos != progressPos)
			invalidate();
	}
	/**************************************************** Set icon of progress */
	public void setIconName(String[] iconName) {
		this.iconName = iconName;

		if (iconName == null) return;

		if (attached) {
			// Only the first name is used; an empty array throws ArrayIndexOutOfBoundsException.
			String icon = iconName[0];
			iconDrawable = JDrawables.getDrawable(R.drawable.class, icon);
			invalidate();
			return;
		}

		iconPending = true;
	}
	/**************************************************** Set text size */
	public void setTextSize(float textSize) {
		// No redraw here; the size takes effect on the next onDraw.
		this.textSize = textSize;
	}
	/**************************************************** Set text color */
	public void setTextColor(int textColor) {
		textPaint.setColor(textColor);
		invalidate();
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {

		// Rescales the stored positions to the new width.
		if (w > 0 && progressMax > 0) {
			scale = (float) w / progressMax;
			progressPos = (int) (progress * scale);
			minPos = (int) (progressMin * scale);
		}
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
		// The icon is centred on the progress position, with the value written over it.
		if (iconDrawable != null) {
			// Bounds span the intrinsic width around progressPos and the full height: intrinsic 40
			// at pixel 60 gives 40 to 80.
			int half = iconDrawable.getIntrinsicWidth() / 2;
			iconDrawable.setBounds(progressPos - half, 0, progressPos + half, getHeight());
			iconDrawable.draw(canvas);
		}
		if (textSize > 0) {
			textPaint.setTextSize(textSize);
			textPaint.setTextAlign(Paint.Align.CENTER);
			// Baseline at (height + textSize) / 2: height 100, size 20 puts it at 60.
			canvas.drawText(String.valueOf(value), progressPos, (getHeight() + textSize) / 2, textPaint);
		}
	}

	public JSeekBar(Context context) {
		super(context);
	}

	public JSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
