/*
 * Static helpers for an Android app store. The larger group reads and writes system properties
 * through getprop and setprop shell commands, and builds a platform string, serial number and
 * device id whose source depends on the UMENG_CHANNEL meta-data from getUmengChannel. It also
 * fetches identifiers from two external identifier services, handles files and sizes, converts
 * AppInfo to and from JSON with Gson, and asks the role service by reflection to set the default
 * home app. The rest are small static versions of Kotlin stdlib, OkHttp, Okio and RxJava helpers,
 * such as header checks, host canonicalization, duration formatting and capped request counters.
 * Shared state is the lazily created PrefStore singleton from getAppSp, ControlNative.instance,
 * the identifier clients' static fields, and the sdkInitialized flag that getOuid requires.
 */
package app.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.valdetra.jni.ControlNative;
import com.valdetra.market.StoreApplication;

import app.main.listeners.SetDefaultLauncherCallback;
import app.notes.db.AppInfo;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.IDN;
import java.net.InetAddress;
import java.net.Socket;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.logging.Logger;

import kotlin.Result;
import kotlin.internal.PlatformImplementations;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

import oaid.vivo.IdentifierClient;
import oaid.vivo.IdentifierObserver;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.internal.HostnamesKt;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.RealBufferedSink;
import okio.RealBufferedSource;
import okio.SegmentedByteString;
import okio.Sink;
import okio.Source;

import openid.sdk.OpenIdHelper;

import org.json.JSONObject;

/**
 * Has only static members; apart from the two flags below, all shared state lives in
 * PrefStore.instance, ControlNative.instance and the identifier client objects.
 */
public final class DeviceUtils {
    /**
     * Must be set true before getOuid is called, or that method throws a RuntimeException straight
     * away.
     */
    public static boolean sdkInitialized;
    public static boolean logEnabled = false;

    /**
     * Picks a property or file by testing the lower-cased channel for substrings in a fixed order,
     * so the first matching branch wins. The first three branches return the raw value. The last
     * branch cuts the value to 6 characters and appends "lsec", and uses the product model when
     * that result contains "sc8830". Every branch then goes through the ums962 rewrite further
     * down.
     */
    public static String getPlatform() {
        // A null or empty channel fails each isEmpty guard, so it always ends in the default
        // ro.board.platform branch.
        String umeng_channel = getUmengChannel();
        String platform = "";
        if (!TextUtils.isEmpty(umeng_channel) && umeng_channel.toLowerCase().contains("Quzhida".toLowerCase())) {
            Log.e("getPlatform", "contains");
            try {
                // Keeps only the first output line, trimmed; if the command prints nothing or exec
                // throws, platform stays "".
                Process process = Runtime.getRuntime().exec("getprop ro.gen.product.qzdcustomer");
                InputStreamReader ir = new InputStreamReader(process.getInputStream());
                LineNumberReader input = new LineNumberReader(ir);
                String line = "";
                // The loop ends at the first non-null line or at end of output, so at most one
                // line is used.
                while (line != null) {
                    line = input.readLine();
                    if (line != null) {
                        platform = line.trim();
                        break;
                    }
                }
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }


            Log.i("getUnitTypeForQuzhida", StoreApplication.packageName + ", ziqi_unitType = " + platform);
        } else if (!TextUtils.isEmpty(umeng_channel) && umeng_channel.toLowerCase().contains("hengchen".toLowerCase())) {
            try {
                // This branch returns the trimmed product model as is, with no truncation or
                // suffix.
                Process process = Runtime.getRuntime().exec("getprop ro.product.model");
                InputStreamReader ir = new InputStreamReader(process.getInputStream());
                LineNumberReader input = new LineNumberReader(ir);
                String line = "";
                while (line != null) {
                    line = input.readLine();
                    if (line != null) {
                        platform = line.trim();
                        break;
                    }
                }
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("getPlatformForHengchen", StoreApplication.packageName + ",platform = " + platform);

            Log.i("getPlatform", StoreApplication.packageName + ",hengchen, string = " + platform);
        } else if (!TextUtils.isEmpty(umeng_channel) && umeng_channel.toLowerCase().contains("ziqi".toLowerCase())) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(new File("/system/ziqi/version"));

                String charsetName = "UTF-8";
                if (TextUtils.isEmpty(charsetName)) charsetName = "UTF-8";
                InputStream reader = (Object) is instanceof BufferedInputStream
                        ? is : new BufferedInputStream(is);
                Reader in = new InputStreamReader(reader, charsetName);
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[1024];
                int r = 0;
                // read returns -1 at end of file, which ends the loop; a 0-length read cannot
                // happen with a non-empty buffer.
                while ((r = in.read(buf)) >= 0) {
                    sb.append(buf, 0, r);
                }

                platform = sb.toString();

                is.close();
            } catch (Exception e2) {
                // On a read failure the stream is closed here. platform is only assigned after a
                // complete read, so it stays "".
                try {
                    if (is != null) {
                        is.close();
                        is = null;
                    }
                } catch (Throwable ex) {
                }
                e2.printStackTrace();
            }

            try {
                // Keeps the second underscore-separated field, e.g. "A_V12_B" gives "V12". With
                // fewer than two fields, e.g. "" or "V12", the text is kept unchanged.
                String [] versionString = platform.split("_");
                if(versionString !=null && versionString.length >= 2){
                    platform = versionString[1];
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            Log.i("getUnitTypeForZiQi", StoreApplication.packageName + ", mZiqiVersion = " + platform);
        } else{
            try {
                Process process = Runtime.getRuntime().exec("getprop ro.board.platform");
                InputStreamReader ir = new InputStreamReader(process.getInputStream());
                LineNumberReader input = new LineNumberReader(ir);
                String line = "";
                while (line != null) {
                    line = input.readLine();
                    if (line != null) {
                        platform = line.trim();
                        break;
                    }
                }
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Example: "abcdefgh" becomes "abcdeflsec", and an empty property becomes "lsec", so
            // this branch never returns "".
            if(platform.length() > 6){
                platform = platform.substring(0, 6) + "lsec";
            } else {
                platform = platform + "lsec";
            }

            Log.e("getPlatform_new", "string = " + platform);

            // The value is never empty after the suffix step, so only the contains test decides.
            // It matches when the raw value began with "sc8830", because the cut keeps exactly 6
            // characters.
            if (!TextUtils.isEmpty(platform) && platform.toLowerCase().contains("sc8830".toLowerCase())) {
                String model = "";
                try {
                    Process process = Runtime.getRuntime().exec("getprop ro.product.model");
                    InputStreamReader ir = new InputStreamReader(process.getInputStream());
                    LineNumberReader input = new LineNumberReader(ir);
                    String line = "";
                    while (line != null) {
                        line = input.readLine();
                        if (line != null) {
                            model = line.trim();
                            break;
                        }
                    }
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The model gets the same cut and suffix as the platform value, e.g. a model
                // "XY12345" becomes "XY1234lsec".
                if(model.length() > 6){
                    platform = model.substring(0, 6) + "lsec";
                } else {
                    platform = model + "lsec";
                }

                Log.e("getPlatformForOld", "string = " + platform);
            }
        }


        Log.i("zl", "===getPlatform_new===string=1=" + platform);
        // Runs on the result of whichever branch was taken. It reads a 6-byte time from the native
        // layer and may replace "ums962" depending on that date and a property.
        if (platform.contains("ums962")) {
            String mUiAppTime = null;
            try {
                // The instance is created lazily. If the constructor throws, instance becomes
                // null, the next call throws NullPointerException, the catch below takes it, and
                // mUiAppTime stays null.
                if (ControlNative.instance == null) {
                    ControlNative.instance = new ControlNative();
                }
            } catch (Throwable e) {
                ControlNative.instance = null;
            }
            try {
                ControlNative.instance.fyt_get_ui_time();
                Log.i("Platform", "getAppUITime==");
                try {
                    if (ControlNative.instance == null) {
                        ControlNative.instance = new ControlNative();
                    }
                } catch (Throwable e) {
                    ControlNative.instance = null;
                }
                byte[] uiTime = ControlNative.instance.fyt_get_ui_time();
                Log.i("Platform", "getAppUITime=b " + uiTime);
                // bytes run from seconds at index 0 up to years since 1900 at index 5
                if (uiTime.length > 5) {
                    // Example: bytes {0,30,8,5,10,124} give "2024-10-05 08:30:00", because 124 +
                    // 1900 = 2024 and each other field is zero-padded to 2 digits.
                    String time = String.valueOf(Math.abs(uiTime[5]) + 1900) + "-"
                            + String.format("%02d", uiTime[4]) + "-"
                            + String.format("%02d", uiTime[3]) + " "
                            + String.format("%02d", uiTime[2]) + ":"
                            + String.format("%02d", uiTime[1]) + ":"
                            + String.format("%02d", uiTime[0]);
                    Log.i("Platform", "mUiAppTime= " + time);
                    mUiAppTime = time;
                }
            } catch (Exception e) {
                Log.i("Platform", "Exception= " + e.toString());
                e.printStackTrace();
            }
            Log.i("Platform", " apptime = \n" + mUiAppTime);
            if (mUiAppTime != null) {
                // The first 7 characters are "yyyy-MM", and removing the dash gives a sortable
                // number, e.g. "2024-10-05 08:30:00" becomes "2024-10" and then 202410.
                int appTime = Integer.parseInt(mUiAppTime.substring(0, 7).replace("-", ""));
                Log.i("Platform", " appTime = \n" + appTime);
                // getSystemProperty never returns null, so an unset property gives "" and matches
                // neither branch below.
                String hhtheme = getSystemProperty("persist.lsec.radio.ms_handler");

                // The rewrite needs a date of at least 202410 and the property set to exactly
                // "true" or "false". For example, "ums962lsec" becomes "7870lsec" or
                // "ums7870lsec"; anything else keeps "ums962".
                if (appTime >= 202410 && hhtheme.equals("true")) {
                    platform = platform.replace("ums962","7870" );
                } else if (appTime >= 202410 && hhtheme.equals("false")) {
                    platform = platform.replace("ums962","ums7870" );
                }
            }
        }

        Log.i("zl", "===getPlatform_new=UNM==string=2=" + platform);

        return platform;
    }

    public static final boolean isGetsockNameFailure(AssertionError error) {
        // Throws if error is null; the message test is case-sensitive.
        Intrinsics.checkNotNullParameter(error, "<this>");
        // An error without a cause is never treated as this failure, whatever its message says.
        if (error.getCause() == null) {
            return false;
        }
        String message = error.getMessage();
        return message != null ? StringsKt.contains(message, "getsockname failed", false) : false;
    }

    /**
     * Keeps the content type and length but swaps in an empty body, so the copy can
     * be held without the original stream.
     */
    public static final Response stripResponseBody(Response response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        Response.Builder builder = response.newBuilder();
        // response.body() must be non-null. The copy reports the original length, e.g. -1 when it
        // was unknown, even though the new buffer is empty.
        builder.body(ResponseBody.create(new Buffer(), response.body().contentType(), response.body().contentLength()));
        return builder.build();
    }

    /**
     * Chooses the serial source by channel substring in order: the Wi-Fi MAC address, then
     * Build.SERIAL (with a string of fifteen zeros when it is empty), then the serialno property.
     * An empty result from the chosen source falls back to getDeviceId.
     */
    public static String getSerialNumber() {
        String channel = getUmengChannel();
        String serialNumber = "";
        if (!TextUtils.isEmpty(channel) && channel.toLowerCase().contains("wanjiang".toLowerCase())) {
            // The result comes from the current Wi-Fi connection info, so whatever MAC text the
            // platform reports is returned as is.
            serialNumber = ((WifiManager) StoreApplication.instance.getApplicationContext().getSystemService("wifi")).getConnectionInfo().getMacAddress();
        } else if (!TextUtils.isEmpty(channel) && channel.toLowerCase().contains("Quzhida".toLowerCase())) {
            String serial = Build.SERIAL;
            if (!TextUtils.isEmpty(serial)) {
                serialNumber = serial;
            } else {
                serialNumber = "000000000000000";
            }
        } else {
            try {
                Process exec = Runtime.getRuntime().exec("getprop serialno");
                InputStreamReader reader = new InputStreamReader(exec.getInputStream());
                LineNumberReader localLineNumberReader = new LineNumberReader(reader);
                String line = "";
                while (line != null) {
                    line = localLineNumberReader.readLine();
                    if (line != null) {
                        serialNumber = line.trim();
                        break;
                    }
                }
                exec.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only an empty or null value falls through. The fifteen-zero string of the second branch
        // is non-empty, so it is returned.
        if (TextUtils.isEmpty(serialNumber)) {
            return getDeviceId(StoreApplication.instance);
        }
        return serialNumber;
    }

    /**
     * Returns the telephony device id when one is available. Otherwise it returns a value stored
     * in app preferences, and on the first such call it creates "androidQ_" plus a random UUID and
     * stores it, so later calls return the same id.
     */
    public static String getDeviceId(Context context) {
        String androidId;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyManager != null && mTelephonyManager.getDeviceId() != null) {
                androidId = mTelephonyManager.getDeviceId();
            } else {
                androidId = "";
            }
        } catch (Exception e) {
            androidId = "";
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceUtils.getAppSp().prefs.getString("hengchen_uuid_name", "");
            if (TextUtils.isEmpty(androidId)) {
                // The hash code is only logged; the stored id uses the full UUID text.
                String uuid = UUID.randomUUID().toString();
                Log.i("Platform", "UUID= " + uuid + ", uuid = " + uuid.hashCode());
                androidId = "androidQ_" + uuid;
                // apply writes in the background, but the in-memory preferences update at once, so
                // a second call in the same process already sees the id.
                DeviceUtils.getAppSp().prefs.edit().putString("hengchen_uuid_name", androidId).apply();
            }
        }
        return androidId;
    }

    /**
     * Returns null for a null or blank package. Otherwise it uses the package's launch intent
     * component, or failing that the first HOME/DEFAULT activity that belongs to the package.
     * setDefaultLauncher depends on this to decide whether to ask the role service at all.
     */
    public static ComponentName getLaunchComponent(Context context, String packageName) {
        if (packageName == null || packageName.trim().isEmpty()) {
            return null;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            return intent.getComponent();
        }
        Intent intent2 = new Intent(Intent.ACTION_MAIN);
        intent2.addCategory(Intent.CATEGORY_HOME);
        intent2.addCategory(Intent.CATEGORY_DEFAULT);
        // Flags 0 lists the matching activities without extra filtering, and the first one from
        // this package wins.
        Iterator<ResolveInfo> it = context.getPackageManager().queryIntentActivities(intent2, 0).iterator();
        while (it.hasNext()) {
            ResolveInfo resolveInfo = it.next();
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo != null && packageName.equals(activityInfo.packageName)) {
                return new ComponentName(packageName, resolveInfo.activityInfo.name);
            }
        }
        return null;
    }

    public static final void addSuppressed(Throwable throwable, Throwable exception) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Throwable.addSuppressed rejects a throwable that tries to suppress itself, so that case
        // is skipped instead of throwing.
        if (throwable != exception) {
            throwable.addSuppressed(exception);
        }
    }


    /**
     * A null AppInfo is written as the JSON literal null. Otherwise the runtime class is used, so
     * fields declared in a subclass are written too. IOExceptions are rethrown as JsonIOException,
     * though writing to a StringWriter does not produce them.
     */
    public static String toJson(AppInfo appInfo) {
        Gson gson = new Gson();
        String str;
        if (appInfo == null) {
            JsonNull jsonNull = JsonNull.INSTANCE;
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(jsonNull, gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            str = writer.toString();
        } else {
            Class type = appInfo.getClass();
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(appInfo, type, gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            str = writer.toString();
        }
        return str;
    }

    /**
     * Any parse or type error is printed and turned into null, so callers must check for null.
     * Gson also returns null for null or empty input.
     */
    public static AppInfo parseConfig(String json) {
        try {
            Type type = new AppInfoToken().getType();
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Example: 5,000,000 bytes is at least 1 MiB (1,048,576) but below 1 GiB, so the divisor is
     * 1024. Values below 1 MiB, negatives included, give 1.
     */
    public static long getUnitDivisor(long value) {
        if (value < 1048576L) {
            return 1;
        } else if (value < 1073741824L) {
            return 1024L;
        } else {
            return 1048576L;
        }
    }

    /**
     * Scales by powers of 1024 and keeps two decimals, e.g. 1536 gives "1.50 KB" and -5 gives
     * "-5.00 B". DecimalFormat follows the default locale, so the decimal mark can be a comma.
     */
    public static String formatFileSize(long _size) {
        String str = "";
        try {
            if (_size < 1024L) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                str = decimalFormat.format((double) _size) + " B";
            } else if (_size < 1048576L) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                str = decimalFormat.format((double) _size / 1024.0) + " KB";
            } else if (_size < 1073741824L) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                str = decimalFormat.format(((double) _size) / 1048576.0) + " MB";
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                str = decimalFormat.format(((double) _size) / 1073741824.0) + " GB";
            }
            return str;
        } catch (Exception err) {
            err.printStackTrace();
            return "";
        }
    }


    public static void setSilentApkEnabled(boolean enabled) {
        // apply saves asynchronously; the value can be read back at once in this process, but the
        // write to disk may not be done yet.
        getAppSp().prefs.edit().putBoolean("boot_silentapk", enabled).apply();
    }

    /**
     * Creates the shared preference store on first use. Every preference read and write in this
     * class goes through it, so the file name "app_store_sp" must stay the same or stored ids and
     * flags are lost.
     */
    public static PrefStore getAppSp() {
        if (PrefStore.instance == null) {
            PrefStore.instance = new PrefStore("app_store_sp", Context.MODE_PRIVATE);
        }
        return PrefStore.instance;
    }

    public static void setSilentApkTimes(int times) {
        getAppSp().prefs.edit().putInt("boot_silentapk_times", times).apply();
    }

    public static String getUmengChannel() {
        // Callers test the result with TextUtils.isEmpty, so a missing meta-data value chooses
        // their default branch.
        String umeng_channel = PackageUtils.getMetaDataString(StoreApplication.instance, "UMENG_CHANNEL");
        return umeng_channel;
    }


    public static boolean fileExists(String filePath) {
        boolean exists = false;
        // Null and empty paths give false without touching the file system. A directory at the
        // path counts as existing.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        exists = file.exists();
        return exists;
    }

    public static boolean deleteFile(String filePath) {
        // Returns false for a missing path, a directory, or a null path; a null path makes the
        // File constructor throw, and the catch takes it.
        boolean delete = false;
        try {
            File file = new File(filePath);
            Log.e("FileUtil", StoreApplication.instance.getPackageName() + ",deleteFile filePath = \n" + filePath);
            if (file.exists() && file.isFile()) {
                delete = file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delete;
    }


    /**
     * Returns false if the source is missing or is a directory. Otherwise it returns the result of
     * File.renameTo, which does not replace or report why a move failed.
     */
    public static boolean renameFile(String currentPath, String newPath) {
        boolean res = false;
        File file = new File(currentPath);
        if (file.exists()) {
            if (file.isDirectory()) {
                return res;
            } else {
                File newFile = new File(newPath);
                res = file.renameTo(newFile);
            }
        }
        return res;
    }


    /**
     * The result depends only on whether PackageManager can read package info from the archive. A
     * partial or corrupt file, or any exception, gives false.
     */
    public static boolean isValidApkArchive(String archiveFilePath) {
        boolean existInfo = false;
        PackageUtils.hasRootAccess(archiveFilePath);
        String cmdName = StoreApplication.instance.getPackageName();
        try {
            PackageManager pm = StoreApplication.instance.getPackageManager();
            Log.e("FileUtil", cmdName + ", archiveFilePath, = " + archiveFilePath);
            PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
            Log.e("FileUtil", cmdName + ",archiveFilePath (info != null) = " + (info != null));
            if (info != null) {
                existInfo = true;
            } else {
                existInfo = false;
            }
            if (existInfo) {
                Log.e("FileUtil", cmdName + ",archiveFilePath 完整");
            } else {
                Log.e("FileUtil", cmdName + ",archiveFilePath 不完整");
            }
        } catch (Exception e) {
            Log.e("FileUtil", cmdName + ",Exception archiveFilePath 不完整");
            existInfo = false;
        }

        return existInfo;
    }

    /**
     * Uses the external cache dir when storage is mounted and the internal files dir otherwise;
     * both results end in "/".
     */
    public static String getCacheDirPath(Context context) {
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // getExternalCacheDir can be null even when storage is mounted; the
                // NullPointerException is caught and the internal dir is used instead.
                return context.getExternalCacheDir().getAbsolutePath() + "/";
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        Log.i("zl", "=====getFilesDir=getAbsolutePath======" + context.getFilesDir().getAbsolutePath() + "/");
        // sdcard not mounted
        return context.getFilesDir().getAbsolutePath() + "/";

    }

    public static final void logTaskInfo(Logger logger, Task task, TaskQueue queue, String messageSuffix) {
        // The suffix is left-aligned and padded to 22 characters, so the task names line up in the
        // log, e.g. "run" is followed by 19 spaces.
        String formatted = String.format("%-22s", Arrays.copyOf(new Object[]{messageSuffix}, 1));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
        // Logged at FINE, so it appears only when the logger is set to that level or lower.
        logger.fine(queue.toString() + ' ' + formatted + ": " + task.getName());
    }

    public static String getScreenResolution(Context context) {
        String screenResolution = "";
        try {
            int Width = context.getResources().getDisplayMetrics().widthPixels;
            int Height = context.getResources().getDisplayMetrics().heightPixels;
            // Example result: "1280*720", in pixels for the current orientation; "" if reading the
            // display metrics throws.
            screenResolution = String.valueOf(Width) + "*" + String.valueOf(Height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenResolution;
    }

    /**
     * Requires sdkInitialized and a thread other than main. On the first call it binds the
     * identifier service and waits up to 3000 ms on client.lock for it to connect. It returns ""
     * if the bind fails, the wait ends with no service, or the remote call throws. Calls are
     * serialized on the client, so only one caller binds at a time.
     */
    public static String getOuid(Context context) {
        if (!sdkInitialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        OpenIdHelper.Client client = OpenIdHelper.Client.Holder.INSTANCE;
        Context applicationContext = context.getApplicationContext();
        String ouid;
        synchronized (client) {
            // The check is inside the lock, so a main-thread caller may first block on the lock
            // and then throw.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot run on MainThread");
            }
            if (client.service == null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                // Flag 1 is Context.BIND_AUTO_CREATE. When bindService returns false there is no
                // wait, and service stays null.
                if (applicationContext.bindService(intent, client.connection, 1)) {
                    synchronized (client.lock) {
                        try {
                            client.lock.wait(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Checked again because the wait can end on timeout or interruption before the
                // connection sets service.
                if (client.service != null) {
                    try {
                        ouid = client.getId(applicationContext, "OUID");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        ouid = "";
                    }
                } else {
                    ouid = "";
                }
            } else {
                try {
                    ouid = client.getId(applicationContext, "OUID");
                } catch (RemoteException e) {
                    e.printStackTrace();
                    ouid = "";
                }
            }
        }
        return ouid;
    }

    /**
     * Returns null when the service is unsupported. Otherwise it returns the cached value, or
     * after a query it returns whatever the query stored. A content observer is registered once,
     * so later changes to the id can update the cached value.
     */
    public static String getOaid(Context context) {
        IdentifierClient client = IdentifierClient.getInstance(context);
        String oaid = null;
        if (IdentifierClient.isSupported) {
            oaid = IdentifierClient.oaid;
            if (oaid == null) {
                client.queryId(0, null);
                // The null check keeps repeated calls from registering more than one observer.
                if (IdentifierClient.oaidObserver == null) {
                    Context appContext = IdentifierClient.context;
                    IdentifierClient.oaidObserver = new IdentifierObserver(IdentifierClient.instance, 0, null);
                    appContext.getContentResolver()
                            .registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                            true, IdentifierClient.oaidObserver);
                }
                oaid = IdentifierClient.oaid;
            }
        }
        return oaid;
    }

    /**
     * Reads a system property by running "getprop".
     */
    public static String getSystemProperty(String key) {
        String valueStr = "";
        try {
            // Runtime.exec splits the command on whitespace, so a key with spaces turns into
            // several arguments.
            Process process = Runtime.getRuntime().exec("getprop " + key);
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    valueStr = line.trim();
                    break;
                }
            }
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valueStr;
    }

    /**
     * Sets a system property by running "setprop name value" and returns the first output line.
     */
    public static String setSystemPropertyShell(String key, String value) {
        String valueStr = "";
        try {
            Process process = Runtime.getRuntime().exec("setprop " + key + " " + value);
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    valueStr = line.trim();
                    break;
                }
            }
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valueStr;
    }

    /**
     * Calls the static SystemProperties.set by reflection. The receiver passed to invoke is
     * ignored for static methods. Any failure, including a rejected write that arrives wrapped in
     * InvocationTargetException, is only printed.
     */
    public static void setSystemPropertyReflect(String key, String value) {
        Log.e("SystemSetUtils", "sendSystemProperties key =  " + key + ", value = " + value);
        try {
            final Class systemProperties = Class.forName("android.os.SystemProperties");
            Method set = systemProperties.getMethod("set", String.class,
                    String.class);
            set.invoke(systemProperties, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same first-line getprop read as getSystemProperty, for a fixed key; "" when unset or on
     * failure.
     */
    public static String getHideTheme(){
        String hideTheme = "";
        try {
            Process process = Runtime.getRuntime().exec("getprop sys.lsec.hidetheme");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    hideTheme = line.trim();
                    break;
                }
            }
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hideTheme;
    }

    /**
     * Same first-line getprop read for a fixed key; "" when unset or on failure.
     */
    public static String getFytPlatform(){
        String ro_fyt_platform = "";
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.fyt.platform");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    ro_fyt_platform = line.trim();
                    break;
                }
            }
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ro_fyt_platform;
    }

    public static final BufferedSink bufferSink(Sink sink) {
        // Each call wraps the sink in a new buffer, so bytes written to it reach the sink only
        // when the buffer is flushed or closed.
        Intrinsics.checkNotNullParameter(sink, "<this>");
        return Okio.buffer(sink);
    }

    public static final BufferedSource bufferSource(Source source) {
        // Each call makes a new buffer; two buffers over one source would each read ahead and
        // split the data between them.
        Intrinsics.checkNotNullParameter(source, "<this>");
        return Okio.buffer(source);
    }


    /**
     * Each call creates its own timeout, so a source and a sink on the same socket time
     * out independently.
     */
    public static final Source openSocketSource(Socket socket) throws IOException {
        Intrinsics.checkNotNullParameter(socket, "<this>");
        // The stream is fetched first so that a closed or unconnected socket throws IOException
        // before any wrapping is done.
        InputStream inputStream = socket.getInputStream();
        Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream()");
        Source socketSource = Okio.source(socket);
        Intrinsics.checkNotNullParameter(socketSource, "source");
        return socketSource;
    }

    public static final Sink openSocketSink(Socket socket) throws IOException {
        Intrinsics.checkNotNullParameter(socket, "<this>");
        // Same order as for the source: getOutputStream fails first on a closed socket.
        OutputStream outputStream = socket.getOutputStream();
        Intrinsics.checkNotNullExpressionValue(outputStream, "getOutputStream()");
        Sink socketSink = Okio.sink(socket);
        Intrinsics.checkNotNullParameter(socketSink, "sink");
        return socketSink;
    }

    public static boolean isFirstReport() {
        // Returns true until something stores false under this key.
        return getAppSp().prefs.getBoolean("is_first_report", true);
    }

    /**
     * A null error is replaced by a NullPointerException. The six listed exception types, which
     * usually come from bugs in operators, are passed on as they are, and everything else is
     * wrapped in UndeliverableException. The result goes straight to the current thread's
     * uncaught-exception handler, which is the thread group when none is set.
     */
    public static void reportError(Throwable th) {
        if (th == null) {
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!((th instanceof OnErrorNotImplementedException) || (th instanceof MissingBackpressureException)
                || (th instanceof IllegalStateException) || (th instanceof NullPointerException)
                || (th instanceof IllegalArgumentException) || (th instanceof CompositeException))) {
            th = new UndeliverableException(th);
        }
        th.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th);
    }

    public static final <T> Class<T> getJavaObjectType(KClass<T> kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        // The cast holds only for class-backed KClass instances; any other kind throws
        // ClassCastException.
        Class jClass = ((ClassBasedDeclarationContainer) kClass).getJClass();
        if (!jClass.isPrimitive()) {
            return jClass;
        }
        // Maps each primitive to its wrapper, e.g. int to Integer; a name not listed keeps the
        // primitive class.
        switch (jClass.getName()) {
            case "double":
                jClass = Double.class;
                break;
            case "int":
                jClass = Integer.class;
                break;
            case "byte":
                jClass = Byte.class;
                break;
            case "char":
                jClass = Character.class;
                break;
            case "long":
                jClass = Long.class;
                break;
            case "void":
                jClass = Void.class;
                break;
            case "boolean":
                jClass = Boolean.class;
                break;
            case "float":
                jClass = Float.class;
                break;
            case "short":
                jClass = Short.class;
                break;
            default:
                break;
        }
        return jClass;
    }

    /**
     * Returns -100 when the key is missing or its value cannot be read as an int, so -100 cannot
     * be told apart from a stored -100.
     */
    public static int getJsonInt(JSONObject object, String stringKey) {
        try {
            if (object.has(stringKey)) {
                return object.getInt(stringKey);
            }
        } catch (Exception err) {

        }
        return -100;
    }

    /**
     * Returns "" when the key is missing or the read throws, so an empty stored string looks the
     * same as a missing key.
     */
    public static String getJsonString(JSONObject object, String stringKey) {
        String string = "";
        try {
            if (object.has(stringKey)) {
                return object.getString(stringKey);
            }
        } catch (Exception err) {

        }
        return string;
    }

    /**
     * Collects all bytes first and decodes them as UTF-8 once, so multi-byte characters that cross
     * a 1024-byte chunk stay whole. The input stream is left open. On an IOException the result is
     * "", because result is set only after a complete read.
     */
    public static String readStreamToString(InputStream in) {
        String result = "";

        /**
         * 读取InputStream，返回字符串
         */
        BufferedInputStream bi = new BufferedInputStream(in);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int get;
        byte[] bys = new byte[1024];
        try {
            while ((get = bi.read(bys)) != -1) {
                bo.write(bys, 0, get);
                bo.flush();
            }
            bo.close();
            result = bo.toString("utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Takes the text after the last "/" and drops any query, e.g. "a/b/c.apk?v=2" gives "c.apk".
     * Text with no slash is used whole, and a trailing slash gives "".
     */
    public static String getFileNameFromUrl(String fileUrl) {
        if (fileUrl == null) {
            return null;
        }
        String urlFileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        if (!urlFileName.contains("?")) {
            return urlFileName;
        }
        return urlFileName.split("\\?")[0];
    }

    /**
     * Finds the last value a progression from start by step actually reaches without passing end.
     * Example: start 1, end 9, step 3 gives mod(0 - 1, 3) = 2, so 9 - 2 = 7 (1, 4, 7). With end 10
     * the difference is 0 and 10 itself is the last value.
     */
    public static final int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                end -= mod(mod(end, step) - mod(start, step), step);
            }
        } else {
            // Reached only when step is not positive, so step 0 is the only case rejected here.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            // Example: start 10, end 1, step -3 uses 3 as the modulus: mod(1 - 1, 3) = 0, so the
            // last value is 1 (10, 7, 4, 1).
            if (start > end) {
                int negativeStep = -step;
                end += mod(mod(start, negativeStep) - mod(end, negativeStep), negativeStep);
            }
        }
        return end;
    }

    public static final int mod(int value, int divisor) {
        // Java's % keeps the sign of the dividend, so a negative remainder is moved up by the
        // divisor, e.g. mod(-1, 3) gives -1 + 3 = 2. The divisor must be positive.
        int remainder = value % divisor;
        return remainder < 0 ? remainder + divisor : remainder;
    }

    public static final <T> int getLastIndex(T[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        // An empty array gives -1, so a loop up to this index runs zero times.
        return array.length - 1;
    }

    /**
     * A header name must be non-empty and contain only visible ASCII from '!' to '~'. For example,
     * "a b" fails with "Unexpected char 0x20 at 1".
     */
    public static final void checkName(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        if (!(name.length() > 0)) {
            throw new IllegalArgumentException("name is empty");
        }
        int length = name.length();
        for (int i = 0; i < length; i++) {
            char charAt = name.charAt(i);
            if (!('!' <= charAt && charAt < '\u007f')) {
                throw new IllegalArgumentException("Unexpected char 0x" + charCode(charAt) + " at " + i
                        + " in header name: " + name);
            }
        }
    }

    /**
     * Values may also contain tab and space, but no other control character or non-ASCII
     * character. For a sensitive header name the value is left out of the error message so it does
     * not end up in logs.
     */
    public static final void checkValue(String value, String name) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(name, "name");
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char charAt = value.charAt(i);
            boolean allowed = charAt == '\t' || (' ' <= charAt && charAt < '\u007f');
            if (!allowed) {
                throw new IllegalArgumentException("Unexpected char 0x" + charCode(charAt) + " at " + i + " in "
                        + name + " value" + (Util.isSensitiveHeader(name) ? "" : ": " + value));
            }
        }
    }

    /**
     * Returns the index of the first character found in delimiters at or after startIndex, or
     * input.length() when there is none, including when startIndex is already past the end.
     */
    public static final int delimiterOffset(String input, String delimiters, int startIndex) {
        int length = input.length();
        for (; startIndex < length; startIndex++) {
            if (StringsKt.contains(delimiters, input.charAt(startIndex), false)) {
                return startIndex;
            }
        }
        return input.length();
    }

    public static final boolean isWhitespace(char c) {
        // Either test is enough, so a no-break space, which only isSpaceChar accepts, counts as
        // whitespace.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final <T> Iterator<T> iterator(T[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        return ArrayIteratorKt.iterator(array);
    }

    public static final <T> List<T> listOf(T element) {
        // The list is immutable; trying to add or remove throws UnsupportedOperationException.
        List<T> list = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
        return list;
    }

    /**
     * Sizes a hash map so that expectedSize entries fit under a 0.75 load factor, e.g. 12 gives 12
     * / 0.75 + 1 = 17 and 2 gives 3. Negative sizes come back unchanged, and sizes of 2^30 or more
     * give Integer.MAX_VALUE.
     */
    public static final int mapCapacity(int expectedSize) {
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) (expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    /**
     * Adds {@code n} to the requested amount, capped at Long.MAX_VALUE, and returns the previous value.
     */
    public static long addRequested(AtomicLong requested, long n) {
        // This is a compare-and-set loop that retries when another thread changes the count
        // between get and compareAndSet. For example, with current 5 and n 3 it stores 8 and
        // returns 5. Once the count reaches Long.MAX_VALUE it stays there as unbounded.
        long current;
        do {
            current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        } while (!requested.compareAndSet(current, addCap(current, n)));
        return current;
    }

    public static final <T> boolean addAll(Collection<? super T> collection, Iterable<? extends T> elements) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        Intrinsics.checkNotNullParameter(elements, "elements");
        // A Collection argument uses the target's bulk addAll. Other iterables are added one at a
        // time, and the result is true if any single add changed the target.
        if (elements instanceof Collection) {
            return collection.addAll((Collection<? extends T>) elements);
        }
        boolean changed = false;
        for (T element : elements) {
            if (collection.add(element)) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Caps at Long.MAX_VALUE when the sum overflows into a negative number, e.g. Long.MAX_VALUE +
     * 1. Both values must be non-negative for a negative sum to mean overflow.
     */
    public static long addCap(long a, long b) {
        long sum = a + b;
        return sum < 0L ? Long.MAX_VALUE : sum;
    }

    /**
     * Asks the role service, reached by reflection, to make packageName the HOME role holder for
     * the current user with flags 0. On that path the outcome arrives later on executor. Every
     * other path reports false to callback at once.
     */
    public static void setDefaultLauncher(Context context, String packageName, Executor executor,
            Consumer<Boolean> callback) {
        Boolean result = Boolean.FALSE;
        // Below API 23 the role request is never attempted, and the callback gets false on the
        // calling thread.
        if (Build.VERSION.SDK_INT < 23) {
            callback.accept(result);
            return;
        }
        try {
            // The service is looked up by name and reached by reflection. A missing method, a
            // signature that does not match, or a failed invoke all go to the catch, which reports
            // false.
            Object roleManager = context.getSystemService("role");
            if (roleManager != null) {
                // A package with no launch or home activity cannot be resolved to a component, so
                // the request is skipped and the callback gets false.
                ComponentName name = getLaunchComponent(context, packageName);
                if (name != null) {
                    roleManager.getClass()
                            .getMethod("addRoleHolderAsUser", String.class, String.class, int.class,
                            Class.forName("android.os.UserHandle"), Executor.class, Consumer.class)
                            .invoke(roleManager, "android.app.role.HOME", name.getPackageName(), 0,
                            android.os.Process.myUserHandle(), executor, callback);
                    // After a successful invoke the role service calls the callback on executor,
                    // so this method does not call it again.
                    return;
                }
            }
            callback.accept(result);
        } catch (Exception e) {
            Log.e("RoleManagerCompat", "addRoleHolderAsUser reflect error: " + e.getMessage());
            callback.accept(result);
        }
    }

    /**
     * Rounds up to the next power of two, e.g. 5: numberOfLeadingZeros(4) = 29, so 1 << 3 = 8. A
     * value that is already a power of two, such as 8, stays 8. Defined for values from 1 up to
     * 2^30.
     */
    public static int roundToPowerOfTwo(int value) {
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }

    public static final <T> void appendElement(Appendable appendable, T element,
            Function1<? super T, ? extends CharSequence> transform) throws IOException {
        Intrinsics.checkNotNullParameter(appendable, "<this>");
        CharSequence sequence;
        // A transform takes precedence. Without one, a Character is appended as a single char and
        // other non-text values through String.valueOf. CharSequence and null are appended as they
        // are, and Appendable writes "null" for null.
        if (transform != null) {
            sequence = transform.invoke(element);
        } else if (element != null && !(element instanceof CharSequence)) {
            if (element instanceof Character) {
                appendable.append(((Character) element).charValue());
                return;
            }
            sequence = String.valueOf(element);
        } else {
            sequence = (CharSequence) element;
        }
        appendable.append(sequence);
    }

    public static final char single(char[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        int length = array.length;
        // Requires exactly one element: an empty array throws NoSuchElementException, and two or
        // more throw IllegalArgumentException.
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        if (length != 1) {
            throw new IllegalArgumentException("Array has more than one element.");
        }
        return array[0];
    }

    public static Scheduler callRequireNonNull(Callable<Scheduler> callable) {
        try {
            Object scheduler = callable.call();
            // A null result becomes a NullPointerException. wrapOrThrow rethrows Errors and
            // RuntimeExceptions as they are and wraps checked exceptions in a RuntimeException.
            ObjectHelper.requireNonNull(scheduler, "Scheduler Callable result can't be null");
            return (Scheduler) scheduler;
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    public static final String charCode(char c) {
        checkRadix(16);
        String hex = Integer.toString(c, 16);
        Intrinsics.checkNotNullExpressionValue(hex, "toString(this, checkRadix(radix))");
        // Pads to at least two hex digits, e.g. tab (9) gives "09". Characters above 0xff give
        // three or four digits with no padding.
        return hex.length() < 2 ? "0" + hex : hex;
    }

    public static final int checkRadix(int radix) {
        // Accepts radixes 2 through 36, the range Integer.toString supports.
        if (!(2 <= radix && radix < 37)) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
        }
        return radix;
    }

    public static final String take(String text, int count) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        if (!(count >= 0)) {
            throw new IllegalArgumentException("Requested character count " + count + " is less than zero.");
        }
        int length = text.length();
        // A count beyond the length returns the whole string, e.g. take("abc", 5) gives "abc". A
        // negative count is rejected above.
        String result = text.substring(0, count > length ? length : count);
        Intrinsics.checkNotNullExpressionValue(result, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return result;
    }

    /**
     * Rethrows errors that must not be swallowed, namely VM errors, ThreadDeath and linkage
     * errors. For anything else it returns normally, so the caller can handle or report it.
     */
    public static void throwIfFatal(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }

    public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable != null) {
            // With no earlier failure, an exception from close propagates. When a failure is
            // already on its way, a close exception is attached to it as suppressed so the first
            // failure is not replaced. A null closeable is skipped.
            if (cause == null) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    addSuppressed(cause, closeException);
                }
            }
        }
    }

    public static final void throwOnFailure(Object value) {
        if (value instanceof Result.Failure) {
            // The stored exception is rethrown as it is, even if it is a checked exception, and a
            // success value passes through.
            throw sneakyThrow(((Result.Failure) value).exception);
        }
    }

    public static final <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        // Used to size result collections: a real Collection gives its exact size, and any other
        // Iterable gives the caller's guess.
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }

    public static final <K, V> Map<K, V> toSingletonMap(Map<? extends K, ? extends V> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        // An empty map makes next() throw NoSuchElementException. Only the first entry in
        // iteration order is copied, so the map should hold exactly one entry.
        Map.Entry<? extends K, ? extends V> entry = map.entrySet().iterator().next();
        Map<K, V> result = Collections.singletonMap(entry.getKey(), entry.getValue());
        Intrinsics.checkNotNullExpressionValue(result, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return result;
    }

    public static final void copyOfRangeToIndexCheck(int toIndex, int size) {
        // toIndex equal to size is allowed because it is exclusive.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Equal chars match at once. With ignoreCase, the uppercase forms are compared and then their
     * lowercase forms, e.g. dotless 'ı' and 'i' both uppercase to 'I' and so match.
     */
    public static final boolean charEquals(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst == upperSecond
                || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
    }

    /**
     * Rounds half away from zero to the nearest µs, ms or s and right-aligns the result to 6
     * characters. For example, 1,500,000 ns gives (1,500,000 + 500,000) / 1,000,000 = 2, shown as
     * "  2 ms". A value of 999,500 ns already moves up to "  1 ms". The seconds text ends with a
     * space so it has the same width as the two-letter units.
     */
    public static final String formatDuration(long nanos) {
        String text;
        if (nanos <= -999500000L) {
            text = (nanos - 500000000) / 1000000000 + " s ";
        } else if (nanos <= -999500L) {
            text = (nanos - 500000) / 1000000 + " ms";
        } else if (nanos <= 0L) {
            text = (nanos - 500) / 1000 + " \u00b5s";
        } else if (nanos < 999500L) {
            text = (nanos + 500) / 1000 + " \u00b5s";
        } else if (nanos < 999500000L) {
            text = (nanos + 500000) / 1000000 + " ms";
        } else {
            text = (nanos + 500000000) / 1000000000 + " s ";
        }
        String result = String.format("%6s", Arrays.copyOf(new Object[]{text}, 1));
        Intrinsics.checkNotNullExpressionValue(result, "format(format, *args)");
        return result;
    }

    public static final void checkSupportResponse(String name, Response response) {
        // A null response is allowed. A non-null one must not link to a network, cache or prior
        // response, and the error names which link was set.
        if (response != null) {
            if (response.networkResponse() != null) {
                throw new IllegalArgumentException(name + ".networkResponse != null");
            }
            if (response.cacheResponse() != null) {
                throw new IllegalArgumentException(name + ".cacheResponse != null");
            }
            if (response.priorResponse() != null) {
                throw new IllegalArgumentException(name + ".priorResponse != null");
            }
        }
    }

    /**
     * Only the name is validated. The value is trimmed, and the pair is appended even if
     * the name is already present.
     */
    public static final Headers.Builder addLenient(Headers.Builder builder, String name, String value) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        builder.addUnsafeNonAscii(name, StringsKt.trim(value).toString());
        return builder;
    }

    /**
     * Every directive set on the builder is carried over.
     */
    public static final CacheControl buildCacheControl(CacheControl.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        return builder.build();
    }

    /**
     * Returns the index of the segment that contains the byte at {@code pos}.
     */
    public static final int segment(SegmentedByteString byteString, int pos) {
        Intrinsics.checkNotNullParameter(byteString, "<this>");
        // The first size entries of the directory hold the end offset of each segment in the whole
        // byte string, so searching for pos + 1 finds the segment that holds byte pos.
        int[] directory = byteString.getDirectory$okio();
        int key = pos + 1;
        int size = byteString.getSegments$okio().length;
        Intrinsics.checkNotNullParameter(directory, "<this>");
        int low = 0;
        int high = size - 1;
        int index;
        while (true) {
            if (low > high) {
                // Not found is encoded as -(insertion point) - 1, and the ~ at the end turns it
                // back into the insertion point. Example: with ends {3, 7}, pos 3 gives key 4,
                // which is not found, so the insertion point is 1 and the result is segment 1.
                index = -low - 1;
                break;
            }
            int mid = (low + high) >>> 1;
            int value = directory[mid];
            if (value < key) {
                low = mid + 1;
            } else if (value > key) {
                high = mid - 1;
            } else {
                // An exact match means pos is the last byte of segment mid, e.g. pos 2 with ends
                // {3, 7} gives segment 0.
                index = mid;
                break;
            }
        }
        return index < 0 ? ~index : index;
    }

    /**
     * Returns the canonical form of a host, or null if it is not a valid host. IPv6 literals come
     * back in compressed lowercase hex, e.g. "[0:0:0:0:0:0:0:1]" gives "::1". Other hosts are
     * converted to ASCII through IDN, lower-cased and checked for forbidden characters and label
     * lengths, e.g. "Example.COM" gives "example.com".
     */
    public static final String toCanonicalHost(String host) {
        try {
            Intrinsics.checkNotNullParameter(host, "<this>");
            // Any colon marks an IPv6 literal. Brackets present on both ends are left out of the
            // decoded range. A malformed literal makes InetAddress throw, so the host
            // is rejected.
            if (StringsKt.contains(host, ":", false)) {
                // IPv6 literal, optionally in brackets
                byte[] decoded;
                if (StringsKt.startsWith(host, "[", false) && StringsKt.endsWith(host, "]", false)) {
                    decoded = InetAddress.getByName(host.substring(1, host.length() - 1)).getAddress();
                } else {
                    decoded = InetAddress.getByName(host).getAddress();
                }
                if (decoded == null) {
                    return null;
                }
                InetAddress inetAddress = InetAddress.getByAddress(decoded);
                byte[] address = inetAddress.getAddress();
                if (address.length == 16) {
                    Intrinsics.checkNotNullExpressionValue(address, "address");
                    Intrinsics.checkNotNullParameter(address, "address");
                    // find the longest run of zero groups to collapse to "::"
                    int longestRunOffset = -1;
                    int longestRunLength = 0;
                    int runEnd;
                    for (int runStart = 0; runStart < address.length; runStart = runEnd + 2) {
                        // Advances two bytes (one 16-bit group) at a time while both bytes are
                        // zero. runEnd < 16 is tested first, so index runEnd + 1 never goes past
                        // 15.
                        for (runEnd = runStart; runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0; runEnd += 2) {
                        }
                        int runLength = runEnd - runStart;
                        // Only runs of at least two zero groups are collapsed. The test is
                        // strictly greater, so the first of equal-length runs wins.
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunOffset = runStart;
                            longestRunLength = runLength;
                        }
                    }
                    Buffer result = new Buffer();
                    int i = 0;
                    while (i < address.length) {
                        if (i == longestRunOffset) {
                            // Writes ':' and skips the whole zero run. With a leading run this
                            // gives "::" once the next group adds its separator, as in "::1".
                            result.writeByte(58);
                            i += longestRunLength;
                            // A run that ends the address needs a second ':' here because no later
                            // group writes one, e.g. "1::".
                            if (i == 16) {
                                result.writeByte(58);
                            }
                            continue;
                        }
                        if (i > 0) {
                            result.writeByte(58);
                        }
                        // Writes each 16-bit group as hex without leading zeros, e.g. bytes 0x00
                        // 0x01 become "1".
                        result.writeHexadecimalUnsignedLong((address[i] & 0xff) << 8 | address[i + 1] & 0xff);
                        i += 2;
                    }
                    return result.readUtf8();
                }
                // A 4-byte result is the IPv4 form that InetAddress returns for mapped literals
                // and is given back in dotted form. Any other length throws.
                if (address.length != 4) {
                    throw new AssertionError("Invalid IPv6 address: '" + host + "'");
                }
                return inetAddress.getHostAddress();
            }
            try {
                String ascii = IDN.toASCII(host);
                Intrinsics.checkNotNullExpressionValue(ascii, "toASCII(host)");
                Locale locale = Locale.US;
                Intrinsics.checkNotNullExpressionValue(locale, "US");
                String result = ascii.toLowerCase(locale);
                if (result.length() == 0) {
                    return null;
                }
                Intrinsics.checkNotNullParameter(result, "<this>");
                int length = result.length();
                boolean invalidCodes = false;
                for (int i = 0; i < length; i++) {
                    char charAt = result.charAt(i);
                    // Rejects control characters, DEL and anything above it, and the listed URL
                    // delimiters, so a host such as "a b" or "a/b" gives null.
                    if (Intrinsics.compare(charAt, 31) <= 0 || Intrinsics.compare(charAt, 127) >= 0
                            || StringsKt.indexOf(" #%/:?@[\\]", charAt, 0, false) != -1) {
                        invalidCodes = true;
                        break;
                    }
                }
                if (invalidCodes) {
                    return null;
                }
                Intrinsics.checkNotNullParameter(result, "<this>");
                // every label must be 1..63 chars and the whole name shorter than 254 chars
                int totalLength = result.length();
                boolean invalidLabels = true;
                // Names must be 1 to 253 characters. Each dot-separated label must be 1 to 63
                // characters, e.g. "a..b" has an empty label and gives null.
                if (1 <= totalLength && totalLength < 254) {
                    int labelStart = 0;
                    while (true) {
                        int dot = StringsKt.indexOf(result, '.', labelStart, false);
                        int labelLength;
                        if (dot == -1) {
                            labelLength = result.length() - labelStart;
                        } else {
                            labelLength = dot - labelStart;
                        }
                        if (!(1 <= labelLength && labelLength < 64)) {
                            break;
                        }
                        // The name is valid after the last label, or when the only thing left
                        // after a dot is the end of the string, so one trailing dot as in
                        // "example.com." is accepted.
                        if (dot == -1 || dot == result.length() - 1) {
                            invalidLabels = false;
                            break;
                        }
                        labelStart = dot + 1;
                    }
                }
                if (invalidLabels) {
                    return null;
                }
                return result;
            } catch (IllegalArgumentException e) {
            }
            return null;
        } catch (Throwable thrown) {
            // Other throwables, including checked ones from InetAddress, are rethrown unchanged
            // without being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Because of erasure the cast to T is not checked at run time, so any Throwable is thrown as
     * it is, checked or not. The return type lets callers write "throw sneakyThrow(x)" so the
     * compiler sees the path end there. It never actually returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
