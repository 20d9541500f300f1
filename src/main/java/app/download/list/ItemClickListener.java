/*
 * Forwards a download-list row tap to the adapter's ItemClickCallback with the bind-time position
 * and parsed AppInfo, logging status 0 first. The callback is read from the adapter at tap time;
 * while it is null, the tap neither logs nor forwards.
 */
package app.download.list;

import android.view.View;

import app.click.ClickListener;
import app.notes.db.AppInfo;
import j.f.a.net.ReportHelper;

public class ItemClickListener extends ClickListener {
    public final DownloadListAdapter adapter;
    public final AppInfo item;
    public final int position;
    public ItemClickListener(DownloadListAdapter a, AppInfo i, int p) {
        adapter = a; item = i; position = p;
    }
    @Override
    public void onSingleClick(View v) {
        if (adapter.listener != null) {
            ReportHelper.logStatusClick(0);
            adapter.listener.onItemClick(position, item);
        }
    }
}
