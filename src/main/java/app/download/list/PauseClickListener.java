/*
 * Reports a pause request when a download-list row's progress bar is tapped, but only while the
 * view model's state is 1000 or 2000; any other state is ignored. Before reporting event 16, it
 * stores the bind-time position on the AppInfo. The state comes from the live view model, while
 * the AppInfo is the copy parsed at bind.
 */
package app.download.list;

import android.util.Log;
import android.view.View;

import app.click.ClickListener;
import app.model.AppViewModel;
import app.notes.db.AppInfo;
import j.f.a.net.ReportHelper;
import app.events.EventReporter;

public class PauseClickListener extends ClickListener {
    public final AppViewModel info;
    public final AppInfo item;
    public final int position;
    public PauseClickListener(DownloadListAdapter a, AppViewModel i, AppInfo in, int p) {
        info = i; item = in; position = p;
    }
    @Override
    public void onSingleClick(View v) {
        Log.i("UmengUtils", "downloadStatus = " +info.state.get());
        // Unboxing through intValue means a null state throws here.
        if(info.state.get().intValue() == 1000 || info.state.get().intValue() == 2000) {
            ReportHelper.trackUmengEvent("list_pause");
            item.setCurrentPosition(position);
            EventReporter.reportEvent(16, item.getTitleBarId(), item);
        }
    }
}
