package app.floatwindow.ad;

import android.util.Log;

import com.valdetra.market.StoreApplication;

import k.a.o.c;

/**
 * Singleton consumer that only logs the received close interval at error level.
 */
public final class CloseIntervalLogger implements c<Long> {
   public static final CloseIntervalLogger INSTANCE = new CloseIntervalLogger();

   @Override
   public final void accept(Long aLong) {
       Log.e("FloatWindowDesktopView", StoreApplication.packageName + ", accept  closeTimeInterval  aLong= " + aLong);
   }
}
