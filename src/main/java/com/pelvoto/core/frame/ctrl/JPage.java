package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.pagehost.listener.PageNotifyListener;

/**
 * The root view of a page: a FrameLayout holding the page's views, with the listener that
 * tells its host about the page.
 */
public class JPage extends FrameLayout {
	public PageNotifyListener notifyListener;

	public JPage(Context context) {
		super(context);
	}

	public JPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNotify(PageNotifyListener notify) {
		this.notifyListener = notify;
	}
}
