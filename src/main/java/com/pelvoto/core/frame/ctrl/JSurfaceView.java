package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/****************************************************************************************************************
 ** Surface view custom, with allow change drawable
 *****************************************************************************************************************/
@SuppressWarnings("unused")
public class JSurfaceView extends SurfaceView {

	public boolean attached;
	public boolean pending;
	public String strDrawable;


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
	 * Always marks the name pending. Only a call with changedBackground, made while attached with a
	 * non-null name, clears the flag. A null name with changedBackground removes the background.
	 */
	public void setStrDrawable(String strDrawable, boolean changedBackground) {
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

	public JSurfaceView(Context context) {
		super(context);
	}

	public JSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
