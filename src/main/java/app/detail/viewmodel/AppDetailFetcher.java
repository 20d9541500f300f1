/*
 * Fetches one app's details with a blocking HTTP POST when an Rx observer subscribes, turns the
 * JSON reply into an AppInfo and emits it. The appId given at construction is sent together with
 * the client's column parameters. The reply must carry result and then appDetails, each read as a
 * string and parsed again. JSON errors are caught and logged, so a failed parse ends in onComplete
 * with no item. The button text comes from comparing the server version code with the installed
 * package's version code.
 */
package app.detail.viewmodel;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valdetra.market.R;
import com.valdetra.market.StoreApplication;

import app.common.ClientParams;
import app.common.DeviceUtils;
import app.common.PackageUtils;
import app.download.tasks.ResponseCodeParser;
import app.http.HttpUtil;
import app.http.NameValuePair;
import app.model.PhoneAppInfoBean;
import app.notes.db.AppInfo;

import j.f.a.net.ReportHelper;

import java.util.ArrayList;

import io.reactivex.ObservableOnSubscribe;

import org.json.JSONObject;

public class AppDetailFetcher implements ObservableOnSubscribe<AppInfo> {
    public final String appId;

    public AppDetailFetcher(AppDetailRepository repository, String appId) {
        this.appId = appId;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(io.reactivex.ObservableEmitter<AppInfo> emitter) {
        String appId = this.appId;
        StoreApplication application = StoreApplication.instance;
        ArrayList<NameValuePair> params = new ArrayList<>();
        // A null appId is sent as the text null, because string concatenation converts it.
        params.add(new NameValuePair("appId", "" + appId));
        params.addAll(ReportHelper.buildColumnsRequest(ClientParams.clientQuery));
        // The POST returns its reply synchronously on the subscribing thread, before any parsing
        // starts.
        String response = HttpUtil.doHttpPost(application, params, "http://apk.store.example/cj/carApp/getAppDetails");
        int code = ResponseCodeParser.DEFAULT_CODE;
        AppInfo detail = null;
        try {
            // An empty or null reply skips parsing and leaves detail null, so the stream just
            // completes.
            if (!TextUtils.isEmpty(response)) {
                JSONObject root = new JSONObject(response);
                if (root.has("result")) {
                    // If result or appDetails is missing or empty, detailsJson stays empty and no
                    // AppInfo is built.
                    String resultJson = DeviceUtils.getJsonString(root, "result");
                    String detailsJson = "";
                    if (!TextUtils.isEmpty(resultJson)) {
                        JSONObject result = new JSONObject(resultJson);
                        if (result.has("appDetails")) {
                            detailsJson = DeviceUtils.getJsonString(result, "appDetails");
                        }
                    }
                    if (!TextUtils.isEmpty(detailsJson)) {
                        JSONObject details = new JSONObject(detailsJson);
                        Log.i("AppDetail", "===onJsonToObjectForAppDetail====jobj3==" + details.toString());
                        ArrayList screenshots = new ArrayList();
                        int id = details.has("id") ? DeviceUtils.getJsonInt(details, "id") : 0;
                        String appName = details.has("appName") ? DeviceUtils.getJsonString(details, "appName") : null;
                        String appIcon = details.has("appIcon") ? DeviceUtils.getJsonString(details, "appIcon") : null;
                        String appState = details.has("appState") ? DeviceUtils.getJsonString(details, "appState") : null;
                        // A missing appSize gives 0, and a value getLong cannot convert gives -1
                        // through the catch, so absent and malformed sizes stay distinguishable.
                        long appSize;
                        if (details.has("appSize")) {
                            try {
                                if (details.has("appSize")) {
                                    appSize = details.getLong("appSize");
                                } else {
                                    appSize = -1L;
                                }
                            } catch (Exception e) {
                                appSize = -1L;
                            }
                        } else {
                            appSize = 0L;
                        }
                        String appClassify = details.has("appClassify") ? DeviceUtils.getJsonString(details, "appClassify") : null;
                        String downLink = details.has("appDownLink") ? DeviceUtils.getJsonString(details, "appDownLink") : null;
                        // Applies on Android 12 (API 31) and later, for category 2 only.
                        // replaceAll changes every occurrence, so a link containing
                        // /carvendor/x.apk becomes /carvendor/A12/x.apk.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && downLink != null && "2".equals(appClassify)) {
                            downLink = downLink.replaceAll("carvendor", "carvendor/A12");
                        }
                        String appSystem = details.has("appSystem") ? DeviceUtils.getJsonString(details, "appSystem") : null;
                        String packageName = details.has("packageName") ? DeviceUtils.getJsonString(details, "packageName") : null;
                        // Screenshots keep the order appImg1, appImg2, appImg3 and skip absent
                        // keys, so the list holds zero to three entries.
                        if (details.has("appImg1")) {
                            screenshots.add(DeviceUtils.getJsonString(details, "appImg1"));
                        }
                        if (details.has("appImg2")) {
                            screenshots.add(DeviceUtils.getJsonString(details, "appImg2"));
                        }
                        if (details.has("appImg3")) {
                            screenshots.add(DeviceUtils.getJsonString(details, "appImg3"));
                        }
                        String versionName = details.has("versionName") ? DeviceUtils.getJsonString(details, "versionName") : null;
                        String updateTime = details.has("updateTime") ? DeviceUtils.getJsonString(details, "updateTime") : null;
                        // The version code is read from the code key and defaults to 0 when
                        // absent.
                        int versionCode = details.has("code") ? DeviceUtils.getJsonInt(details, "code") : 0;
                        PhoneAppInfoBean installedAppInfo = PackageUtils.getInstalledAppInfo(packageName);
                        detail = new AppInfo();
                        detail.appId = "" + id;
                        detail.appName = appName;
                        detail.iconUrl = appIcon;
                        detail.apkDesc = appState;
                        detail.apkSize = appSize;
                        detail.apkFileUrl = downLink;
                        detail.appSystem = appSystem;
                        detail.pkgName = packageName;
                        detail.screenshotList = screenshots;
                        detail.apkVersionName = versionName;
                        detail.updateTime = updateTime;
                        detail.apkVersionCode = versionCode;
                        // isOpenApp stays false unless the installed version code equals the
                        // server one.
                        detail.isOpenApp = false;
                        if (installedAppInfo != null) {
                            // Example: server code 12 against installed 10 gives update; 10
                            // against 10 sets isOpenApp and gives launch; 9 against 10 falls
                            // through to download.
                            if (detail.getApkVersionCode() > installedAppInfo.versionCode) {
                                detail.setDownloadBtnText(StoreApplication.instance.getString(R.string.update));
                            } else if (detail.getApkVersionCode() == installedAppInfo.versionCode) {
                                detail.isOpenApp = true;
                                detail.setDownloadBtnText(StoreApplication.instance.getString(R.string.launch));
                            } else {
                                detail.setDownloadBtnText(StoreApplication.instance.getString(R.string.download));
                            }
                        } else {
                            // When no installed package info is found, the button offers download.
                            detail.setDownloadBtnText(StoreApplication.instance.getString(R.string.download));
                        }
                        Log.e("picList", "picList = " + screenshots.size());
                        Log.e("picList", "picList = \n" + detail.toString());
                    }
                }
            }
        } catch (Exception e) {
            // A JSON error thrown before the AppInfo is built leaves detail null.
            e.printStackTrace();
        }
        // Calls either onNext or onComplete. A successful fetch emits its item without completing
        // the stream.
        if (detail != null) {
            emitter.onNext(detail);
        } else {
            emitter.onComplete();
        }
    }
}
