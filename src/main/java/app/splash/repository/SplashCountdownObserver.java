/*
 * Observes the splash interval timer. It stores the subscription's Disposable in the static
 * SplashState.disposable so that a later SplashViewModel can cancel it. Each tick is recorded in
 * SplashState.lastTick and passed on unchanged, as 0, 1, 2 and so on. Errors print a stack trace
 * and completion is only logged.
 */
package app.splash.repository;

import android.util.Log;

import com.valdetra.market.StoreApplication;

import app.download.tasks.Callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SplashCountdownObserver implements Observer<Long> {
    public final Callback delegate;
    public SplashCountdownObserver(SplashState state, Callback callback) {
        delegate = callback;
    }
    @Override
    public void onSubscribe(Disposable d) {
        SplashState.disposable = d;
    }

    @Override
    public void onNext(Long aLong) {
        // Each tick is stored as lastTick and passed on as an int.
        SplashState.lastTick = aLong;
        Log.e("SplashRepository", StoreApplication.packageName + ",aLong = " + aLong);
        delegate.onResult(aLong.intValue());
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
        Log.e("SplashRepository", "onComplete  ");
    }
}
