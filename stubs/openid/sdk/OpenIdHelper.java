/*
 * Stand-in for the HeyTap OpenID SDK client (openid.sdk.OpenIdHelper), which no registry here
 * serves. Its connection keeps the identity service's binder as the app expects, but it answers
 * that no id is available: getId gives the empty string.
 */
package openid.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public final class OpenIdHelper {

    public static final class Client {
        public volatile IBinder service;
        public final Object lock = new Object();
        public final ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = binder;
                synchronized (lock) {
                    lock.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };

        /** No id of any type ("OUID", ...) is available here. */
        public String getId(Context context, String type) throws RemoteException {
            return "";
        }

        public static final class Holder {
            public static final Client INSTANCE = new Client();
        }
    }
}
