/*
 * Shows a splash screen with a remote image and a six-step, one-second countdown that feeds
 * SplashViewModel through CountdownTickObserver. The view model's skipVisibility and countdown
 * LiveData are observed by listener classes, and clicking the title view opens MainMarket and
 * finishes the splash. A countdown left in the static SplashState.disposable is disposed before
 * the new one starts.
 */
package com.valdetra.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valdetra.market.R;

import androidx.lifecycle.ViewModelProvider;

import app.databinding.BadgeBinding;
import app.main.listeners.SplashCountdownObserver;
import app.main.listeners.SplashProgressObserver;
import app.download.tasks.BaseActivity;
import app.splash.repository.CountdownTickObserver;
import app.splash.repository.SkipLiveDataUpdater;
import app.splash.repository.SplashState;
import app.splash.repository.SplashViewModel;
import app.click.ClickListener;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class SplashActivity extends BaseActivity {

    public static final int defaultPosition = 0;

    public BadgeBinding binding;

    public SplashViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.badge);
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);

        binding.titleView.setVisibility(View.GONE);

        SplashState state = viewModel.state;
        SkipLiveDataUpdater liveDataUpdater = new SkipLiveDataUpdater(viewModel);

        // 先释放上一次的倒计时
        Disposable disposable = SplashState.disposable;
        // Disposing and clearing the shared handle stops an earlier countdown from still updating
        // the view model alongside the new one.
        if (disposable != null) {
            disposable.dispose();
            SplashState.disposable = null;
        }

        // Emits 0 to 5 one second apart, the first at once and the last after five seconds, then
        // completes; ticks are delivered on the main thread so the observer can update LiveData.
        Observable.intervalRange(0L, 6L, 0L, 1L, TimeUnit.SECONDS, Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownTickObserver(state, liveDataUpdater));


        viewModel.skipVisibility.observe(this, new SplashCountdownObserver(this));
        viewModel.countdown.observe(this, new SplashProgressObserver(this));

        // The returned orientation is not used.
        getRequestedOrientation();

        binding.titleView.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(SplashActivity.this, MainMarket.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from MainMarket does
                // not return to it.
                finish();
            }
        });


        String url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1606476384482&di=98d710c90565de07a16c7b561baab5d8&imgtype=0&src=http%3A%2F%2Fimg.aiimg.com%2Fuploads%2Fuserup%2F0909%2F2Z64022L38.jpg";


        // Glide ties the request to this activity, so the load is dropped when the activity is
        // destroyed.
        com.bumptech.glide.Glide.with(this).load(url).into(binding.iconView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
