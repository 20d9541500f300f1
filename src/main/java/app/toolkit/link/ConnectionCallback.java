/*
 * Connect and disconnect notifications that ServiceConnectionManager delivers on its worker
 * thread.
 */
package app.toolkit.link;

import app.toolkit.remote.ModuleConnection;

public interface ConnectionCallback {
    void onConnected(ModuleConnection svc);

    void onDisconnected();
}
