/*
 * Opens the install management screen from the main market screen. It logs a tracking event named
 * downloadManager, then starts IsInstallActivity with an explicit intent.
 */
package app.main.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.valdetra.market.IsInstallActivity;
import com.valdetra.market.activity.MainMarket;

import j.f.a.net.ReportHelper;

public class IsInstallClickListener implements View.OnClickListener {
    public final MainMarket activity;

    public IsInstallClickListener(MainMarket activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.i("zl", "==initView==IsInstallActivity=: ");
        ReportHelper.trackUmengEvent("downloadManager");
        activity.startActivity(new Intent(activity, IsInstallActivity.class));
    }
}
