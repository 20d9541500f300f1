/*
 * Mirrors a remote module's int-valued updates for ids 1000..1199 into the static values cache and
 * forwards them to the UI notify helper. On connection it takes remote 7 and registers every id in
 * that range, or attaches to the stats callback when a token is set. Each incoming send is wrapped
 * in a Task and posted to the main handler, so caching and notification run on that thread. Id
 * 1010 carries a count that drives processCommand to pull indexed results into the results buffer,
 * and disconnection clears the remote and replays 1010 with a count of zero.
 */
package app.control.dispatch;

import app.toolkit.link.ConnectionCallback;
import app.toolkit.link.ConnectionToken;
import app.toolkit.link.ModuleProxy;
import app.control.core.util.ArrayChecks;
import j.f.a.net.UiNotifyHelper;
import app.toolkit.common.stats.Stats.StatsCallback;
import app.toolkit.remote.ModuleConnection;
import app.toolkit.remote.base.RemoteClient;

/**
 * Handles updates for ids 1000..1199 and caches their last int values.
 */
public class CommandDispatcher extends RemoteClient implements ConnectionCallback {

    /** Singleton. */
    public static CommandDispatcher instance = new CommandDispatcher();
    /** Notify helper. */
    public static UiNotifyHelper uiNotify = new UiNotifyHelper();
    /** Module proxy. */
    public static ModuleProxy moduleProxy = new ModuleProxy();

    /** Shadow values. */
    public static int[] values = new int[1200];
    static {
        // Ids 1001 and 1002 start at 1 rather than 0, so a first update of 1 for either is treated
        // as unchanged and not forwarded.
        values[1001] = 1;
        values[1002] = 1;
    }

    public static ConnectionToken callback;

    /** Number of results fetched so far. */
    public static int nextIndex = 0;
    /** Fetched results. */
    public static int[] results = new int[1000];

    @Override
    public void onConnected(ModuleConnection proxy) {
        // A failure here is only printed; registration below still runs, and moduleProxy.remote
        // keeps whatever it held before.
        try {
            moduleProxy.remote = proxy.getRemote(7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommandDispatcher self = instance;
        // Without a callback token, each id 1000..1199 is registered individually with this
        // instance.
        if (callback == null) {
            for (int opcode = 1000; opcode < 1200; opcode++) {
                moduleProxy.register(self, opcode, 1);
            }
        } else {
            ((StatsCallback) callback).attach(self);
        }
    }

    @Override
    public void onDisconnected() {
        moduleProxy.remote = null;
        // Resetting id 1000 to 0 means the next non-zero value after reconnecting counts as a
        // change and is forwarded.
        values[1000] = 0;
        // new int[1] holds 0, so processCommand resets nextIndex and notifies, unless nextIndex is
        // already 0, in which case nothing happens.
        processCommand(1010, new int[1], null, null);
    }
    // ---- protocol handlers ----

    @Override
    public void send(int opcode, int[] intArgs, float[] floatArgs,
                     String[] strArgs) {
        // replace is false and each Task is a new object, so updates queue in arrival order and
        // none displaces an earlier one.
        ExtendedDispatcher.postOnMain(false, new Task(opcode, intArgs, floatArgs, strArgs));
    }

    public class Task implements Runnable {
        public int commandId;
        public int[] args;
        public float[] floats;
        public String[] strings;

        @Override
        public void run() {

            int opcode = this.commandId;
            // Ids outside 0..1199 would index past values, so they are dropped before any lookup.
            if (opcode < 0) {
                return;
            }
            if (opcode >= 1200) {
                return;
            }
            int[] intArgs = this.args;
            float[] floatArgs = this.floats;
            String[] strArgs = this.strings;
            switch (opcode) {
                case 67:
                case 1013:
                case 1017:
                case 1020:
                case 1009:
                case 1025:
                case 1026:
                case 1000:
                case 1001:
                case 1002:
                case 1003:
                    // Change-detected ids: the cache is updated and the UI notified only when the
                    // first int differs from the cached one; a null or empty int array is ignored
                    // entirely.
                    if (ArrayChecks.hasMinIntLength(intArgs, 1)) {
                        int stored = values[opcode];
                        if (stored != intArgs[0]) {
                            values[opcode] = intArgs[0];
                            uiNotify.notifyUpdate(opcode, intArgs, floatArgs, strArgs);
                        }
                    }
                    return;
                // Id 1005 needs at least one string and is forwarded without caching.
                case 1005:
                    if (ArrayChecks.hasMinObjectLength(strArgs, 1)) {
                        uiNotify.notifyUpdate(opcode, intArgs, floatArgs, strArgs);
                    }
                    return;
                case 1010:
                    processCommand(opcode, intArgs, floatArgs, strArgs);
                    return;
                default:
            }

            // Other ids cache the first int when one is present but notify every time, even when
            // the value repeats or no ints arrive.
            if (ArrayChecks.hasMinIntLength(intArgs, 1)) {
                values[opcode] = intArgs[0];
            }
            uiNotify.notifyUpdate(opcode, intArgs, floatArgs, strArgs);
        }

        public Task(int commandId, int[] args, float[] floats, String[] strings) {
            this.commandId = commandId;
            this.args = args;
            this.floats = floats;
            this.strings = strings;
        }
    }

    /** Fetches results up to the requested count, then notifies. */
    public static void processCommand(int opcode, int[] intArgs,
                                      float[] floatArgs, String[] strArgs) {
        // Runs only when a count is given that differs from nextIndex; e.g. nextIndex 3 and count
        // 5 query indices 3 and 4, leaving nextIndex at 5.
        if (ArrayChecks.hasMinIntLength(intArgs, 1)
                && nextIndex != intArgs[0]) {
            // A count of 0 restarts fetching from index 0; a nonzero count below nextIndex fetches
            // nothing but still notifies.
            if (intArgs[0] == 0) {
                nextIndex = 0;
            }
            while (nextIndex < intArgs[0]) {
                results[nextIndex] = moduleProxy.queryInt(1000,
                        nextIndex, -1);
                nextIndex++;
                // Stops once nextIndex reaches 1000, the length of results.
                if (nextIndex >= 1000) {
                    break;
                }
            }
            uiNotify.notifyUpdate(opcode, intArgs, floatArgs, strArgs);
        }
    }
}
