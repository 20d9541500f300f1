/*
 * Stand-in for the head unit's toolkit service com.valdetra.ms/app.ToolkitService (a device
 * service of another app, not rebuilt). getRemote(n) gives module n; a module keeps the int
 * values last set for each id, answers queries from them, and calls the callbacks registered for
 * an id when its values are set. MarketEnv.toolkit (the start and
 * the tests) makes the app's bindService reach it under Robolectric.
 */
package app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import remote.module.IModuleCallback;
import remote.module.IRemoteModule;
import remote.module.IToolkit;
import remote.module.ModuleResult;

public class ToolkitService extends Service {
    public static final ComponentName COMPONENT =
            new ComponentName("com.valdetra.ms", "app.ToolkitService");

    private final Map<Integer, Module> modules = new HashMap<>();

    private final IToolkit.Stub toolkit = new IToolkit.Stub() {
        @Override
        public IRemoteModule getRemote(int module) {
            return module(module);
        }
    };

    /** Module n, made on first use. */
    public synchronized Module module(int n) {
        Module module = modules.get(n);
        if (module == null) {
            module = new Module();
            modules.put(n, module);
        }
        return module;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return toolkit;
    }

    public static class Module extends IRemoteModule.Stub {
        private final Map<Integer, int[]> values = new HashMap<>();
        private final Map<Integer, List<IModuleCallback>> callbacks = new HashMap<>();

        /** Sets the values of the id and sends them to the callbacks registered for it. */
        @Override
        public void command(int id, int[] ints, float[] flts, String[] strs) {
            List<IModuleCallback> targets;
            synchronized (this) {
                values.put(id, ints == null ? new int[0] : ints.clone());
                targets = new ArrayList<>(callbacksFor(id));
            }
            for (IModuleCallback callback : targets) {
                try {
                    callback.send(id, ints, flts, strs);
                } catch (RemoteException e) {
                    unregister(callback, id);
                }
            }
        }

        /** The values of the id; with an index in ints, the one value there (null past the end). */
        @Override
        public synchronized ModuleResult query(int id, int[] ints, float[] flts, String[] strs) {
            int[] held = values.get(id);
            if (held == null) {
                return null;
            }
            if (ints == null || ints.length == 0) {
                return new ModuleResult(held.clone(), null, null);
            }
            int index = ints[0];
            return index >= 0 && index < held.length
                    ? new ModuleResult(new int[]{held[index]}, null, null) : null;
        }

        @Override
        public synchronized void register(IModuleCallback callback, int id, int value) {
            List<IModuleCallback> list = callbacksFor(id);
            if (callback != null && !list.contains(callback)) {
                list.add(callback);
            }
        }

        @Override
        public synchronized void unregister(IModuleCallback callback, int id) {
            callbacksFor(id).remove(callback);
        }

        private List<IModuleCallback> callbacksFor(int id) {
            List<IModuleCallback> list = callbacks.get(id);
            if (list == null) {
                list = new ArrayList<>();
                callbacks.put(id, list);
            }
            return list;
        }
    }
}
