/*
 * An RxJava Action that, when run, reports an ad dialog auto-close event and then closes the
 * windows of the float window desktop view it was given.
 */
package app.floatwindow.ad;

import com.valdetra.market.floatwindow.FloatWindowDesktopView;

import j.f.a.net.ReportHelper;

import io.reactivex.functions.Action;

public final class AutoCloseAction implements Action {
    @Override
    public final void run() {
        ReportHelper.trackUmengEvent("ad_dialog_auto_close");
        desktopView.closeWindows();
    }

    public AutoCloseAction(FloatWindowDesktopView desktopView) {
        this.desktopView = desktopView;
    }

    public final FloatWindowDesktopView desktopView;
}
