/*
 * Turns vertical drags into paging by mapping each touch's y proportionally onto the width and x
 * onto the height before the base pager sees it.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class JViewPagerVertical extends JViewPager {

    public JViewPagerVertical(Context context) {
        super(context);
    }

    public JViewPagerVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		  boolean intercepted =   super.onInterceptTouchEvent(swapAxes(ev));
		  // The event object is used again by later dispatch, so swapping twice restores it: with
		  // width 100 and height 200, (20, 150) becomes (75, 40) and then (20, 150).
		  swapAxes(ev);
		  return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapAxes(ev));
	}

	public final MotionEvent swapAxes(MotionEvent ev) {
	  float width = getWidth();
	  float height = getHeight();
	  float x = (ev.getY() / height) * width;
	  float y = (ev.getX() / width) * height;
	  ev.setLocation(x, y);
	  return ev;
	 }

}
