/*
 * When the primary label of an install-list row is tapped and isClickAllowed returns true, it
 * posts result code 10 with the bound row position as a string. The adapter argument is not
 * stored.
 */
package app.download.list;

import android.util.Log;
import android.view.View;

import app.common.PackageUtils;
import app.events.EventReporter;

public class InstallButtonClickListener implements View.OnClickListener {
    public final int position;
    public InstallButtonClickListener(InstallListAdapter a, int p) {
        position = p;
    }
    @Override
    public void onClick(View v) {
        Log.i("zl", "==setOnClickListener=btnDownload=");
        if (!PackageUtils.isClickAllowed()) return;
        EventReporter.postResult(10, "" + position);
    }
}
