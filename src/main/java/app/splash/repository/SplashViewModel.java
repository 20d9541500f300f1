package app.splash.repository;

import android.app.Application;
import android.util.Log;

import com.valdetra.market.StoreApplication;

import h.n.r;

import java.util.concurrent.TimeUnit;

import k.a.j_2;

/**
 * Starts a one-second tick on creation, and the ticks reach countdown. Nothing here sets
 * skipVisibility.
 */
public class SplashViewModel extends h.n.a {
    public SplashState state;
    public r<Integer> skipVisibility = new r<>();
    public r<Integer> countdown = new r<>();
    public SplashViewModel(Application application) {
        super(application);
        // The observer works through SplashState's static fields, not through this instance.
        SplashState splashState = this.state = new SplashState(application.getApplicationContext());
        CountdownLiveDataUpdater updater = new CountdownLiveDataUpdater(SplashViewModel.this);
        Log.e("SplashRepository", StoreApplication.packageName + ", isCloseDisposable = true");
        // Disposes of the previous subscription first, so only one timer writes musicOpenTime at a
        // time.
        k.a.m.b disposable = SplashState.disposable;
        if (disposable != null) {
            disposable.dispose();
            SplashState.disposable = null;
        }
        Log.e("SplashRepository", StoreApplication.packageName + ",  isCloseDisposable = true, musicOpenTime = " + SplashState.musicOpenTime);
        TimeUnit unit = TimeUnit.SECONDS;
        j_2 scheduler = k.a.q.a.a_4;
        if (unit == null) {
            throw new NullPointerException("unit is null");
        }
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        // ticks every second, starting immediately
        new k.a.p.e.b.c(Math.max(0L, 0L), Math.max(0L, 1L), unit, scheduler).f(k.a.q.a.b_3).b(k.a.l.a.a.a()).d(new SplashCountdownObserver(splashState, updater));
    }
}
