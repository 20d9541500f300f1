package app.applist;

import android.util.Log;
import android.widget.Toast;

import h.n.s;

/**
 * Shows each received unit type in a long toast; nothing else is done with it.
 */
public class UnitTypeObserver implements s<String> {
    public final AppListViewModel viewModel;

    public UnitTypeObserver(AppListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(String unitType) {
        Log.i("zl", "==handleLiveData===apkListViewModel====");
        Toast.makeText(viewModel.k(), "unitType = " + unitType, Toast.LENGTH_LONG).show();
    }
}
