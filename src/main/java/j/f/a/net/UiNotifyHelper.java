/*
 * Runs update notices on the main thread: notifyUpdate wraps its arguments in an UpdateTask and
 * runs it at once when called on the main looper, and otherwise posts it through the shared main
 * handler. The task acts only when uiNotify is set and the code is 1000, copying
 * CommandDispatcher.values[1000] into StoreApplication.canbusId.
 */
package j.f.a.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valdetra.market.StoreApplication;

import app.control.dispatch.CommandDispatcher;

/**
 * 更新的时候回调数据
 * 
 */
public class UiNotifyHelper {

	public static Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * While this stays null, every task does nothing.
	 */
	public UiCallback uiNotify = null;
	public class UpdateTask implements Runnable {
		public int updateCode;
		public int[] ints;
		public float[] floats;
		public String[] strings;

		public UpdateTask(int updateCode, int[] ints, float[] floats,
						  String[] strings) {
			this.updateCode = updateCode;
			this.ints = ints;
			this.floats = floats;
			this.strings = strings;
		}

		@Override
		public void run() {
			if (uiNotify != null) {
				if (this.updateCode == 1000) {
					Log.i("zl", "======FinalCanbus.U_CANBUS_ID=====1000");
					StoreApplication.canbusId = CommandDispatcher.values[1000];
				}
			}
		}
	}

	public void notifyUpdate(int updateCode, int[] ints, float[] floats,
			String[] strings) {
		UpdateTask task = new UpdateTask(updateCode, ints, floats, strings);
		if (Looper.getMainLooper() == Looper.myLooper()) {
			task.run();
		} else {
			mainHandler.post(task);
		}
	}
}
