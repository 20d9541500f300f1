/*
 * Handles taps on the details screen's download status area. It reports event 16 with the current
 * record's title bar id only when the record's download status is 1000 or 2000, and otherwise does
 * nothing.
 */
package app.details.actions;

import android.view.View;

import com.valdetra.market.DetailsActivity;

import app.events.EventReporter;
import app.click.ClickListener;

public class ApkStatusClickListener extends ClickListener {

    public final DetailsActivity activity;

    public ApkStatusClickListener(DetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSingleClick(View v) {
        if (activity.appInfo.getApkDownloadStatus() == 1000 ||
                activity.appInfo.getApkDownloadStatus() == 2000) {
            //上报  点击显示百分比
            EventReporter.reportEvent(16, activity.appInfo.getTitleBarId(), activity.appInfo);
        }
    }
}
