/*
 * Turns interval ticks into remaining seconds counted from five. Tick 0 gives 5 and tick 5 gives
 * 0, but tick 7 gives -2, because nothing here stops at zero. The subscription, errors and
 * completion are all ignored.
 */
package app.splash.repository;

import app.download.tasks.Callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CountdownTickObserver implements Observer<Long> {
    public final Callback delegate;
    public CountdownTickObserver(SplashState state, Callback callback) {
        delegate = callback;
    }
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Long aLong) {
        delegate.onResult(5 - aLong.intValue());
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
