/*
 * Builds the client query, fetches the app column list for it and emits that list once on the
 * subscribing thread, which is io in MainViewModel. The query is the platform string, followed by
 * "&" and the Country meta-data when both are non-empty. It is the clientnumber meta-data when the
 * platform string is empty. A null fetch is retried once with clientnumber, and a second null
 * becomes an empty list, so onNext never receives null. The query is written to the static
 * ClientParams.clientQuery, where it stays after the call.
 */
package app.main.repository;

import android.text.TextUtils;
import android.util.Log;

import com.valdetra.market.StoreApplication;

import app.common.ClientParams;
import app.common.DeviceUtils;
import app.common.PackageUtils;
import app.model.detail.AppFileInfo;
import j.f.a.net.ReportHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CountryListSource implements ObservableOnSubscribe<List<AppFileInfo>> {
    public CountryListSource(DataSource ds) {
    }

    @Override
    public void subscribe(ObservableEmitter<List<AppFileInfo>> emitter) {
        ClientParams.clientQuery = DeviceUtils.getPlatform();
        if (!TextUtils.isEmpty(ClientParams.clientQuery)) {
            // Example: platform "P" with Country "C" gives "P&C", and an empty Country gives just
            // "P".
            ClientParams.clientQuery += "" + (TextUtils.isEmpty(PackageUtils.getMetaDataString(StoreApplication.instance, "Country")) ? "" : "&" + PackageUtils.getMetaDataString(StoreApplication.instance, "Country"));

        } else {
            ClientParams.clientQuery = PackageUtils.getMetaDataString(StoreApplication.instance, "clientnumber");
        }
        List<AppFileInfo> list = ReportHelper.getAppColumns(ClientParams.clientQuery);
        if (list == null) {
            // The retry always uses clientnumber, even when the first query already was
            // clientnumber.
            ClientParams.clientQuery = PackageUtils.getMetaDataString(StoreApplication.instance, "clientnumber");
            Log.e("MainRepository", " Gmc.request_unitType111 = " + ClientParams.clientQuery);
            list = ReportHelper.getAppColumns(ClientParams.clientQuery);
            if (list == null) {
                list = new ArrayList<>();
            }
        }
        emitter.onNext(list);
        Log.e("MainRepository", " Gmc.request_unitType222 = " + ClientParams.clientQuery);
    }
}
