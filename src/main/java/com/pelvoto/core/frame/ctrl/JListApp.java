package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A list of apps laid out in pages side by side, each page as wide as the view; JIndicator
 * scrolls it to the page whose dot was clicked.
 */
public class JListApp extends HorizontalScrollView {

	public JListApp(Context context) {
		super(context);
	}

	public JListApp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void scrollToPage(int page) {
		smoothScrollTo(Math.max(0, page) * getWidth(), 0);
	}
}
