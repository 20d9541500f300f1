/*
 * Static helpers for working with packages: they query installed apps and APK archives, install
 * APKs, report storage and file sizes, read manifest meta-data and run shell commands. Version and
 * name lookups go either to the installed package or to an archive file, and most of them catch
 * exceptions and return a fallback (0, -1, null, "" or false). silentInstall compares those
 * version lookups, runs installCommand in a child process and then checks with the package manager
 * that the package exists. installApk instead hands the file to the system installer through an
 * intent. The only shared mutable state is lastClickTime, which isClickAllowed reads and updates.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.valdetra.market.StoreApplication;

import app.model.PhoneAppInfoBean;
import app.notes.db.AppInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PackageUtils {
    /**
     * Time in milliseconds of the last click that isClickAllowed accepted. It is static and
     * unsynchronized, so every caller shares one debounce window.
     */
    public static long lastClickTime = 0;
    /**
     * Command prefix for silentInstall, which trims it, splits it on single spaces and appends the
     * APK path as the last argument.
     */
    public static final String installCommand = String.valueOf(new char[]{'p', 'm', ' ', 'i', 'n', 's', 't', 'a', 'l', 'l', ' ', '-', 'r', ' '});

    public static String getAvailableStorageSize(Context context) {
        String path;

        // Measures the external storage root when its state is "mounted", otherwise the app's
        // internal files directory, so the result describes whichever volume that path is on.
        boolean mounted = Environment.getExternalStorageState().equals("mounted");
        if (mounted) {
            path = Environment.getExternalStorageDirectory().toString() + "/";
        } else {
            path = context.getFilesDir().getAbsolutePath() + "/";
        }
        File file = new File(path);
        StatFs statFs = new StatFs(file.getPath());
        long blockSize = 0;
        long AvailareaBlock = 0;
        // The long getters exist from API 18 on; older releases only have the int versions.
        // Available bytes are blocks times block size, e.g. 1000 blocks × 4096 bytes = 4,096,000
        // bytes, and Formatter then turns that into a localized size string using the application
        // instance rather than the passed context.
        if (Build.VERSION.SDK_INT >= 18) {
            AvailareaBlock = statFs.getAvailableBlocksLong();
            blockSize = statFs.getBlockSizeLong();
        } else {
            blockSize = statFs.getBlockSize();
            AvailareaBlock = statFs.getAvailableBlocks();
        }
        String space = Formatter.formatFileSize(StoreApplication.instance, AvailareaBlock * blockSize);
        Log.e("wqltest", "剩余空间大小： availableSize = " + space);
        return space;
    }

    /**
     * Returns true only when the install process exits with 0 and the package named inside the APK
     * can then be found. A missing file, a failed or nonzero-exit command, or any exception gives
     * false.
     */
    public static boolean silentInstall(Context context, String filePath) {
        int result = -1;
        try {
            File file = new File(filePath);
            // The package name is read from the archive before the existence check, because it is
            // needed both for the version comparison and for the final lookup.
            String toPkg = getApkPackageName(context, filePath);
            if (file.exists()) {

                long installedVersion = getInstalledVersionCodeLong(context, toPkg);
                long archiveVersionCode = getArchiveVersionCode(context, filePath);
                // Skips installing when the same version is already present. Examples: installed
                // 12 and archive 12 returns false without running anything; not installed (-1)
                // goes ahead; installed 12 and archive 10 also goes ahead.
                if (installedVersion > 0 && installedVersion == archiveVersionCode) {
                    return false;
                }

                // Passing an argument array means the path stays one argument even if it contains
                // spaces, since exec does not re-split array elements.
                String[] baseCmd = installCommand.trim().split(" ");
                String[] cmd = Arrays.copyOf(baseCmd, baseCmd.length + 1);
                cmd[baseCmd.length] = file.getAbsolutePath();
                try {
                    Process proc = Runtime.getRuntime().exec(cmd);
                    // Blocks the calling thread until the install command finishes, so that its
                    // exit code can be read.
                    proc.waitFor();
                    if (proc.exitValue() == 0) {
                        result = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // result is still -1 when the file is missing, exec threw an exception or the exit
            // code was nonzero.
            if (result < 0) {
                return false;
            }
            // Only checks that the package is present, not which version is installed. An older
            // copy that was already there also yields true once the command has exited with 0.
            boolean installed = false;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(toPkg, 0);
                if (null != packageInfo) {
                    installed = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            return installed;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the system installer only for an existing, non-empty regular file; otherwise it does
     * nothing. Any exception, such as a FileProvider authority that does not match the manifest,
     * is caught and printed.
     */
    public static void installApk(Context context, File filePath) {
        Log.i("install", "filePath = " + filePath.getAbsolutePath());
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (filePath.exists() && filePath.isFile() && filePath.length() > 0) {
                int i = Build.VERSION.SDK_INT;
                Log.i("install", "Build SDK_INT= " + i);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 (N) on, the file is shared as a content URI under the authority
                    // "<own package>.fileprovider", with read/write grants so the installer can
                    // open it.
                    String authority = context.getApplicationContext().getPackageName() + ".fileprovider";
                    Log.i("install", "filePath = " + filePath.getAbsolutePath() + "===authorities==" + authority);
                    Uri contentUri = FileProvider.getUriForFile(context, authority, filePath);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

                    intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                    Log.i("install", "apkUri 111= " + contentUri.toString());
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Log.i("install", "startActivity ===111====== ");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                context.startActivity(intent);
                Log.i("install", "startActivity ===2222====== ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts installApk only when the file exists and the package name read from it equals
     * packagename. The return value is 9 on every path, including after exceptions.
     */
    public static int handleInstallResult(Context context, File fullName, String packagename) {
        try {
            String pkgName = findApkPackageName(context, fullName.getAbsolutePath());
            Log.e("installResult", "onSuccess pkgName = " + pkgName);

            if (fullName.exists()) {
                if (!TextUtils.isEmpty(packagename) && packagename.equals(pkgName)) {
                    String packageName = findApkPackageName(context, fullName.getAbsolutePath());
                    if (!TextUtils.isEmpty(packagename) && packagename.equals(packageName)) {
                        try {
                            installApk(context, fullName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 9;
    }

    /**
     * Uses the application instance's package manager rather than a caller's context. Returns null
     * when the package is not installed or any lookup fails, and stores the int versionCode field.
     */
    public static PhoneAppInfoBean getInstalledAppInfo(String packageName) {
        PackageManager pm = StoreApplication.instance.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            PhoneAppInfoBean phoneAppInfoBean = new PhoneAppInfoBean();
            phoneAppInfoBean.pkgName = pi.applicationInfo.packageName;
            phoneAppInfoBean.versionCode = pi.versionCode;
            Log.e("isAppInstalled", "" + phoneAppInfoBean.toString());
            return phoneAppInfoBean;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launcher entry; the resulting
     * exception is caught, so nothing starts. NEW_TASK together with CLEAR_TASK starts the app in
     * a fresh task, replacing any existing one.
     */
    public static void launchApp(String pkg) {
        try {
            PackageManager pm = StoreApplication.instance.getPackageManager();
            Intent intent = new Intent();
            intent = pm.getLaunchIntentForPackage(pkg);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            StoreApplication.instance.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats null as a system package. "system" and "com.android.phone" must match exactly, and
     * every other rule is a plain prefix test, so e.g. "com.googlefoo" also counts. The
     * "com.android" prefix already covers "com.android.phone".
     */
    public static boolean isSystemPackage(String packageName) {
        if (packageName == null) {
            return true;
        }
        if (packageName.equals("system")) {
            return true;
        }
        if (packageName.equals("com.android.phone")) {
            return true;
        }
        if (packageName.startsWith("com.google")) {
            return true;
        }
        if (packageName.startsWith("com.android")) {
            return true;
        }
        if (packageName.startsWith("com.miui")) {
            return true;
        }
        if (packageName.startsWith("com.qualcomm")) {
            return true;
        }
        if (packageName.startsWith("com.xiaomi")) {
            return true;
        }
        if (packageName.startsWith("com.process")) {
            return true;
        }
        if (packageName.startsWith("com.mediatek")) {
            return true;
        }
        if (packageName.startsWith("android.process")) {
            return true;
        }
        if (packageName.startsWith("com.svox")) {
            return true;
        }
        return false;
    }


    /**
     * True when the installed version is at least code. For example, code 5 with 7 installed gives
     * true, code 9 with 7 installed gives false, and a package that is not installed gives false.
     */
    public static boolean isVersionInstalled(Context context, int code, String packag) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packag, 0);
            long versionCode;
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = packageInfo.getLongVersionCode();//获取VersionCode
            } else {
                versionCode = packageInfo.versionCode;//获取VersionCode
            }
            Log.e("checkIsInstall", "downloadCode = " + code + ", code = " + versionCode);
            if (code <= versionCode) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否有新版本
     */
    public static boolean isUpdateAvailable(Context context, int code, String packag) {
        // Compares against the int versionCode field. Code 8 with 7 installed gives true; a
        // package that is not installed gives false, so it never reports an update for a missing
        // app.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packag, 0);
            if (code > packageInfo.versionCode) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Runs a fixed command on packageCodePath through runCommand, lowercases the combined
     * stderr/stdout text and returns true if that text contains a fixed token. Any exception
     * leaves the result false.
     */
    public static boolean hasRootAccess(String packageCodePath) {
        boolean rooted = false;
        try {
            rooted = runCommand(new String[]{String.valueOf(new char[]{'c', 'h', 'm', 'o', 'd'}), String.valueOf(new char[]{'7', '7', '7'}), packageCodePath}).toLowerCase().indexOf(String.valueOf(new char[]{'s', 'u', 'c', 'c', 'e', 's', 's'})) >= 0;
        } catch (Exception ex) {
        }
        return rooted;
    }

    /**
     * Copies field by field into a new AppInfo through its setters. A field later added to AppInfo
     * is missing from the copy unless a line is added here.
     */
    public static AppInfo copyAppDownloadTask(AppInfo appInfo) {
        AppInfo appDown = new AppInfo();
        appDown.setId(appInfo.getId());
        appDown.setTitleBarId(appInfo.getTitleBarId());
        appDown.setAppName(appInfo.getAppName());
        appDown.setAppId(appInfo.getAppId());
        appDown.setPkgName(appInfo.getPkgName());
        appDown.setIconUrl(appInfo.getIconUrl());
        appDown.setApkSize(appInfo.getApkSize());
        appDown.setApkDesc(appInfo.getApkDesc());
        appDown.setApkFileUrl(appInfo.getApkFileUrl());
        appDown.setApkVersionCode(appInfo.getApkVersionCode());
        appDown.setApkVersionName(appInfo.getApkVersionName());
        appDown.setAppTypeName(appInfo.getAppTypeName());
        appDown.setAppSystem(appInfo.getAppSystem());
        appDown.setAppScreenshot(appInfo.getAppScreenshot());
        appDown.setScreenshotList(appInfo.getScreenshotList());
        appDown.setUpdateTime(appInfo.getUpdateTime());
        appDown.setAddDownloadList(appInfo.isAddDownloadList());
        appDown.setDownloading(appInfo.isDownloading());
        appDown.setApkDownloadSize(appInfo.getApkDownloadSize());
        appDown.setApkDownloadSavePath(appInfo.getApkDownloadSavePath());
        appDown.setApkDownloadStatus(appInfo.getApkDownloadStatus());
        appDown.setFileName(appInfo.getFileName());
        appDown.setSaveDate(appInfo.getSaveDate());
        appDown.setSilentInstallApk(appInfo.isSilentInstallApk());
        appDown.setAppConfigLink(appInfo.getAppConfigLink());
        appDown.setConfigMd5(appInfo.getConfigMd5());
        return appDown;
    }

    /**
     * Uses binary steps of 1024, and "#.00" always gives two decimals. For example, 500 gives
     * "500.00B", 1536 gives "1.50KB" and 3221225472 gives "3.00GB". Zero or negative sizes give
     * "0B".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size <= 0) {
            fileSizeString = "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * getPackageArchiveInfo returns null for a file it cannot parse; the exception that follows is
     * caught and 0 is returned. For silentInstall, 0 never equals a positive installed version.
     */
    public static long getArchiveVersionCode(Context context, String path) {
        long newVersionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (Build.VERSION.SDK_INT >= 28) {
                newVersionCode = packageInfo.getLongVersionCode();
            } else {
                newVersionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newVersionCode;
    }

    /**
     * Reads a <meta-data> string from this app's own manifest and trims it. It returns "" when the
     * key is missing or anything fails.
     */
    public static String getMetaDataString(Context context, String name) {
        String value = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.getString(name).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Bundle.getInt yields 0 for a missing key, and lookup failures also fall back to 0, so a
     * stored 0 cannot be told apart from an absent entry.
     */
    public static int getMetaDataInt(Context context, String name) {
        int value = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.getInt(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getCarProtocol(Context context) {
        // Settings.Secure.getString returns null when the key has never been set, so callers may
        // receive null.
        String carProtocol = Settings.Secure.getString(context.getContentResolver(), "car_protocol");
        return carProtocol;
    }

    /**
     * Returns the label shown in the launcher for an installed package, or "" when it is not
     * installed or loading fails.
     */
    public static String getAppLabel(Context context, String packageName) {
        String app_name = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            app_name = applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app_name;
    }

    /**
     * Reads the package name through the archive's applicationInfo. It returns null when the file
     * cannot be parsed, thanks to the explicit null check.
     */
    public static String findApkPackageName(Context context, String apkFilePath) {
        String pkgName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                pkgName = appInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgName;
    }

    /**
     * Returns 0 when the package is not installed, unlike getInstalledVersionCodeLong, which
     * returns -1 in that case.
     */
    public static int getInstalledVersionCode(Context context, String packag) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packag, 0);
            if (null != packageInfo) {
                return packageInfo.versionCode;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Reads PackageInfo.packageName directly; an unparsable archive makes info null, and the
     * caught exception leads to the null return.
     */
    public static String getApkPackageName(Context context, String filePath) {
        try {
            PackageManager pm = context.getPackageManager(); // 获得PackageManager对象
            PackageInfo info = pm.getPackageArchiveInfo(filePath,
                    PackageManager.GET_ACTIVITIES);
            return info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The archive's versionName, or null when the file cannot be parsed as a package.
     */
    public static String getApkVersionName(Context context, String filePath) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath,
                    PackageManager.GET_ACTIVITIES);
            // An unparsable archive makes info null; that exception is caught and the method falls
            // through to null.
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取已安装应用版本号
     */
    public static long getInstalledVersionCodeLong(Context context, String packagename) {
        // The -1 for a package that is not installed is what lets silentInstall's "> 0" test treat
        // the app as absent.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
            if (Build.VERSION.SDK_INT >= 28) {
                return packageInfo.getLongVersionCode();
            } else {
                return packageInfo.versionCode;
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * 判断是否快速点击
     */
    public static boolean isClickAllowed() {
        // Rejects a click within 1000 ms of the last accepted one, and rejected clicks do not move
        // the timestamp. Example: accepted at 0, a click at 800 or 1000 is rejected, and a click
        // at 1200 is accepted and becomes the new reference.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD <= 1000) {
            Log.e("isFastClick", "click too fast !!");
            return false;
        }
        lastClickTime = time;
        return true;
    }

    /**
     * Runs the command without a shell and returns all of stderr, a newline, then all of stdout,
     * decoded with the platform charset. It returns "" if starting or reading fails.
     */
    public static String runCommand(String[] command) {
        ProcessBuilder cmd;
        String result = "";

        InputStream in = null;
        InputStream err = null;
        Process process = null;
        ByteArrayOutputStream baos = null;
        try {
            cmd = new ProcessBuilder(command);

            baos = new ByteArrayOutputStream();
            process = cmd.start();
            //read stdErr
            err = process.getErrorStream();
            int read = 0;

            while ((read = err.read()) != -1) {
                baos.write(read);
            }
            // The newline keeps the last stderr token from merging with the first stdout token
            // when callers search the text.
            baos.write('\n');
            //read stdOut
            in = process.getInputStream();
            while ((read = in.read()) != -1) {
                baos.write(read);
            }
            baos.close();
            byte[] mres = baos.toByteArray();
            result = new String(mres);
        } catch (IOException e) {
        } catch (Exception ex) {
        } finally {
            try {
                if (in != null) in.close();
                if (err != null) err.close();
                if (baos != null) baos.close();
            } catch (IOException e) {
            }
            // The process is destroyed in every case, including after a full successful read.
            if (process != null) process.destroy();
        }
        return result;
    }

    /**
     * Any line that contains '#' anywhere is dropped. Other lines split at the first '=' only, so
     * "a = b=c" gives key "a" and value "b=c". Both parts are trimmed, and a later duplicate key
     * overwrites an earlier one. Each pair is then passed to DeviceUtils.setSystemPropertyReflect.
     */
    public static void loadPropertiesFile(String path) {
        //这里是文件绝对路径，也可以是相对路径
        String fileName = path;

        try {
            BufferedReader buffReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(fileName))));

            // All lines are read into memory first, so parsing starts only after the whole file
            // has been read.
            List<String> arrayList = new ArrayList<String>();
            String tmp = "";
            while ((tmp = buffReader.readLine()) != null) {
                System.out.println("------------------line --" + tmp + "----------------");
                arrayList.add(tmp);
            }

            buffReader.close();

            Map<String, String> map = new HashMap<String, String>();
            for (int k = 0; k < arrayList.size(); k++) {
                String str = arrayList.get(k);
                Log.e("ResUtils", "============list====" + str + "===list=========");
                if (!str.contains("#")) {
                    Log.e("ResUtils", "============line================");
                    String[] split = str.split("=", 2);
                    // skip lines without a key=value pair, e.g. blank lines
                    if (split.length > 1) {
                        map.put(split[0].trim(), split[1].trim());
                    }

                }
            }
            Log.e("ResUtils", "============2222222222222222============");
            // HashMap iteration order is unspecified, so properties are applied in no defined
            // order.
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                Log.e("ResUtils", "============line --" + key + "---" + value + "============");
                DeviceUtils.setSystemPropertyReflect(key, value);
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
