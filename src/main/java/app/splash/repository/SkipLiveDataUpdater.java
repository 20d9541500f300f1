/*
 * Posts each result, cast to Integer, to the view model's skipVisibility LiveData; postValue
 * allows the call from any thread.
 */
package app.splash.repository;

import app.download.tasks.Callback;

public class SkipLiveDataUpdater implements Callback {
    public final SplashViewModel viewModel;
    public SkipLiveDataUpdater(SplashViewModel vm) {
        viewModel = vm;
    }
    @Override
    public void onResult(Object object) {
        viewModel.skipVisibility.postValue((Integer) object);
    }
}
