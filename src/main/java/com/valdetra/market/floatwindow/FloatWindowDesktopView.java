/*
 * Shows a full-screen ad overlay added directly to the WindowManager. It displays an image loaded
 * from adUrl, a start button that opens DetailsActivity for appId, and a close button. The
 * constructor inflates the layout into this view, wires the clicks and adds the window.
 * startTimeInterval runs a short countdown whose completion triggers an action built with this
 * view. closeWindows hides the content, asks MyWindowManager to dismiss the overlay and disposes
 * the countdown.
 */
package com.valdetra.market.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.valdetra.market.DetailsActivity;
import com.valdetra.market.R;
import com.bumptech.glide.Glide;
import com.valdetra.market.StoreApplication;

import app.floatwindow.ad.AutoCloseAction;
import app.floatwindow.ad.CloseIntervalLogger;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class FloatWindowDesktopView extends LinearLayout implements View.OnClickListener {
    public View view;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public Context context;
    public String appId = "";
    public String adUrl = "";
    public static final int DEFAULT_FLAG;
    /**
     * Holds the running countdown subscription; it is null when no countdown is active.
     */
    public Disposable disposable = null;

    static {
        DEFAULT_FLAG = 0;
    }

    public FloatWindowDesktopView(final Context context, String appId, String adUrl) {
        super(context);
        this.context = context;
        this.appId = appId;
        this.adUrl = adUrl;
        // Inflating with this as the root attaches the layout and returns this view, so view and
        // the window are the same object.
        view = LayoutInflater.from(context).inflate(R.layout.layout_float_desktop_window, this);
        // A failure in either step is only logged; if initWindow fails, the view is never added to
        // the window manager.
        try {
            initView();
            initWindow();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FloatWindowDesktopView", StoreApplication.packageName + ", init err");
        }
    }

    /**
     * Any earlier countdown is disposed first, so repeated calls never stack timers.
     */
    public void startTimeInterval() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // range 0..4, one tick per second, delivered on the main scheduler
        Flowable<Long> interval = Flowable.intervalRange(0L, 5L, 0L, 1L, TimeUnit.SECONDS);
        Flowable<Long> observable = interval.observeOn(AndroidSchedulers.mainThread());
        observable = observable.doOnNext(CloseIntervalLogger.INSTANCE)
                .doOnComplete(new AutoCloseAction(this));
        disposable = observable.subscribe();
    }

    /**
     * Repeated calls are harmless, because the field is nulled after disposal.
     */
    public final void closeTimeInterval() {
        Log.e("FloatWindowDesktopView", StoreApplication.packageName
                + "," + "  closeTimeInterval" + "  (disposable != null) = " + (disposable != null));
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * The overlay is dismissed only while view is set, but the countdown is disposed in every
     * case.
     */
    public void closeWindows() {
        Log.e("FloatWindowDesktopView", StoreApplication.packageName
                + "," + "  closeWindows" + "  (view != null) = " + (view != null));
        if (view != null) {
            view.setVisibility(GONE);
            MyWindowManager.dismissOverlay();
        }

        closeTimeInterval();
    }

    /**
     * This runs before initWindow, so a failure here calls closeWindows before the view has been
     * added to any window.
     */
    public void initView() {
        try {
            RelativeLayout startButton = view.findViewById(R.id.tv_start_click);
            ImageView closeButton = view.findViewById(R.id.img_close);
            AppCompatImageView adImage = view.findViewById(R.id.img_ads);
            Glide.with(this).load(adUrl).into(adImage);
            closeButton.setOnClickListener(this);
            startButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            closeWindows();
        }

    }

    /**
     * The window fills the screen, anchored at the bottom with zero offsets. Assigning
     * FLAG_NOT_FOCUSABLE replaces any default flags before the others are ORed in.
     */
    public final void initWindow() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.format = PixelFormat.RGBA_8888;

        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(this, layoutParams);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes the back key, so it does not dismiss the overlay.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Both buttons report an event and then fall through to closeWindows. Clicks on any other
        // id return without closing.
        switch (v.getId()) {
            case R.id.tv_start_click:
                j.f.a.net.ReportHelper.trackUmengEvent("ad_dialog_click_sure");
                Intent intent = new Intent(context, DetailsActivity.class);
                intent.putExtra("appId", appId);
                // The context is not necessarily an activity, so NEW_TASK is needed to start one
                // from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case R.id.img_close:
                j.f.a.net.ReportHelper.trackUmengEvent("ad_dialog_click_cancel");
                // closeWindows below disposes the countdown again, and that second call does
                // nothing.
                closeTimeInterval();
                break;
            default:
                return;
        }
        closeWindows();
    }
}
