package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/****************************************************************************************************************
 ** Progress bar custom, with allow change drawable
 *****************************************************************************************************************/
@SuppressWarnings("unused")
public class JProgressBar extends ProgressBar {

	public String strDrawable;
	public boolean attached;
	public boolean pending;


	@Override
	public void onAttachedToWindow() {
		attached = true;

		// A name stored while detached is picked up on attach and the flag reset.
		if (pending) {
			pending = false;
			setBackground(JDrawables.getDrawable(R.drawable.class, strDrawable));
			pending = false;
		}

		super.onAttachedToWindow();
	}

	/**
	 * Always marks the name pending. Only a call with changedBackground clears the flag, and only when
	 * the view is attached and the name is non-null. A null name with changedBackground removes the
	 * background.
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

	public JProgressBar(Context context) {
		super(context);
	}

	public JProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
