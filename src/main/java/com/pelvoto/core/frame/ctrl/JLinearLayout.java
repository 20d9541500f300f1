package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that records a drawable name. A null name with changedBackground clears the
 * background, and a detached view keeps pendingDraw set.
 */
public class JLinearLayout extends LinearLayout {

	public boolean attached;
	public boolean pendingDraw;
	public String drawableName;


	public void onAttachedToWindow() {
		attached = true;
		if (pendingDraw) {
			pendingDraw = false;

			setBackground(JDrawables.getDrawable(R.drawable.class, drawableName));
			pendingDraw = false;
		}
		super.onAttachedToWindow();
	}

	public void setStrDrawable(String strDrawable, boolean changedBackground) {
		pendingDraw = true;
		drawableName = strDrawable;
		if (changedBackground) {
			if (drawableName == null) {
				setBackground(null);
				return;
			}

			if (!attached) {
				pendingDraw = true;
				return;
			}

			pendingDraw = false;
			setBackground(JDrawables.getDrawable(R.drawable.class, drawableName));
		}
	}

	public void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
	}

	public JLinearLayout(Context context) {
		super(context);
	}

	public JLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
