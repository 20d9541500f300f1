package com.valdetra.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import app.ToolkitService;
import app.common.PackageUtils;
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
    private static volatile PackageManager unitPackages;
    private static Thread pmBridge;

    /**
     * The head unit's side: its home launcher (every unit has one), the market server, and the
     * installed app's signing certificate, the one its builds on the server are signed with.
     */
    public static synchronized MarketServer boot() throws Exception {
        serve();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo self = shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        self.signatures = new Signature[]{new Signature(MarketServer.clientCertificate())};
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
        pmBridge(pm);
        return server;
    }

    /** The market server alone, before the app starts (with a lazily created application). */
    public static synchronized MarketServer serve() throws Exception {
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

    /**
     * The unit's side of the pm stand-in (stubs/bin/pm): adds each package that it installs to the
     * package manager, as a device does after an install, and removes the request to tell pm.
     */
    static synchronized void pmBridge(PackageManager pm) {
        unitPackages = pm;
        if (pmBridge != null) {
            return;
        }
        File dir = new File(System.getenv().getOrDefault("DEVICE_PROPS", "/tmp/device.props")).getAbsoluteFile().getParentFile();
        pmBridge = new Thread(() -> {
            while (true) {
                File[] requests = dir.listFiles((d, name) -> name.startsWith("pm-install.") && !name.endsWith(".tmp"));
                for (File request : requests == null ? new File[0] : requests) {
                    try {
                        String[] line = new String(Files.readAllBytes(request.toPath()), StandardCharsets.UTF_8).trim().split(" ", 3);
                        PackageInfo info = new PackageInfo();
                        info.packageName = line[0];
                        info.setLongVersionCode(Long.parseLong(line[1]));
                        info.versionName = line.length > 2 ? line[2] : "";
                        shadowOf(unitPackages).installPackage(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    request.delete();
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "pm-bridge");
        pmBridge.setDaemon(true);
        pmBridge.start();
    }

    /** Installs an app on the unit: its launcher activity, or a home screen when home is set. */
    public static void installApp(String pkg, int versionCode, boolean home) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.versionName = "v" + versionCode;
        info.firstInstallTime = 1700000000000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        info.applicationInfo.publicSourceDir = "/data/app/" + pkg + "/base.apk";
        info.applicationInfo.uid = 10100;
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(home ? Intent.CATEGORY_HOME : Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addActivityIfNotPresent(main);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    /** A tap, past the one-click-a-second guard. */
    public static void tap(View view) {
        PackageUtils.lastClickTime = 0;
        view.performClick();
    }

    /** The bytes that url serves (through the market server stand-in for its hosts). */
    public static byte[] fetch(String url) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A server on this machine that answers each request with all of data (200), as one that ignores Range does. */
    public static HttpServer wholeFileServer(byte[] data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, data.length);
            exchange.getResponseBody().write(data);
            exchange.close();
        });
        server.start();
        return server;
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

    /** The intents the app started its own services with since the last call, oldest first. */
    public static List<Intent> startedServices() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) {
                started.add(i);
            }
        }
        return started;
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
