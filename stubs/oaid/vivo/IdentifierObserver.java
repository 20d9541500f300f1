/*
 * Stand-in for the vivo identifier SDK's content observer (oaid.vivo.IdentifierObserver), which no
 * registry here serves: on a change of the watched id it queries the client again.
 */
package oaid.vivo;

import android.database.ContentObserver;

public final class IdentifierObserver extends ContentObserver {
    private final IdentifierClient client;
    private final int type;
    private final String appId;

    public IdentifierObserver(IdentifierClient client, int type, String appId) {
        super(null);
        this.client = client;
        this.type = type;
        this.appId = appId;
    }

    @Override
    public void onChange(boolean selfChange) {
        client.queryId(type, appId);
    }
}
