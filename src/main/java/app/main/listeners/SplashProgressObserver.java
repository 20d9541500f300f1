package app.main.listeners;

import android.view.View;

import com.valdetra.market.activity.SplashActivity;

import h.n.s;

public class SplashProgressObserver implements s {
    public final SplashActivity activity;

    public SplashProgressObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        Integer i = (Integer) o;
        if (i >= 10) {
            activity.binding.skipText.setVisibility(View.VISIBLE);
        }
    }
}
