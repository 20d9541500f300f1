/*
 * Stand-in for the vivo identifier SDK client (oaid.vivo.IdentifierClient), which no registry here
 * serves. It reports the identifier service as unsupported and holds no OAID, so callers learn
 * that no id is available.
 */
package oaid.vivo;

import android.content.Context;

public final class IdentifierClient {
    public static boolean isSupported = false;
    public static String oaid;
    public static IdentifierObserver oaidObserver;
    public static Context context;
    public static IdentifierClient instance;

    public static synchronized IdentifierClient getInstance(Context ctx) {
        if (instance == null) {
            Context app = ctx.getApplicationContext();
            context = app != null ? app : ctx;
            instance = new IdentifierClient();
        }
        return instance;
    }

    /** Type 0 is the OAID. No identifier source exists here, so the id stays unset. */
    public void queryId(int type, String appId) {
    }
}
