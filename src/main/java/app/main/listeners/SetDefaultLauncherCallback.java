package app.main.listeners;

import android.util.Log;

import app.common.Callback;
import com.valdetra.market.activity.MainMarket;

/**
 * Only logs whether setting the default launcher succeeded. It keeps no state, so one shared
 * instance serves every call.
 */
public final class SetDefaultLauncherCallback implements Callback {

    public static final SetDefaultLauncherCallback instance = new SetDefaultLauncherCallback();

    @Override
    public final void onResult(Object result) {
        Boolean isSetDefaultLauncher = (Boolean) result;
        MainMarket mainMarket = MainMarket.instance;
        Log.i("zl", isSetDefaultLauncher ? "set def launcher success" : "set def launcher failed");
    }

}
