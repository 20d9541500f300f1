/*
 * HorizontalScrollView holding one LinearLayout, with a background named by string that JDrawables
 * resolves against R.drawable. setStrDrawable stores the name and raises pending;
 * onAttachedToWindow applies any pending name, and attached, kept by the two window callbacks,
 * decides whether setStrDrawable can apply it immediately.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

@SuppressWarnings("unused")
public class JScrollViewHorizontal extends HorizontalScrollView {
	public LinearLayout layout;
	public String strDrawable;
	public boolean attached;
	public boolean pending;
	/********************************************************** LifeCycle */
	@Override
	public void onAttachedToWindow() {
		attached = true;

		// Also applies names stored with changedBackground false.
		if (pending) {
			pending = false;
			setBackground(JDrawables.getDrawable(R.drawable.class, strDrawable));
			pending = false;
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
	/********************************************************** LifeCycle */
	@Override
	public void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
	}

	public LinearLayout getLayout() {
		return layout;
	}

	public void setLayout(LinearLayout value) {
		layout = value;
		// HorizontalScrollView accepts only one direct child, so call this once.
		addView (value);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	public JScrollViewHorizontal(Context context) {
		super(context);
	}

	public JScrollViewHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
