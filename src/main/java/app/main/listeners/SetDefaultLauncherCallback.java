/*
 * Logs whether setting the default launcher succeeded. One shared instance is exposed because it
 * holds no state. A null Boolean fails on unboxing.
 */
package app.main.listeners;

import android.util.Log;

import java.util.function.Consumer;

public final class SetDefaultLauncherCallback implements Consumer<Boolean> {

    public static final SetDefaultLauncherCallback instance = new SetDefaultLauncherCallback();

    @Override
    public final void accept(Boolean isSetDefaultLauncher) {
        Log.i("zl", isSetDefaultLauncher ? "set def launcher success" : "set def launcher failed");
    }

}
