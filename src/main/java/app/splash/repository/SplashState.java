/*
 * Static holders for the active splash timer subscription and its latest tick, shared by all
 * instances and kept beyond the life of any one view model.
 */
package app.splash.repository;

import android.content.Context;

public class SplashState {
    public static io.reactivex.disposables.Disposable disposable;
    public static long lastTick = 0L;
    public SplashState(Context context) {
    }
}
