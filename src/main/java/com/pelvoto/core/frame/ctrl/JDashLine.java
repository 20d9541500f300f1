package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that draws one line along its top edge when wider than tall, otherwise down its left edge.
 * Equal width and height give the vertical line.
 */
public class JDashLine extends View {

	public String drawableName;
	private Paint paint = new Paint();
	private Path path = new Path();
	public boolean attached;
	public boolean pendingDraw;

	public JDashLine(Context context) {
		this(context, null);
	}

	public JDashLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(new DashPathEffect(new float[] {8, 4}, 0));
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
	 * set.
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
		canvas.drawPath(path, paint);
	}

	/**
	 * The path is rebuilt only for positive sizes. A 200x4 view gets (0,0) to (200,0).
	 */
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w > 0 && h > 0) {
			path.reset();
			if (w > h) {
				path.moveTo(0.0f, 0.0f);
				path.lineTo(w, 0.0f);
			} else {
				path.moveTo(0.0f, 0.0f);
				path.lineTo(0.0f, h);
			}
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

}
