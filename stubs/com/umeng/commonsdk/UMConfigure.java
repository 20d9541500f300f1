/*
 * Stand-in for the Umeng common SDK's UMConfigure (com.umeng.commonsdk). The real SDK registers
 * with its maker's servers, which no run here may reach: this one only logs the call.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + context.getPackageName() + " deviceType " + deviceType);
    }
}
