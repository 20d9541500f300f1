/*
 * Closes the details screen. It logs a tracking event, starts the main market screen if that
 * screen is not flagged as running, reports event 17 for the current record, and then finishes the
 * activity.
 */
package app.details.actions;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valdetra.market.DetailsActivity;
import com.valdetra.market.activity.MainMarket;

import j.f.a.net.ReportHelper;
import app.events.EventReporter;
import app.click.ClickListener;

public class CloseClickListener extends ClickListener {

    public final DetailsActivity activity;

    public CloseClickListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        ReportHelper.trackUmengEvent("detail_close");
        // MainMarket.isRunning is a static flag read at tap time. Reorder-to-front brings an
        // existing main screen forward instead of stacking a second copy.
        if (!MainMarket.isRunning) {
            Context context = activity;
            Intent intent = new Intent(context, MainMarket.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }

        //上报   点击详情关闭按钮
        EventReporter.reportEvent(17, activity.appInfo.getTitleBarId(), activity.appInfo);

        activity.finish();
    }
}
