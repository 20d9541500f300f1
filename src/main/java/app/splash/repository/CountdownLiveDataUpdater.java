/*
 * Posts each result, cast to Integer, to the view model's countdown LiveData; postValue allows the
 * call from any thread.
 */
package app.splash.repository;

import app.download.tasks.Callback;

public class CountdownLiveDataUpdater implements Callback {
    public final SplashViewModel viewModel;
    public CountdownLiveDataUpdater(SplashViewModel vm) {
        viewModel = vm;
    }
    @Override
    public void onResult(Object object) {
        viewModel.countdown.postValue((Integer) object);
    }
}
