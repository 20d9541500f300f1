package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that draws one line along its top edge when wider than tall, otherwise down its left edge.
 * Equal sides give the vertical line.
 */
public class JLine extends View {

	public String drawableName;
	private Paint paint = new Paint();
	public boolean attached;
	public boolean pendingDraw;

	public JLine(Context context) {
		super(context);
	}

	public JLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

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
	 * A null name with changedBackground clears the background. A detached view leaves pendingDraw
	 * set for onAttachedToWindow.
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

	public void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getWidth() > getHeight()) {
			canvas.drawLine(0.0f, 0.0f, getWidth(), 0.0f, paint);
		} else {
			canvas.drawLine(0.0f, 0.0f, 0.0f, getHeight(), paint);
		}
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w > 0 && h > 0) {
			// The line runs along the edge at 0, where half the stroke is clipped, so a stroke of
			// twice the thickness fills the view.
			paint.setStrokeWidth(2 * Math.min(w, h));
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

}
