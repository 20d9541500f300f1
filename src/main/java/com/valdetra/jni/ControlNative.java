/*
 * Loads the sqlcontrol native library on construction and declares one native method,
 * fyt_get_ui_time, that returns a byte array.
 */
package com.valdetra.jni;

public class ControlNative {
	public static ControlNative instance;

    public ControlNative() {
        System.loadLibrary("sqlcontrol");
    }

    public native byte[] fyt_get_ui_time();
}
