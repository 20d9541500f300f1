/*
 * Builds form parameter lists that describe the device and this app, posts them with
 * HttpUtil.doHttpPost, and reads the JSON replies; it also starts the analytics SDK and owns a
 * shared thread pool. parseAppInfo yields a map whose "code" entry isNewerVersion compares with
 * the installed version code. sendBoostReport keeps a retry counter, a day stamp and a retry flag
 * in static fields of StoreApplication, and it can call itself again. runReportTask and
 * runFormTask each call initExecutor first, so the pool exists before any task is queued.
 */
package j.f.a.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valdetra.market.StoreApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.ClientParams;
import app.common.DeviceUtils;
import app.common.NetworkUtils;
import app.common.PackageUtils;
import app.download.tasks.ResponseCodeParser;
import app.http.FirstBootReportTask;
import app.http.HttpUtil;
import app.http.NameValuePair;
import app.http.OpenSelfReportTask;
import app.model.detail.AppFileInfo;

/**
 * 发送网络请求
 */
public class ReportHelper {

   /**
    * Shared pool for background report tasks; it stays null until initExecutor creates it, which
    * runReportTask and runFormTask do before each execute.
    */
   public static ThreadPoolExecutor executor;
    /**
     * Formatter reused by trackUmengEvent and created on its first call; sendBoostReport declares
     * its own local formatter with the same name instead of using this one.
     */
    public static SimpleDateFormat dateFormat;

    /**
     * 解析客户端更新信息
     */
    public static HashMap parseAppInfo(String result) {

        // Only keys present in the reply are put in the map, and any JSON error is caught, so the
        // result is never null but may be empty or only partly filled.
        HashMap<String, String> map = new HashMap<>();
        try {
            // The "result" and "clientSide" values are each read as text and parsed again as JSON
            // objects, so each level must hold object text for the next lookup to succeed.
            JSONObject jsonresult = new JSONObject(result);
            if (jsonresult.has("result")) {
                String strResult = jsonresult.getString("result");
                JSONObject jsonObjectResult = new JSONObject(strResult);
                if (jsonObjectResult.has("clientSide")) {
                    String strClientside = jsonObjectResult.getString("clientSide");
                    JSONObject jsonObjectClientSide = new JSONObject(strClientside);
                    if (jsonObjectClientSide.has("clientPackageName")) {
                        map.put("clientPackageName", jsonObjectClientSide.getString("clientPackageName"));
                    }
                    if (jsonObjectClientSide.has("appDownLink")) {
                        map.put("appDownLink", jsonObjectClientSide.getString("appDownLink"));
                    }
                    if (jsonObjectClientSide.has("code")) {
                        map.put("code", jsonObjectClientSide.getString("code"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 判断是否为新版本
     */
    public static boolean isNewerVersion(HashMap map) {
        // Stays false when the map has no "code", when the code is not an integer (the
        // NumberFormatException is caught) or when any lookup fails.
        boolean newerVer = false;
        try {
            if (map.containsKey("code")) {
                String key = (String) map.get("code");
                Context context = StoreApplication.instance;
                int installedVersion = PackageUtils.getInstalledVersionCode(context, context.getPackageName());
                // Only a strictly greater remote code counts: installed 11 against remote "12"
                // gives true, while 12 against "12" gives false.
                int remoteVersion = Integer.parseInt(key);
                if (installedVersion < remoteVersion) {
                    newerVer = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return newerVer;
    }

    /**
     * 构建获取栏目的请求
     */
    public static List<NameValuePair> buildColumnsRequest(String phoneType) {
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        Log.i("HttpRequestUtil", "getRequestFormForAppColumns_new  phoneType = " + "\n" + phoneType);
        int unitTypeStatus = PackageUtils.getMetaDataInt(StoreApplication.instance, "UnitTypeStatus");
        // Meta-data value 0 sends the "clientnumber" meta-data as unitType, 1 sends the caller's
        // phoneType, and any other value returns an empty list with no unitType.
        switch (unitTypeStatus) {
            case 0:
                formparams.add(new NameValuePair("unitType", PackageUtils.getMetaDataString(StoreApplication.instance, "clientnumber")));
                break;
            case 1:
                formparams.add(new NameValuePair("unitType", phoneType));
                break;
        }
        return formparams;
    }

    public static List<NameValuePair> buildBoostReportForm(int type) {
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        // Values prefixed with "" are converted to text, so a null result is sent as the string
        // "null"; unitType has no prefix and is passed exactly as returned.
        formparams.add(new NameValuePair("carNumber", "" + DeviceUtils.getSerialNumber()));
        formparams.add(new NameValuePair("unitType", DeviceUtils.getPlatform()));
        formparams.add(new NameValuePair("imei", "" + DeviceUtils.getDeviceId(StoreApplication.instance)));
        formparams.add(new NameValuePair("code", "" + PackageUtils.getInstalledVersionCode(StoreApplication.instance, StoreApplication.instance.getPackageName())));
        formparams.add(new NameValuePair("appName", "" + PackageUtils.getAppLabel(StoreApplication.instance, StoreApplication.instance.getPackageName())));
        formparams.add(new NameValuePair("resolution", "" + DeviceUtils.getScreenResolution(StoreApplication.instance)));
        formparams.add(new NameValuePair("model", "" + android.os.Build.MODEL));
        formparams.add(new NameValuePair("apn", "" + NetworkUtils.getApn(StoreApplication.instance)));
        // sendBoostReport passes 1 here.
        formparams.add(new NameValuePair("type", "" + type));
        Log.e("FormForBoostReport", StoreApplication.instance.getPackageName() + ",\n" + formparams.toString());
        return formparams;
    }

    public static List<NameValuePair> buildFirstReportForm(long time, String pkgName, int status) {
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new NameValuePair("carNumber", "" + DeviceUtils.getSerialNumber()));
        formparams.add(new NameValuePair("unitType", DeviceUtils.getPlatform()));
        formparams.add(new NameValuePair("imei", "" + DeviceUtils.getDeviceId(StoreApplication.instance)));
        // Unlike the boost form, "code" carries the time argument, and the installed version code
        // is appended to appName instead: label Store with version 12 gives "Storecode :12".
        formparams.add(new NameValuePair("code", time + ""));
        formparams.add(new NameValuePair("appName", "" + PackageUtils.getAppLabel(StoreApplication.instance, StoreApplication.instance.getPackageName()) + "code :" + PackageUtils.getInstalledVersionCode(StoreApplication.instance, StoreApplication.instance.getPackageName())));
        formparams.add(new NameValuePair("resolution", "" + DeviceUtils.getScreenResolution(StoreApplication.instance)));
        formparams.add(new NameValuePair("model", "" + android.os.Build.MODEL));
        formparams.add(new NameValuePair("apn", "" + NetworkUtils.getApn(StoreApplication.instance)));
        formparams.add(new NameValuePair("pkgName", pkgName));
        formparams.add(new NameValuePair("status", status + ""));
        Log.e("FormForFirstReport", StoreApplication.instance.getPackageName() + ",\n" + formparams.toString());
        return formparams;
    }

    /**
     * Form of the silent-install report (carAppReport/addSilentInstallationRun): the device, the
     * installed package and version, and status 1 (installed) or 0 (failed).
     */
    public static List<NameValuePair> buildInstallReportParams(String pkgName, String versionName, int status) {
        // Package and version names go through "" + concatenation, so a null argument is sent as
        // the text "null".
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new NameValuePair("carNumber", "" + DeviceUtils.getSerialNumber()));
        formparams.add(new NameValuePair("unitType", DeviceUtils.getPlatform()));
        formparams.add(new NameValuePair("imei", "" + DeviceUtils.getDeviceId(StoreApplication.instance)));
        formparams.add(new NameValuePair("model", "" + android.os.Build.MODEL));
        formparams.add(new NameValuePair("pkgName", "" + pkgName));
        formparams.add(new NameValuePair("versionName", "" + versionName));
        formparams.add(new NameValuePair("status", status + ""));
        Log.e("FormForInstallReport", StoreApplication.instance.getPackageName() + ",\n" + formparams.toString());
        return formparams;
    }

    /**
     * 获取栏目列表，error_code 为 1002 时返回 null
     */
    public static List<AppFileInfo> getAppColumns(String phoneType) {
        // The list starts empty, so an empty reply, a missing "result" or a parse error before the
        // loop all return an empty list.
        String result = HttpUtil.doHttpPost(StoreApplication.instance, buildColumnsRequest(phoneType), "http://apk.store.example/cj/" + "carApp/getAppColumnsNew");
        List<AppFileInfo> topColumns = new ArrayList<AppFileInfo>();
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("error_code") && DeviceUtils.getJsonInt(jsonObject, "error_code") == 1002) {
                    topColumns = null;
                } else if (jsonObject.has("result")) {
                        // The "result" value is read as text and parsed again as its own object
                        // that holds appColumns, clientNumber and clientId.
                        String jsonDataResult = DeviceUtils.getJsonString(jsonObject, "result");
                        Log.i("zl","===PackApp===jsonDataResult======"+jsonDataResult.toString());
                        String appColumns = "";
                        String clientNumber = "";
                        String clientId = "";
                        if (!TextUtils.isEmpty(jsonDataResult)) {
                            JSONObject jsonObjectData = new JSONObject(jsonDataResult);
                            if (jsonObjectData.has("appColumns")) {
                                appColumns = DeviceUtils.getJsonString(jsonObjectData, "appColumns");
                            }
                            if (jsonObjectData.has("clientNumber")) {
                                clientNumber = DeviceUtils.getJsonString(jsonObjectData, "clientNumber");
                            }
                            if (jsonObjectData.has("clientId")) {
                                clientId = DeviceUtils.getJsonString(jsonObjectData, "clientId");
                            }
                        }

                        // The clientNumber and clientId read above are copied into every column
                        // object, because only id, columnName and columnIcon are read from each
                        // element.
                        if (!TextUtils.isEmpty(appColumns)) {
                            //创建JSONArray对象
                            JSONArray jsonArrayTypes = new JSONArray(appColumns);
                            // An exception on any element, such as one that is not an object,
                            // stops the loop through the outer catch, and the columns added before
                            // it are still returned.
                            for (int i = 0; i < jsonArrayTypes.length(); i++) {
                                JSONObject jsonObjectType = jsonArrayTypes.getJSONObject(i);
                                AppFileInfo appTypesBean = new AppFileInfo();

                                if (jsonObjectType.has("id"))
                                    appTypesBean.id = DeviceUtils.getJsonInt(jsonObjectType, "id");
                                if (jsonObjectType.has("columnName"))
                                    appTypesBean.columnName = DeviceUtils.getJsonString(jsonObjectType, "columnName");
                                if (jsonObjectType.has("columnIcon"))
                                    appTypesBean.columnIcon = DeviceUtils.getJsonString(jsonObjectType, "columnIcon");
                                appTypesBean.clientId = clientId;
                                appTypesBean.clientNumber = clientNumber;

                                Log.e("PackAppColumnsParser", "appTypesBean.getColumnName() = " + appTypesBean.columnName);

                                // Columns whose name contains "theme" or "主题" are dropped when
                                // getFytPlatform() returns "867" or getHideTheme() returns "0";
                                // otherwise they are kept.
                                if (appTypesBean.columnName.contains("theme") || appTypesBean.columnName.contains("主题")) {
                                    String fytPlatform = DeviceUtils.getFytPlatform();
                                    String hideTheme = DeviceUtils.getHideTheme();
                                    if (fytPlatform.equals("867") || hideTheme.equals("0")) {
                                        continue;
                                    }
                                }

                                // Columns whose name contains "系统" are kept only when the platform
                                // string contains ClientParams.clientQuery.
                                if (appTypesBean.columnName.contains("系统") && !DeviceUtils.getPlatform().contains(ClientParams.clientQuery)) {
                                    continue;
                                }
                                topColumns.add(appTypesBean);
                            }
                        }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topColumns;
    }


    /**
     * 发送boost信息
     */
    public static void sendBoostReport() {
        // Posts the boost form with type 1; the error code parsed from the reply decides below
        // whether to retry.
        String res = HttpUtil.doHttpPost(StoreApplication.instance, buildBoostReportForm(1), "http://apk.store.example/cj/carAppReport/addStartRun");
        Log.i("HttpRequestUtil", StoreApplication.instance.getPackageName() + ",handleResult result 2  = " + res);
        // The retry flag is cleared on each attempt and set again only just before a recursive
        // call, so it is true only while a retried request is being posted.
        StoreApplication.boostReportRetry = false;
        //解析
        int errCode = ResponseCodeParser.parseErrorCode(res);

        // Today's date as yyyy-MM-dd is the day stamp compared with StoreApplication.boostDayTime.
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String boostDayTemp = dateFormat.format(now);

        Log.i("HttpRequestUtil", StoreApplication.instance.getPackageName() + ",\nhandleResult errCode   = " + errCode +
                ", sendBoostReportTimes = " + StoreApplication.sendBoostReportTimes +
                ", boostDayTime = " + StoreApplication.boostDayTime);

        // Error 555 triggers a retry that is limited per day. From a count of 0 the day is stored,
        // the count becomes 1 and one retry follows, and a further 555 on the same day returns. On
        // a new day the count is reset to 0 and a retry follows, so a later day can see two
        // retries before the same-day check stops it.
        if (errCode == 555) {
            if (StoreApplication.sendBoostReportTimes < 1) {
                StoreApplication.boostDayTime = boostDayTemp;
                StoreApplication.sendBoostReportTimes = 1;
            } else if (StoreApplication.boostDayTime.equals(boostDayTemp)) {
                // Returning here leaves the IS_BOOST_REPORT preference unchanged.
                return;
            } else {
                StoreApplication.boostDayTime = boostDayTemp;
                StoreApplication.sendBoostReportTimes = 0;
            }
            StoreApplication.boostReportRetry = true;
            sendBoostReport();
        } else {
            // Any code other than 555 clears IS_BOOST_REPORT in the app preferences; apply writes
            // the change asynchronously.
            DeviceUtils.getAppSp().prefs.edit().putBoolean(
                    "IS_BOOST_REPORT", false).apply();
        }
    }

    public static void trackUmengEvent(String value) {
        Context context = StoreApplication.instance;
        try {
            // Created lazily and shared by every call. HH is the 24-hour clock, so 13:05 formats
            // as 13:05.
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
            }
            String start = dateFormat.format(Long.valueOf(System.currentTimeMillis()));
            // The attribute map pairs "value" with the formatted time and "device" with the
            // manufacturer, and the event id sent is the value argument itself.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("value", start);
            map.put("device", Build.MANUFACTURER);

            Log.d("UmengUtils", "category2 = " + value);

            MobclickAgent.onEvent(context, value, map);
        } catch (Exception e) {
            // Failures in formatting or sending are printed and not rethrown, so the event is
            // simply dropped.
            e.printStackTrace();
        }
    }

    public static void initExecutor() {
        if (executor == null) {
            // The core size is twice the processor count plus one, and the maximum is one more: 4
            // processors give 9 and 10 threads.
            int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
            int KEEP_ALIVE_TIME = 1;
            TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.HOURS;
            // With an unbounded LinkedBlockingQueue, tasks wait in the queue once the core threads
            // are busy; the pool adds threads above core size only when the queue refuses a task,
            // which an unbounded queue does not do, and the one-hour keep-alive applies only to
            // such extra threads.
            executor = new ThreadPoolExecutor(
                    NUMBER_OF_CORES * 2 + 1,
                    NUMBER_OF_CORES * 2 + 2,
                    KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT,
                    new LinkedBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.AbortPolicy());
        }
    }

    /**
     * 初始化友盟
     */
    public static void initUmeng(Context context) {
        Log.i("zl", "initUmeng====");
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Both length checks return false for a null array and true for any non-null array when len is
     * 0 or negative.
     */
    public static boolean hasMinIntLength(int[] array, int len) {
        return array != null && array.length >= len;
    }

    public static boolean hasMinObjectLength(Object[] array, int len) {
        return array != null && array.length >= len;
    }

    public static void runReportTask() {
        // initExecutor runs first on every call, so execute does not meet a null pool.
        initExecutor();
        executor.execute(new FirstBootReportTask());
    }

    public static void runFormTask() {
        initExecutor();
        executor.execute(new OpenSelfReportTask());
    }

    public static void logStatusClick(int cate) {
        // Only logs the category with the package name; nothing is sent.
        Log.i("HttpRequestUtil", StoreApplication.packageName + ",statusClick = " + cate);
    }
}
