/*
 * Posts a start-run report built by ReportHelper.buildBoostReportForm(2). When the reply code is
 * 555 it posts once more with a freshly built form and ignores that reply, so there is at most one
 * retry.
 */
package app.http;

import android.util.Log;

import com.valdetra.market.StoreApplication;

import app.download.tasks.ResponseCodeParser;

import j.f.a.net.ReportHelper;

public final class OpenSelfReportTask implements Runnable {
    @Override
    public void run() {

                        String postUrl = "http://apk.carmarket.example/cj/carAppReport/addStartRun";
                        String reportResult = HttpUtil.doHttpPost(StoreApplication.instance, ReportHelper.buildBoostReportForm(2), postUrl);
                        Log.i("HttpRequestUtil", StoreApplication.instance.getPackageName() + ',' + "reportOpenSelfRequest result   = " + '\n' + reportResult);
                        int errCode = ResponseCodeParser.parseErrorCode(reportResult);

                        // The code of the second post is not checked.
                        if (errCode == 555) {
                            //555=重试
                            HttpUtil.doHttpPost(StoreApplication.instance, ReportHelper.buildBoostReportForm(2), postUrl);
                        }

            }
}
