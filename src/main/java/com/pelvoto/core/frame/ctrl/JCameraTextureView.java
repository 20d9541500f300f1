package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.HashMap;

/**
 * TextureView version of JCameraTexture. It listens to its own surface texture and keeps the
 * latest one.
 */
public class JCameraTextureView extends TextureView implements TextureView.SurfaceTextureListener {

	public boolean attached = false;
	public boolean pendingDraw = false;

	public HashMap<String, Drawable> drawableCache = new HashMap<>();

	public String drawableName;
	public SurfaceTexture surfaceTexture;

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
	 * Same rules as JCameraTexture.setStrDrawable. A null name with changedBackground clears the
	 * background, and a detached view leaves pendingDraw set.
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

	public JCameraTextureView(Context context) {
		super(context);
		setSurfaceTextureListener(this);
	}

	public JCameraTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(this);
	}

	public JCameraTextureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSurfaceTextureListener(this);
	}

	/**
	 * Overrides the TextureView getter, so callers get the field kept by the listener. That field
	 * is null after onSurfaceTextureDestroyed.
	 */
	public SurfaceTexture getSurfaceTexture() {
		return surfaceTexture;
	}

	@Override
	public void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		this.surfaceTexture = surfaceTexture;
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		surfaceTexture = null;
		return false;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
		this.surfaceTexture = surfaceTexture;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
		this.surfaceTexture = surfaceTexture;
	}



}
