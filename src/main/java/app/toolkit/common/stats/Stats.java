package app.toolkit.common.stats;

import app.control.dispatch.CommandDispatcher;
import app.toolkit.link.ConnectionToken;
import app.toolkit.remote.base.RemoteClient;

import bus.BusMessage;

/**
 * Statistics hooks of the toolkit link.
 */
public class Stats {

    /**
     * A connection token that takes over the registration of a dispatcher when the toolkit
     * connects: attach registers the client on the module for the ids 1000..1199 that
     * CommandDispatcher handles, as the dispatcher does itself when it has no token.
     */
    public abstract static class StatsCallback implements ConnectionToken {
        public void attach(RemoteClient client) {
            for (int id = 1000; id < 1200; id++) {
                CommandDispatcher.moduleProxy.register(client, id, 1);
            }
        }

        /** Hands a bus message on to the connected module. */
        public abstract void onMessage(BusMessage msg);
    }
}
