/*
 * Loads one page of store apps from the server as an RxJava source. subscribe builds form fields
 * from the constructor values and device data, posts them, and pulls result.appList out of the
 * JSON reply. It filters each entry and copies it into an AppEntry, then converts those into
 * AppInfo items whose button text depends on the installed version. Parsing errors are printed and
 * swallowed, and an empty result becomes a single placeholder item. When subscribe reaches its end
 * it calls onNext once and never calls onComplete.
 */
package app.applist2;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valdetra.market.R;
import com.valdetra.market.StoreApplication;

import app.common.ClientParams;
import app.common.DeviceUtils;
import app.common.PackageUtils;
import app.common.StorageUtil;
import app.download.tasks.ResponseCodeParser;
import app.http.HttpUtil;
import app.http.NameValuePair;
import app.model.PhoneAppInfoBean;
import app.model.detail.AppEntry;
import app.notes.db.AppInfo;

import j.f.a.net.ReportHelper;
import util.text.PathBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the request values fixed at construction; subscribe does blocking network and process
 * work, which AppListViewModel runs on Schedulers.io().
 */
public class AppListLoader implements ObservableOnSubscribe<List<AppInfo>> {

    public final int pageNo;
    public final int pageSize;
    public final int columnId;
    public final String clientId;
    public final boolean withClientInfo;

    /**
     * The config argument is accepted but neither stored nor read.
     */
    public AppListLoader(AppListConfig config, boolean withClientInfo, String clientId, int pageNo, int pageSize, int columnId) {

        this.withClientInfo = withClientInfo;
        this.clientId = clientId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.columnId = columnId;
    }

    @Override
    public void subscribe(ObservableEmitter<List<AppInfo>> emitter) {
        // Copies the fields into locals of the same names; the rest of subscribe reads only these.
        boolean withClientInfo = AppListLoader.this.withClientInfo;
        String clientId = AppListLoader.this.clientId;
        int pageNo = AppListLoader.this.pageNo;
        int pageSize = AppListLoader.this.pageSize;
        int columnId = AppListLoader.this.columnId;

        String interfaceUrl;
        // Manifest meta-data LIST_URL set to "old" selects the older list endpoint; any other
        // value selects carApp/apps. Both are appended to the same base URL at the post below.
        if (PackageUtils.getMetaDataString(StoreApplication.instance, "LIST_URL").equals("old")) {
            interfaceUrl = "carApp/getAppListNew";
        } else {
            interfaceUrl = "carApp/apps";
        }

        Log.i("HttpRequestUtil", "getList_noRun  interfaceUrl = \n" + interfaceUrl);
        StorageUtil.hasAppstoreDir();
        StoreApplication sApplication = StoreApplication.instance;

        ArrayList<NameValuePair> qparams = new ArrayList<>();

        // Paging and userId are sent on every request; userId comes from manifest meta-data, and
        // the column fields are built by ReportHelper from ClientParams.clientQuery.
        qparams.add(new NameValuePair("pageNo",  PathBuilder.concatInt("", pageNo)));
        qparams.add(new NameValuePair("pageSize", PathBuilder.concatInt("", pageSize)));
        qparams.add(new NameValuePair("userId", PathBuilder.newBuilder("").append(PackageUtils.getMetaDataInt(StoreApplication.instance, "userId")).toString()));
        qparams.addAll(ReportHelper.buildColumnsRequest(ClientParams.clientQuery));
        qparams.add(new NameValuePair("clientNumber", ClientParams.extraQuery));

        // A columnId of -1 means no column, so the screen resolution is sent instead of
        // appColumnId; any other value is sent as appColumnId.
        if (columnId == -1) {
            qparams.add(new NameValuePair("resolution", PathBuilder.newBuilder("").append(DeviceUtils.getScreenResolution(StoreApplication.instance)).toString()));

        } else {
            qparams.add(new NameValuePair("appColumnId", PathBuilder.concatInt("", columnId)));
        }


        // Client info adds clientId and resolution; together with columnId -1 this sends the
        // resolution field twice.
        if (withClientInfo) {

            // Only builds whose channel name contains this token send customerId, read from a
            // system property through the getprop shell command.
            if (DeviceUtils.getUmengChannel().contains("lishuntong")) {

                // customer id comes from the first line of the system property
                String fytManufacturer;
                try {
                    Process process = Runtime.getRuntime().exec("getprop ro.build.fytmanufacturer");
                    InputStream inputStream = process.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    LineNumberReader lineNumberReader = new LineNumberReader(inputStreamReader);
                    String mChars = "";
                    // Reads just the first line. The loop starts with an empty string, so the
                    // first read always happens. A line is trimmed and ends the loop, while end of
                    // stream sets mChars to null, which the next pass turns into a break. No
                    // output therefore gives null, and a failure to run the command gives an empty
                    // string.
                    while (true) {
                        if (mChars == null)
                            break;
                        mChars = lineNumberReader.readLine();
                        if (mChars == null)
                            continue;
                        mChars = mChars.trim();
                        break;
                    }

                    process.destroy();
                    fytManufacturer = mChars;

                } catch (Exception localIOException) {
                    localIOException.printStackTrace();
                    fytManufacturer = "";
                }


                // Null, empty output and a failed command all send customerId "0".
                if (TextUtils.isEmpty(fytManufacturer))
                    fytManufacturer = "0";
                qparams.add(new NameValuePair("customerId", fytManufacturer));
            }

            qparams.add(new NameValuePair("clientId", PathBuilder.concatString("", clientId)));
            qparams.add(new NameValuePair("resolution", PathBuilder.newBuilder("").append(DeviceUtils.getScreenResolution(StoreApplication.instance)).toString()));
        }

        if (StorageUtil.hasAppstoreDir()) {
            qparams.toString();
        }
        // The post runs synchronously on the subscribing thread, and its reply string is parsed
        // below.
        String response = HttpUtil.doHttpPost(sApplication, qparams, new StringBuilder("http://apk.carmarket.example/cj/").append(interfaceUrl).toString());
        if (StorageUtil.hasAppstoreDir()) {
            response.toString();
        }

        Log.i("HttpRequestUtil", "getList_noRun Result = \n" + response);

        int errCode = ResponseCodeParser.DEFAULT_CODE;


        ArrayList<AppEntry> tempList = new ArrayList<>();
        ArrayList<AppInfo> list_data = new ArrayList<>();

        try {

            String appListString = "";

            // The reply must nest a JSON appList under result. If the reply is empty or either key
            // is missing, appListString stays empty, no entries are parsed and the placeholder
            // below is emitted.
            if (!TextUtils.isEmpty(response)) {
                JSONObject jObject = new JSONObject(response);

                if (jObject.has("result")) {

                    String jsonResult = DeviceUtils.getJsonString(jObject, "result");

                    if (!TextUtils.isEmpty(jsonResult)) {
                        JSONObject resultObject = new JSONObject(jsonResult);
                        if (resultObject.has("appList")) {
                            appListString = DeviceUtils.getJsonString(resultObject, "appList");
                        }
                    }

                }

            }


            if (!TextUtils.isEmpty(appListString)) {

                JSONArray jsonArray = new JSONArray(appListString);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject routeObject = jsonArray.getJSONObject(i);
                    AppEntry entryInfo = new AppEntry();
                    // Both device values are read again for every entry. On platform 867, or when
                    // hideTheme is 0, any package whose name contains .launcher is skipped.
                    String unitType = DeviceUtils.getFytPlatform();
                    String hideTheme = DeviceUtils.getHideTheme();

                    if ((unitType.equals("867") || hideTheme.equals("0"))
                            && DeviceUtils.getJsonString(routeObject, "packageName").contains(".launcher")) {
                        continue;
                    }

                    // With systemAppFlag above zero nothing is filtered here; otherwise these four
                    // packages are left out of the list.
                    if (StoreApplication.systemAppFlag > 0) {
                    } else if (routeObject.has("packageName") && (DeviceUtils.getJsonString(routeObject, "packageName").equals("com.valdetra.canbus")
                            || DeviceUtils.getJsonString(routeObject, "packageName").equals("com.valdetra.rightcamera")
                            || DeviceUtils.getJsonString(routeObject, "packageName").equals("com.valdetra.air")
                            || DeviceUtils.getJsonString(routeObject, "packageName").equals("com.valdetra.carradio"))) {
                        continue;
                    }


                    // Each field is copied only when its key is present, so absent keys leave the
                    // AppEntry defaults in place.
                    if (routeObject.has("id")) {
                        entryInfo.id = DeviceUtils.getJsonInt(routeObject, "id");
                    }
                    if (routeObject.has("appName")) {
                        entryInfo.appName = DeviceUtils.getJsonString(routeObject, "appName");
                    }
                    if (routeObject.has("appIcon")) {
                        entryInfo.appIcon = DeviceUtils.getJsonString(routeObject, "appIcon");
                    }


                    if (routeObject.has("appState")) {
                        entryInfo.appState = DeviceUtils.getJsonString(routeObject, "appState");
                    }

                    // A size that getLong cannot read becomes -1 instead of aborting the whole
                    // list.
                    if (routeObject.has("appSize")) {
                        long appSize;
                        try {
                            if (routeObject.has("appSize")) {
                                appSize = routeObject.getLong("appSize");
                            } else {
                                appSize = -1L;
                            }
                        } catch (Exception e) {
                            appSize = -1L;
                        }
                        entryInfo.appSize = appSize;
                    }

                    // appClassify defaults to 1 when missing, and that value never triggers the
                    // link rewrite below.
                    String appClassify = "1";
                    if (routeObject.has("appClassify")) {
                        appClassify = DeviceUtils.getJsonString(routeObject, "appClassify");
                    }
                    if (routeObject.has("appDownLink")) {

                        String downloadLink = DeviceUtils.getJsonString(routeObject, "appDownLink");

                        // Android 12+ units load classify "2" apps from the A12 path
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            DeviceUtils.getPlatform();
                            if (downloadLink != null) {
                                if (appClassify.equals("2")) {
                                    // replaceAll treats its first argument as a regex and rewrites
                                    // every occurrence, so a link holding the segment twice gains
                                    // the A12 directory twice. Apps of any other classify value
                                    // keep their link unchanged.
                                    downloadLink = downloadLink.replaceAll("lishuntong", "lishuntong/A12");
                                }
                            }
                        }
                        entryInfo.appDownLink = downloadLink;
                    }
                    if (routeObject.has("packageName")) {
                        entryInfo.packageName = DeviceUtils.getJsonString(routeObject, "packageName");
                    }
                    if (routeObject.has("versionName")) {
                        entryInfo.versionName = DeviceUtils.getJsonString(routeObject, "versionName");
                    }
                    if (routeObject.has("code")) {
                        entryInfo.code = DeviceUtils.getJsonInt(routeObject, "code");
                    }

                    if (routeObject.has("appConfigLink")) {
                        entryInfo.appConfigLink = DeviceUtils.getJsonString(routeObject, "appConfigLink");
                    }
                    if (routeObject.has("configMd5")) {
                        entryInfo.configMd5 = DeviceUtils.getJsonString(routeObject, "configMd5");
                    }

                    // Only entries that passed both filters get here. A JSON error in any entry
                    // abandons the rest, and because the conversion loop then never runs, the
                    // placeholder is emitted.
                    tempList.add(entryInfo);
                }
            }

            // Converts each AppEntry field by field; the numeric id becomes appId by string
            // concatenation.
            for (int i = 0; i < tempList.size(); i++) {
                AppInfo apkInfo = new AppInfo();
                apkInfo.appName = tempList.get(i).appName;
                apkInfo.iconUrl = tempList.get(i).appIcon;
                apkInfo.appId = "" + tempList.get(i).id;
                apkInfo.apkSize = tempList.get(i).appSize;
                apkInfo.apkFileUrl = tempList.get(i).appDownLink;
                apkInfo.apkDesc = tempList.get(i).appState;
                apkInfo.apkVersionName = tempList.get(i).versionName;
                apkInfo.apkVersionCode = tempList.get(i).code;
                apkInfo.pkgName = tempList.get(i).packageName;
                apkInfo.appConfigLink = tempList.get(i).appConfigLink;
                apkInfo.configMd5 = tempList.get(i).configMd5;
                apkInfo.isOpenApp = false;
                // Compares the server version code with the installed one to choose the button.
                // For example, server 12 against installed 10 shows update, and 12 against 12
                // marks isOpenApp and shows open. 12 against 14, or no installed app, shows
                // download.
                PhoneAppInfoBean appInfo = PackageUtils.getInstalledAppInfo(apkInfo.getPkgName());

                String downloadText;
                if (appInfo != null) {
                    if (apkInfo.getApkVersionCode() > appInfo.versionCode) {
                        downloadText = StoreApplication.instance.getString(R.string.str_btn_download_update);
                    } else if (apkInfo.getApkVersionCode() == appInfo.versionCode) {
                        apkInfo.isOpenApp = true;
                        downloadText = StoreApplication.instance.getString(R.string.str_btn_download_open);

                    } else {
                        downloadText = StoreApplication.instance.getString(R.string.str_btn_download);
                    }
                } else {
                    downloadText = StoreApplication.instance.getString(R.string.str_btn_download);
                }
                apkInfo.setDownloadBtnText(downloadText);
                // Every item is tagged with the requested columnId, including -1.
                apkInfo.setTitleBarId(columnId);
                list_data.add(apkInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        Log.i("HttpRequestUtil", "getList_noRun=======list = \n" + list_data);


        // An empty result is replaced by a single placeholder with id -1000 and the column id, so
        // the emitted list is never empty; clear changes nothing here because the list is already
        // empty.
        if (list_data.size() <= 0) {
            list_data.clear();
            AppInfo info = new AppInfo();
            info.setTitleBarId(columnId);
            info.setId(-1000L);
            list_data.add(info);
        }

        // Emits the single result; no onComplete follows.
        emitter.onNext(list_data);


    }
}
