/*
 * A stateless RxJava consumer with one shared instance; it logs each Long it receives, with the
 * application's package name, as an error entry.
 */
package app.floatwindow.ad;

import android.util.Log;

import com.valdetra.market.StoreApplication;

import io.reactivex.functions.Consumer;

public final class CloseIntervalLogger implements Consumer<Long> {
   public static final CloseIntervalLogger INSTANCE = new CloseIntervalLogger();

   @Override
   public final void accept(Long aLong) {
       Log.e("FloatWindowDesktopView", StoreApplication.packageName + ", accept  closeTimeInterval  aLong= " + aLong);
   }
}
