package com.valdetra.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;

import app.ToolkitService;
import market.server.MarketServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the host does for the app in the start and the tests: the market server stand-in on a free
 * local port with the JVM's proxy settings pointed at it, activities started from their intents,
 * the main looper run while real time passes, and the texts a screen shows.
 */
public final class MarketEnv {
    private static MarketServer server;

    /** The head unit's side: its home launcher (every unit has one), and the market server. */
    public static synchronized MarketServer boot() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName home = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = home.getPackageName();
        launcher.versionName = "1";
        shadowOf(pm).installPackage(launcher);
        shadowOf(pm).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(home, filter);
        toolkit(RuntimeEnvironment.getApplication());
        // FileProvider keeps its roots per authority in a static map, made from the data dir of
        // the first test that installed: each test has its own data dir, so each starts without.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        if (server == null) {
            server = MarketServer.start(0);
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
            }
        }
        return server;
    }

    /** Binds the head unit's toolkit service stand-in for the app's bind loop and returns it. */
    public static ToolkitService toolkit(Application app) {
        ToolkitService service = Robolectric.setupService(ToolkitService.class);
        Intent intent = new Intent().setComponent(ToolkitService.COMPONENT);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ToolkitService.COMPONENT, service.onBind(intent));
        return service;
    }

    /** Creates, starts and resumes the activity that the intent names, as Android would. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, its clock kept with real time, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
