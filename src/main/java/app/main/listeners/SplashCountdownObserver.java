package app.main.listeners;

import android.content.Intent;
import android.view.View;

import com.valdetra.market.R;
import com.valdetra.market.activity.MainMarket;
import com.valdetra.market.activity.SplashActivity;

import h.n.s;

public class SplashCountdownObserver implements s {
    public final SplashActivity activity;

    public SplashCountdownObserver(SplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(Object o) {
        Integer s = (Integer) o;
        activity.binding.skipText.setVisibility(View.VISIBLE);
        activity.binding.skipText.setText(activity.getString(R.string.ignore) + " " + s);
        if (s == 0) {
            activity.startActivity(new Intent(activity, MainMarket.class));
            activity.finish();
        }
    }
}
