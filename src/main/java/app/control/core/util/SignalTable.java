package app.control.core.util;

import android.os.RemoteException;

import app.toolkit.remote.ModuleConnection;
import app.toolkit.remote.base.RemoteClient;

import remote.module.IRemoteModule;

/**
 * Keeps the last int value of ids 0..count-1 of one remote module. bind registers the table on
 * that module for each id; the module then sends the changes here.
 */
public class SignalTable extends RemoteClient {
    public int[] values = new int[0];

    public void bind(ModuleConnection proxy, int module, int count, int flag) throws RemoteException {
        values = new int[count];
        IRemoteModule remote = proxy.getRemote(module);
        if (remote == null) {
            return;
        }
        for (int id = 0; id < count; id++) {
            remote.register(this, id, flag);
        }
    }

    @Override
    public void send(int cmd, int[] ints, float[] flts, String[] strs) {
        int[] table = values;
        if (cmd >= 0 && cmd < table.length && ArrayChecks.hasMinIntLength(ints, 1)) {
            table[cmd] = ints[0];
        }
    }
}
