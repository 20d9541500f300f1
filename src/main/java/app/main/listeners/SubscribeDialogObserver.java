/*
 * Shows an update dialog on the main market screen for each URL the observed data emits. It logs
 * the URL, then creates a new UpdateDialog every time.
 */
package app.main.listeners;

import android.util.Log;

import app.update.dialog.UpdateDialog;
import com.valdetra.market.activity.MainMarket;

import androidx.lifecycle.Observer;

public class SubscribeDialogObserver implements Observer {
    public final MainMarket activity;

    public SubscribeDialogObserver(MainMarket activity) {
        this.activity = activity;
    }


    @Override
    public void onChanged(Object o) {
        String url = (String) o;
        Log.i("zl", "========subscribeWithMainViewModel=====s====" + url);
        new UpdateDialog(activity, url).show();
    }
}
