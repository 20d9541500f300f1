package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面指示器
 * 点击时通知目标容器
 */

public class JIndicator extends View {

	public String drawableName;
	public Bitmap buffer;
	public Canvas bufferCanvas;
	public ViewGroup target;

	public int total;
	public int current;

	public boolean attached;
	public boolean pendingDraw;
	public boolean pendingIcon;

	public float downX, downY;
	public int offsetX, offsetY, viewWidth, viewHeight;
	public String[] iconNames;
	// The dot of the other pages and of the current one, both of the first icon's size.
	public Bitmap icon, iconCurrent;
	public int iconWidth, iconHeight;

	public JIndicator(Context context) {
		super(context);
	}

	public JIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onAttachedToWindow() {
		attached = true;
		if (pendingDraw) {
			pendingDraw = false;

			setBackground(JDrawables.getDrawable(R.drawable.class, drawableName));
			pendingDraw = false;
		}
		if (pendingIcon) {
			pendingIcon = false;
			setIconName(iconNames);
		}
		super.onAttachedToWindow();
	}

	public void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
	}

	/**
	 * The buffer is built on the first draw at the view size and reused while it is non-null.
	 * Later size changes keep the old buffer size.
	 */
	public void onDraw(Canvas canvas) {
		if (buffer == null) {
			viewWidth = getWidth();
			viewHeight = getHeight();
			//画图标的偏移量(居中)
			offsetX = viewWidth - total * iconWidth;
			offsetY = viewHeight - iconHeight;
			if (offsetX < 0 || offsetY < 0) {
				throw new IllegalStateException("mWidth is not enough! mWidth must be more than " + total * iconWidth + "or mHeight is not enough! mHeight must be more than " + iconHeight);
			}
			offsetX = offsetX / 2;
			offsetY = offsetY / 2;
			//创建buffer
			buffer = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			bufferCanvas = new Canvas(buffer);
		}
		if (total > 0 && icon != null) {
			// Clear to transparent first so icons from the previous frame do not remain.
			bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			int left = offsetX;
			for (int i = 0; i < total; i++) {
				bufferCanvas.drawBitmap(i == current ? iconCurrent : icon, left, offsetY, null);
				left += iconWidth;
			}
			canvas.drawBitmap(buffer, 0 , 0, null);
		}

		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches outside x in [offsetX, viewWidth - offsetX] or outside the view height are
		// refused. Such a DOWN is never recorded.
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (x < offsetX || x > viewWidth - offsetX ||
				y < 0 || y > viewHeight) {
			return false;
		}
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				break;
			case MotionEvent.ACTION_UP:
				boolean onClick;
				long downTime = event.getDownTime();
				long upTime = event.getEventTime();
				float dx = Math.abs(downX - x);
				float dy = Math.abs(downY - y);
				// A click moves at most 10 px on each axis and is held under 500 ms. Down at
				// (40,12) and up at (46,15) after 300 ms counts.
				onClick = (dx <= 10 && dy <= 10) && upTime - downTime < 500;
				if (onClick) {
					for (int i = 0; i < total; i++) {
						int left = iconWidth * i + offsetX, right = left + iconWidth;
						if (new Rect(left, 0, right, viewHeight).contains((int) downX, (int) downY)) {
							if (current != i) {
								current = i;
								invalidate();
							}
							break;
						}
					}
					// Only a JListApp target is scrolled. Any other target only sees current
					// change.
					if (target instanceof JListApp) {
						((JListApp) target).scrollToPage(current);
					}
					break;
				}
			// An UP that is not a click falls through to here, so every accepted event returns
			// true.
			default:
				return true;
		}
		return true;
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

	/**
	 * Zero-size changes are not passed to super.
	 */
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w > 0 && h > 0)
			super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setCurrent(int current) {
		this.current = current;
		invalidate();
	}

	/**
	 * Like JCheckBox, this is deferred through pendingIcon until attach.
	 */
	public void setIconName(String[] names) {
		iconNames = names;
		if (names == null) return;
		if (!attached) {
			pendingIcon = true;
			return;
		}
		String strDrawable = names[0];
		// The current dot is the second name, or the first plus "_p".
		icon = toBitmap(JDrawables.getDrawable(R.drawable.class, strDrawable));
		iconCurrent = toBitmap(JDrawables.getDrawable(R.drawable.class, names.length > 1 ? names[1] : strDrawable + "_p"));
		if (iconCurrent == null) iconCurrent = icon;
		iconWidth = icon != null ? icon.getWidth() : 0;
		iconHeight = icon != null ? icon.getHeight() : 0;
		// The offsets follow the icon size, so the next draw builds the buffer again.
		buffer = null;
		invalidate();
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) return null;
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	public void setTarget(ViewGroup target) {
		this.target = target;
	}

	public void setTotal(int total) {
		this.total = total;
		// Clamps current to the dots 0..total-1. Total 3 with current 5 gives 2.
		this.current = Math.min(Math.max(0, current), Math.max(0, this.total - 1));
		invalidate();
	}


}
