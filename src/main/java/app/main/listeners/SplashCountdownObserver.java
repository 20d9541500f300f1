/*
 * Updates the splash screen's skip text with the seconds left each time the countdown emits. When
 * the value reaches 0, it opens the main market screen and finishes the splash.
 */
package app.main.listeners;

import android.content.Intent;
import android.view.View;

import com.valdetra.market.R;
import com.valdetra.market.activity.MainMarket;
import com.valdetra.market.activity.SplashActivity;

import androidx.lifecycle.Observer;

public class SplashCountdownObserver implements Observer {
    public final SplashActivity activity;

    public SplashCountdownObserver(SplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onChanged(Object o) {
        Integer secondsLeft = (Integer) o;
        activity.binding.titleView.setVisibility(View.VISIBLE);
        activity.binding.titleView.setText(activity.getString(R.string.ignore) + " " + secondsLeft);
        // Comparing the Integer with 0 unboxes it, so a null value throws here after the text has
        // already been set.
        if (secondsLeft == 0) {
            activity.startActivity(new Intent(activity, MainMarket.class));
            activity.finish();
        }
    }
}
