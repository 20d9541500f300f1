/*
 * Wraps a SharedPreferences handle opened by name and mode from the application instance; the
 * static instance field starts null.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.valdetra.market.StoreApplication;

@SuppressLint("ApplySharedPref")
public final class PrefStore {
    public static PrefStore instance = null;

    public SharedPreferences prefs;

    public PrefStore(String name, int mode) {
        prefs = StoreApplication.instance.getSharedPreferences(name, mode);
    }

}
