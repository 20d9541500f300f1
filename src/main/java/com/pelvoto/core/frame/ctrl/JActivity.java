package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Loads the UIs of the framework's pages.
 */
public class JActivity {

	/**
	 * A new view inflated from the layout resource ui on every call, or null when there is no
	 * such layout.
	 */
	public static View getUi(Context context, int ui) {
		try {
			return LayoutInflater.from(context).inflate(ui, null);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}
}
