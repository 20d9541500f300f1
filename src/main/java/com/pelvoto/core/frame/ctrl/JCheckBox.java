package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import lib.frame.app.host.core.App;

import java.util.Locale;

/**
 * TextView that draws one of two icons by checked state and switches its background name by
 * pressed state. Work that needs a window is deferred through pendingIcon and pendingUpdate until
 * attach.
 */
public class JCheckBox extends TextView {
	public String[] iconNames;
	public boolean checked;
	public boolean attached;
	public int pressedState;
	public String stateName;
	public String baseName;
	public Drawable[] iconDrawables;
	public boolean pendingUpdate;
	public boolean pendingIcon;
	public String textKey;
	public String localeKey;

	/**
	 * Outside a window it only marks pendingUpdate. The name is recomputed only when the pressed
	 * state changed and baseName is set. For baseName "btn" the result is "btn" when released and
	 * "btn_p" when pressed.
	 */
	public void updateState() {
		if (!this.attached) {
			this.pendingUpdate = true;
			return;
		}
		this.pendingUpdate = false;
		int prevState = this.pressedState;
		this.pressedState = isPressed() ? 1 : 0;
		if (prevState != this.pressedState && this.baseName != null) {
			if (this.pressedState == 0) {
				this.stateName = this.baseName;
			}
			if (this.pressedState == 1) {
				this.stateName = this.baseName + "_p";
			}
			setBackground(JDrawables.getDrawable(R.drawable.class, this.stateName));
		}
	}

	public JPage getPage() {
		return null;
	}

	/**
	 * Icons are restored before the deferred state update runs.
	 */
	public void onAttachedToWindow() {
		this.attached = true;
		if (this.pendingIcon) {
			this.pendingIcon = false;
			setIconName(this.iconNames);
		}
		if (this.pendingUpdate) {
			this.pendingUpdate = false;
			updateState();
		}
		super.onAttachedToWindow();
	}

	public void onDetachedFromWindow() {
		this.attached = false;
		super.onDetachedFromWindow();
	}


	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Object object = getTag();
		if (object instanceof App) {
			String keyText = null;
			if (!TextUtils.isEmpty(keyText)) {
				Locale locale = Locale.getDefault();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					locale = LocaleList.getDefault().get(0);
				}
				// The locale key has the form language-country, for example "en-US".
				String currentLocaleKey = locale.getLanguage() + "-" + locale.getCountry();
				if (!currentLocaleKey.equals(this.localeKey)) {
					if (getText().toString().equals(this.textKey)) {
						setText(keyText);
					}
				}
			}
		}
		if (iconDrawables != null && iconDrawables.length > 0) {
			// Index 1 is used when checked and 0 otherwise, so the array needs two slots, as
			// setIconName allocates.
			Drawable iconDrawable = iconDrawables[checked ? 1 : 0];
			if (iconDrawable == null)
				return;
			iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
			App host = (App) getTag();
			canvas.save();
			// The icon sits at the left edge, centred vertically.
			canvas.translate(0, (getHeight() - iconDrawable.getIntrinsicHeight()) / 2f);
			iconDrawable.draw(canvas);
			canvas.restore();
		}
	}

	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		invalidate();
	}


	public JCheckBox(Context context) {
		super(context);
	}

	public JCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setIconName(String[] iconNames) {
		this.iconNames = iconNames;
		if (iconNames == null) {
			return;
		}
		if (!this.attached) {
			this.pendingIcon = true;
			return;
		}
		this.iconDrawables = new Drawable[2];
		if (iconNames.length > 0) {
			String strIcon = iconNames[0];
			// The checked icon is the second name, or the first plus "_p".
			this.iconDrawables[0] = JDrawables.getDrawable(R.drawable.class, strIcon);
			this.iconDrawables[1] = JDrawables.getDrawable(R.drawable.class, iconNames.length > 1 ? iconNames[1] : strIcon + "_p");
		}
		invalidate();
	}

	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		updateState();
	}

	public void setStrDrawable(String drawableName, boolean changedBackground) {
		// -1 matches neither 0 nor 1, so the next updateState always sees a change.
		this.pressedState = -1;
		this.pendingUpdate = true;
		this.baseName = drawableName;
		if (changedBackground) {
			if (drawableName == null) {
				setBackground(null);
				return;
			}
			updateState();
		}
	}

	/**
	 * Null text is ignored and the current text stays.
	 */
	public void setText(String text) {
		if (text == null) {
			return;
		}
		super.setText(text);
	}

	public void setTextBak(String textKey, String localeKey) {
		this.textKey = textKey;
		this.localeKey = localeKey;
	}

	public void setTextSize(float size) {
		super.setTextSize(size);
	}

}
