package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.pagehost.PageHostApplication;

/**
 * Finds a drawable by its name: the name is a field of the given R.drawable class, and its id is
 * resolved over the host application's resources. A pressed or focused state is the base name
 * plus "_p".
 */
public class JDrawables {

	/**
	 * Null when the name is null, no such field exists or no application is running.
	 */
	public static Drawable getDrawable(Class<?> drawables, String name) {
		Context context = PageHostApplication.application;
		if (name == null || context == null) {
			return null;
		}
		try {
			int id = drawables.getField(name).getInt(null);
			return context.getResources().getDrawable(id, context.getTheme());
		} catch (Exception e) {
			return null;
		}
	}
}
