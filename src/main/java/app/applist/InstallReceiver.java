/*
 * Holds the ApkListFragment it reloads; the list observer later applies the new data and clears
 * the old rows, because the request goes out with page 1.
 */
package app.applist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.market.store.applist.ApkListFragment;

/**
 * Reloads the list from page 1 when a package is added or replaced, so rows pick up new install
 * states. Other actions are only logged.
 */
public class InstallReceiver extends BroadcastReceiver {
    public final ApkListFragment fragment;

    public InstallReceiver(ApkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The package name comes from the intent's data URI, so each delivered intent is expected
        // to carry one.
        String packageName = intent.getData().getSchemeSpecificPart();
        Log.i("zl", "setupInstallReceiver=======packageName : " + packageName);
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            Log.i("zl", "setupInstallReceiver=======action : " + action);
            // The reload is skipped while the fragment has no view model; page is set to 1 before
            // the call so that the request and the observer's page-1 branch start the list over.
            if(fragment.viewModel != null){
                fragment.page = 1;
                fragment.viewModel.loadAppList(fragment.isSystemApp,fragment.clientId,fragment.page,fragment.pageSize,fragment.listId);
            }

        } else {
            Log.i("zl", "setupInstallReceiver====22222===action : " + action);

        }
    }
}
