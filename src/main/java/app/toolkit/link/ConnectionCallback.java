package app.toolkit.link;

import remote.module.IToolkit;

/**
 * Both methods are called on the shared ConnectionThread worker, not the main thread.
 */
public interface ConnectionCallback {
    void onConnected(IToolkit svc);

    void onDisconnected();
}
