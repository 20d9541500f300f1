/*
 * Starts the splash timer when it is created. It first disposes of any timer left in SplashState,
 * then subscribes to an interval that emits 0, 1, 2 and so on once a second and delivers each tick
 * on the main thread. SplashCountdownObserver records each tick and hands it to
 * CountdownLiveDataUpdater, so countdown receives elapsed seconds rather than a value counting
 * down. skipVisibility is declared here, but nothing in this class writes it.
 */
package app.splash.repository;

import android.app.Application;
import android.util.Log;

import com.valdetra.market.StoreApplication;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SplashViewModel extends AndroidViewModel {
    public SplashState state;
    public MutableLiveData<Integer> skipVisibility = new MutableLiveData<>();
    /**
     * Holds whole seconds elapsed since the timer started: 0 first, then 1 a second later, and so
     * on.
     */
    public MutableLiveData<Integer> countdown = new MutableLiveData<>();
    public SplashViewModel(Application application) {
        super(application);
        SplashState splashState = this.state = new SplashState(application.getApplicationContext());
        CountdownLiveDataUpdater updater = new CountdownLiveDataUpdater(SplashViewModel.this);
        Log.e("SplashRepository", StoreApplication.packageName + ", isCloseDisposable = true");
        // Disposes of the previous subscription first, so only one timer writes lastTick at a
        // time.
        Disposable disposable = SplashState.disposable;
        if (disposable != null) {
            disposable.dispose();
            SplashState.disposable = null;
        }
        // Read before the new timer starts, so it shows the last tick of the disposed timer, or 0
        // on the first creation.
        Log.e("SplashRepository", StoreApplication.packageName + ",  isCloseDisposable = true, musicOpenTime = " + SplashState.lastTick);
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        if (unit == null) {
            throw new NullPointerException("unit is null");
        }
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        // ticks every second, starting immediately
        Observable.interval(0L, 1L, unit, scheduler).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SplashCountdownObserver(splashState, updater));
    }
}
