/*
 * ScrollView holding a single LinearLayout, with a background named by string and two event
 * callbacks. setStrDrawable and onAttachedToWindow share strDrawable, attached and pending, so a
 * name stored before attach is resolved through JDrawables when the view reaches a window. Touch
 * handling resets scrolled on DOWN (in both intercept and touch), sets it on MOVE and reads it on
 * UP to decide whether to post overScrolled. onMeasure separately posts the measure Runnable
 * through ExtendedDispatcher.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.control.dispatch.ExtendedDispatcher;

@SuppressWarnings("unused")
public class JScrollView extends ScrollView {
	public Runnable overScrolled;
	public Runnable measure;
	public LinearLayout layout;
	public boolean scrolled;
	public String strDrawable;
	public boolean attached;
	public boolean pending;

	public void setStepHeight(int value) {}


	@Override
	public void onAttachedToWindow() {
		attached = true;

		// Catches names stored while detached, and also names stored with changedBackground false,
		// since setStrDrawable always raises pending.
		if (pending) {
			pending = false;
			setBackground(JDrawables.getDrawable(R.drawable.class, strDrawable));
			pending = false;
		}

		super.onAttachedToWindow();
	}

	public void setStrDrawable (String strDrawable, boolean changedBackground) {
		// Raised before the branch, so a call with changedBackground false still leaves the name
		// to be applied at the next attach.
		pending = true;
		this.strDrawable = strDrawable;

		if (changedBackground) {
			// A null name removes the background at once, attached or not, yet pending stays true.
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
		// Once detached, a new name waits in pending until the next attach.
		attached = false;
		super.onDetachedFromWindow();
	}

	public LinearLayout getLayout() {
		return layout;
	}

	public void setLayout(LinearLayout value) {
		layout = value;
		// ScrollView accepts only one direct child, so this is meant to be called once.
		addView(value);
	}
	/********************************************************** Callback posted when the view was scrolled and released */
	public void setOverScrolled(Runnable overScrolled) {
		this.overScrolled = overScrolled;
	}
	/********************************************************** Callback posted on measure with positive specs */
	public void setMeasure(Runnable measure) {
		this.measure = measure;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// An AT_MOST spec has its top bit set and is negative as an int, so this fires only for
		// EXACTLY specs or UNSPECIFIED specs with a non-zero size.
		if (widthMeasureSpec > 0 && heightMeasureSpec > 0)
			if (measure != null) ExtendedDispatcher.postOnMain (true, measure);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/********************************************************** On touch move up for check override scroll */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN : {
				scrolled = false;
			} break;

			case MotionEvent.ACTION_MOVE : {
				// Tests the content offset, not finger travel: a drag that leaves the content
				// within 15 px of the top never sets scrolled.
				if (Math.abs(getScrollY()) > 15)
					scrolled = true;
			} break;

			case MotionEvent.ACTION_UP : {
				if (scrolled)
					if (overScrolled != null) ExtendedDispatcher.postOnMain (true, overScrolled);
			} break;
		}

		return super.onTouchEvent (ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A DOWN that a child takes never reaches onTouchEvent, so the gesture starts here too.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) scrolled = false;
		return super.onInterceptTouchEvent(ev);
	}

	public JScrollView(Context context) {
		super(context);
	}

	public JScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
