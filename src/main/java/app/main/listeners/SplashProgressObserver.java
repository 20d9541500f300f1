/*
 * Reveals the splash screen's title view once the observed progress value reaches 10 or more.
 * Lower values leave it untouched, and nothing here hides it again.
 */
package app.main.listeners;

import android.view.View;

import com.valdetra.market.activity.SplashActivity;

import androidx.lifecycle.Observer;

public class SplashProgressObserver implements Observer {
    public final SplashActivity activity;

    public SplashProgressObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        Integer i = (Integer) o;
        if (i >= 10) {
            activity.binding.titleView.setVisibility(View.VISIBLE);
        }
    }
}
