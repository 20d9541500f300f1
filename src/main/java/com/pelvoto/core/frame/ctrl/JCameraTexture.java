package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.HashMap;

/**
 * SurfaceView that registers itself as its own holder callback and keeps the current holder. The
 * holder is null from surfaceDestroyed until the next surfaceCreated.
 */
public class JCameraTexture extends SurfaceView implements SurfaceHolder.Callback {

	public boolean attached = false;
	public boolean pendingDraw = false;

	public HashMap<String, Drawable> drawableCache = new HashMap<>();

	public String drawableName;
	public SurfaceHolder surfaceHolder;

	public void onAttachedToWindow() {
		attached = true;
		if (pendingDraw) {
			pendingDraw = false;


			setBackground(JDrawables.getDrawable(R.drawable.class, drawableName));
			pendingDraw = false;
		}
		super.onAttachedToWindow();
	}

	/**
	 * A null name with changedBackground clears the background at once. If the view is detached,
	 * pendingDraw stays set so that onAttachedToWindow can pick it up.
	 */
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

	public JCameraTexture(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public JCameraTexture(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public JCameraTexture(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getHolder().addCallback(this);
	}

	/**
	 * Returns null whenever no surface exists.
	 */
	public SurfaceHolder getSurfaceHolder() {
		return surfaceHolder;
	}

	@Override
	public void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.surfaceHolder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
	}
}
