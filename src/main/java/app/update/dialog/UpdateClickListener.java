/*
 * Handles a tap on the update dialog's label: it reports an update_self event through
 * ReportHelper, starts CheckUpdateService with the download action and the dialog's URL, and then
 * dismisses the dialog.
 */
package app.update.dialog;

import android.content.Intent;
import android.view.View;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.service.CheckUpdateService;

import j.f.a.net.ReportHelper;

public class UpdateClickListener implements View.OnClickListener {
    public final UpdateDialog dialog;

    public UpdateClickListener(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

    @Override
    public void onClick(View view) {
        ReportHelper.trackUmengEvent("update_self");
        // The intent is built on the application instance rather than the dialog's context, and
        // the service is started before dismiss.
        Intent intent = new Intent(StoreApplication.instance, CheckUpdateService.class);
        intent.setAction("action_Download");
        intent.putExtra("url", dialog.url);
        StoreApplication.instance.startService(intent);
        this.dialog.dismiss();
    }
}
