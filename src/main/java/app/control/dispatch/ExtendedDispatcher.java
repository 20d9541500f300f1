/*
 * Mirrors a remote module's updates for ids 0..255: ExtendedTask.run filters each update by id,
 * caches int values in stateValues (and, for sixteen ids, also in sessionValues), and forwards
 * accepted ones through sink. onConnected binds three signal tables, takes remote 0 into store and
 * registers every id, or attaches to the stats callback when a token is set. send wraps each
 * update in a task posted to the main handler via postOnMain, which CommandDispatcher also uses.
 * Some ids are suppressed when the OBD system property is true, and several depend on whether
 * ServiceConnectionManager.sharedCallback is set.
 */
package app.control.dispatch;

import android.os.SystemProperties;
import android.text.TextUtils;

import app.toolkit.link.ConnectionCallback;
import app.toolkit.link.ConnectionToken;
import app.toolkit.link.ModuleProxy;
import app.toolkit.link.ServiceConnectionManager;
import app.control.core.ui.page.PageHostView;
import app.control.core.util.ArrayChecks;
import j.f.a.net.DataCallback;
import app.control.core.util.SignalTable;
import j.f.a.net.UiNotifyHelper;
import app.toolkit.common.stats.Stats.StatsCallback;
import app.toolkit.remote.ModuleConnection;
import app.toolkit.remote.base.RemoteClient;

import java.util.ArrayList;

/**
 * Handles updates for ids 0..255 and caches their last int values.
 */
public class ExtendedDispatcher extends RemoteClient implements ConnectionCallback {

    /** Singleton. */
    public static ExtendedDispatcher instance = new ExtendedDispatcher();
    /** OBD flag. */
    public static boolean obdEnabled = SystemProperties.getBoolean(
            "sys.fyt.hiworld_obd_enable", false);
    public static int protocolVersion = 2;

    /** Command group A. */
    public static final SignalTable groupOne = new SignalTable();
    /** Command group B. */
    public static final SignalTable groupTwo = new SignalTable();
    /** Command group C. */
    public static final SignalTable groupThree = new SignalTable();

    public static UiNotifyHelper sink = new UiNotifyHelper();
    public static ModuleProxy store = new ModuleProxy();
    public static ConnectionToken callback;

    /** State cache. */
    public static int[] stateValues = new int[256];
    static {
        // Id 1 starts at 1, so an initial update of 1 for it is not forwarded.
        stateValues[1] = 1;
    }

    /** Last values of ids 14..21 and 90..97. */
    public static int[] sessionValues = new int[16];
    /** Pending names list. */
    public static ArrayList<String> pendingNames;

    static {
        // Every session slot starts at -1, so the first value for each of the sixteen ids is
        // forwarded unless it is itself -1.
        for (int slot = 0; slot < 16; slot++) {
            sessionValues[slot] = -1;
        }
    }

    /** Posts the runnable to the handler, first removing a pending post of it if asked. */
    public static void postOnMain(boolean replace, Runnable runnable) {
        // A null runnable is ignored.
        if (runnable != null) {
            if (replace) {
                // Removes any not-yet-run post of this same runnable instance, so only one copy of
                // it stays queued.
                UiNotifyHelper.mainHandler.removeCallbacks(runnable);
            }
            UiNotifyHelper.mainHandler.post(runnable);
        }
    }

    @Override
    public void onConnected(ModuleConnection proxy) {
        try {
            // Binding, the remote lookup and registration share one try block: if a bind throws,
            // store.remote and registration are skipped and the error is only printed.
            groupOne.bind(proxy, 0, 34, 1);
            groupTwo.bind(proxy, 3, 30, 1);
            groupThree.bind(proxy, 2, 17, 1);

            store.remote = proxy.getRemote(0);
            ExtendedDispatcher self = instance;
            if (callback == null) {
                // Registers each id 0..255 individually when no callback token is set.
                for (int caseval = 0; caseval < 256; caseval++) {
                    store.register(self, caseval, 1);
                }
            } else {
                ((StatsCallback) callback).attach(self);
            }
            DataCallback syncCb = ServiceConnectionManager.sharedCallback;
            if (syncCb != null) {
                if (((PageHostView) syncCb).getPage() != null) {
                    ((PageHostView) ServiceConnectionManager.sharedCallback)
                            .getClass();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDisconnected() {
        // Only the remote is cleared; stateValues and sessionValues keep their last values, so
        // change-detected ids that return with identical values after reconnecting are not
        // forwarded.
        store.remote = null;
    }
    // ---- protocol handlers ----

    @Override
    public void send(int opcode, int[] intArgs, float[] floatArgs,
                     String[] strArgs) {
        // Posts to the same main handler CommandDispatcher uses, so updates from both dispatchers
        // run on one thread in posting order.
        ExtendedDispatcher.postOnMain(false, new ExtendedTask(opcode, intArgs, floatArgs, strArgs));
    }

    public class ExtendedTask implements Runnable {
        public int commandId;
        public int[] args;
        public float[] floats;
        public String[] strings;

        @Override
        public void run() {

            int opcode = this.commandId;
            if (opcode < 0) {
                return;
            }
            // stateValues has 256 entries, so ids outside 0..255 are dropped before any indexing.
            if (opcode >= 256) {
                return;
            }
            int[] intArgs = this.args;
            float[] floatArgs = this.floats;
            String[] strArgs = this.strings;
            switch (opcode) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 12:
                case 13:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 30:
                case 36:
                case 38:
                case 50:
                case 65:
                case 81:
                case 83:
                case 88:
                case 99:
                case 100:
                case 134:
                case 137:
                case 139:
                    // Change-detected ids: cached and forwarded only when the first int differs
                    // from the cached one; missing ints mean nothing happens.
                    if (ArrayChecks.hasMinIntLength(intArgs, 1)) {
                        int stored = stateValues[opcode];
                        if (stored != intArgs[0]) {
                            stateValues[opcode] = intArgs[0];
                            sink.notifyUpdate(opcode, intArgs, floatArgs, strArgs);
                        }
                    }
                    return;
                case 41:
                    // With OBD enabled, id 41 is dropped before caching; otherwise it behaves like
                    // the ids above.
                    if (obdEnabled) {
                        return;
                    }
                    if (ArrayChecks.hasMinIntLength(intArgs, 1)) {
                        int stored = stateValues[opcode];
                        if (stored != intArgs[0]) {
                            stateValues[opcode] = intArgs[0];
                            sink.notifyUpdate(opcode, intArgs, floatArgs, strArgs);
                        }
                    }
                    return;
                case 28:
                case 35:
                    // Ids 28 and 35 need at least one string and are never cached.
                    if (ArrayChecks.hasMinObjectLength(strArgs, 1)) {
                        sink.notifyUpdate(opcode, intArgs, floatArgs, strArgs);
                    }
                    return;
                case 69:
                case 70:
                    // pass turns false only when there are two or more ints and no sharedCallback;
                    // the update is forwarded either way, just without caching the first int.
                    boolean pass = true;
                    if (ArrayChecks.hasMinIntLength(intArgs, 2)) {
                        if (ServiceConnectionManager.sharedCallback == null) {
                            pass = false;
                        }
                    }
                    if (pass && ArrayChecks.hasMinIntLength(intArgs, 1)) {
                        stateValues[opcode] = intArgs[0];
                    }
                    sink.notifyUpdate(opcode, intArgs, floatArgs, strArgs);
                    return;
                case 46:
                    sink.notifyUpdate(opcode, intArgs, floatArgs, strArgs);
                    return;
                case 45:
                    // With no ints, id 45 is dropped; otherwise every sub-code caches the first
                    // int and notifies, and sub-code 4 additionally needs a non-empty first
                    // string, which is appended to pendingNames.
                    if (ArrayChecks.hasMinIntLength(intArgs, 1)) {
                        switch (intArgs[0]) {
                            case 4:
                                if (ArrayChecks.hasMinObjectLength(strArgs, 1)
                                        && !TextUtils.isEmpty(strArgs[0])) {
                                    // pendingNames is created lazily on first use.
                                    if (pendingNames == null) {
                                        pendingNames = new ArrayList<String>();
                                    }
                                    pendingNames.add(strArgs[0]);
                                    storeAndForward(opcode, intArgs, floatArgs, strArgs);
                                }
                                return;
                            case 5:
                                storeAndForward(opcode, intArgs, floatArgs, strArgs);
                                return;
                            default:
                                storeAndForward(opcode, intArgs, floatArgs, strArgs);
                                return;
                        }
                    }
                    return;
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 90:
                case 91:
                case 92:
                case 93:
                case 94:
                case 95:
                case 96:
                case 97:
                    if (ArrayChecks.hasMinIntLength(intArgs, 1)) {
                        // OBD mode suppresses these ids entirely, including their caching.
                        if (obdEnabled) {
                            return;
                        }
                        // stateValues is written before the duplicate check, so it tracks every
                        // value, while sessionValues alone gates notification.
                        stateValues[opcode] = intArgs[0];
                        // 14..21 -> slots 0..7, 90..93 -> slots 12..15, 94..97 -> slots 8..11
                        int slot;
                        // Examples: 16 maps to slot 2, 91 to 13 (91 + 12 - 90), 95 to 9 (95 + 4 -
                        // 90).
                        if (opcode < 90) {
                            slot = opcode - 14;
                        } else if (opcode <= 93) {
                            slot = opcode + 12 - 90;
                        } else if (opcode <= 97) {
                            slot = opcode + 4 - 90;
                        } else {
                            return;
                        }
                        // A repeated value for a slot is not forwarded.
                        if (sessionValues[slot] == intArgs[0]) {
                            return;
                        }
                        sessionValues[slot] = intArgs[0];
                        sink.notifyUpdate(opcode, intArgs, floatArgs, strArgs);
                    }
                    return;
                case 68:
                    // Id 68 leaves the switch and is handled after it.
                    break;
                case 89:
                    if (!ArrayChecks.hasMinIntLength(intArgs, 2)) {
                        return;
                    }
                    // When the first int is 0 or negative the stored value is forced to 2, e.g.
                    // {0, 7} caches 2 and {1, 7} caches 7; only a change from the cached value is
                    // forwarded.
                    int val = intArgs[0] > 0 ? intArgs[1] : 2;
                    if (stateValues[opcode] == val) {
                        return;
                    }
                    stateValues[opcode] = val;
                    sink.notifyUpdate(opcode, intArgs, floatArgs, strArgs);
                    return;
                default:
                    // Unlisted ids cache the first int when present and always notify.
                    if (ArrayChecks.hasMinIntLength(intArgs, 1)) {
                        stateValues[opcode] = intArgs[0];
                    }
                    sink.notifyUpdate(opcode, intArgs, floatArgs, strArgs);
                    return;
            }
            boolean pass = true;
            // For 68 with three or more ints, the loop ends with pass true exactly when
            // sharedCallback is non-null, breaking on the first iteration in that case.
            if (opcode == 68 && ArrayChecks.hasMinIntLength(intArgs,
                    3)) {
                int val = intArgs.length;
                for (int attemptIdx = 2; attemptIdx < val; attemptIdx++) {
                    if (ServiceConnectionManager.sharedCallback == null) {
                        pass = false;
                    } else {
                        pass = true;
                    }
                    if (pass) {
                        break;
                    }
                }
            }
            // Id 68 needs at least two ints and is never cached; e.g. {1, 2} is forwarded
            // regardless of sharedCallback, while {1, 2, 3} is dropped when it is null.
            if (!pass || !ArrayChecks.hasMinIntLength(intArgs, 2)) {
                return;
            }
            // commandId equals opcode here, since opcode was read from it.
            sink.notifyUpdate(commandId, intArgs, floatArgs, strArgs);
        }

        public ExtendedTask(int commandId, int[] args, float[] floats, String[] strings) {
            this.commandId = commandId;
            this.args = args;
            this.floats = floats;
            this.strings = strings;
        }
    }

    /** Store-and-forward. */
    public static void storeAndForward(int opcode, int[] intArgs,
                                       float[] floatArgs, String[] strArgs) {
        // Both the cache write and the notification are skipped when no int is present.
        if (ArrayChecks.hasMinIntLength(intArgs, 1)) {
            stateValues[opcode] = intArgs[0];
            sink.notifyUpdate(opcode, intArgs, floatArgs, strArgs);
        }
    }
}
