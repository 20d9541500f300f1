/*
 * Observes a unit type string and shows each new value in a long toast on the fragment's context,
 * with a log line; nothing in the fragment is changed.
 */
package app.applist;

import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.market.store.applist.ApkListFragment;

public class UnitTypeObserver implements Observer<String> {
    public final ApkListFragment fragment;

    public UnitTypeObserver(ApkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String unitType) {
        Log.i("zl", "==handleLiveData===apkListViewModel====");
        Toast.makeText(fragment.getContext(), "unitType = " + unitType, Toast.LENGTH_LONG).show();
    }
}
