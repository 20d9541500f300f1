/*
 * Binds to a service named by package and class, and hands the resulting IToolkit to registered
 * ConnectionCallbacks. The constructor calls startBinding, which posts bindTask to a static worker
 * thread shared by all instances. bindTask repeats bindService every 1 to 4 seconds until service
 * is set. onServiceConnected stores service and posts a ConnectedTask per callback.
 * onServiceDisconnected clears service, posts DisconnectedTasks and restarts binding. Callbacks
 * always run on the worker thread.
 */
package app.toolkit.link;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import app.control.dispatch.CommandDispatcher;
import j.f.a.net.DataCallback;

import remote.module.IToolkit;

import java.util.ArrayList;
import java.util.Random;

public class ServiceConnectionManager implements ServiceConnection {
    public IToolkit service;

    public String packageName;
    public String className;
    public ServiceConnectionManager serviceConnection;
    public ArrayList<ConnectionCallback> pendingCallbacks;

    public Context appContext;
    public boolean binding;
    public static Looper workerLooper;
    public static Handler workerHandler;
    public static DataCallback sharedCallback;

    static {
        HandlerThread t = new HandlerThread("ConnectionThread");
        t.start();
        workerLooper = t.getLooper();
        workerHandler = new Handler(workerLooper);
    }

    // Keeps retrying the bind at a random delay until the service is connected
    public Runnable bindTask = new Runnable() {
        @Override
        public void run() {
            if (service == null) {
                Intent i = new Intent();
                i.setClassName(packageName, className);
                appContext.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
                // The delay is 1000 plus 0 to 2999 ms. For example, nextInt returning 500 retries
                // after 1500 ms. Each retry calls bindService again with this same connection.
                workerHandler.postDelayed(this, 1000 + new Random().nextInt(3000));
            } else {
                // binding stays true after connecting until this run observes service. If a
                // disconnect comes first, startBinding is a no-op, but this still-scheduled task
                // sees service null and keeps retrying.
                binding = false;
            }
        }
    };

    public class ConnectedTask implements Runnable {
        public ConnectionCallback callback;

        public ConnectedTask(ConnectionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            IToolkit current = service;
            // service is read when the task runs, so a callback queued before a disconnect is
            // skipped if service is null by then.
            if (current != null && callback != null) {
                callback.onConnected(current);
            }
        }
    }

    public class DisconnectedTask implements Runnable {
        public ConnectionCallback callback;

        public DisconnectedTask(ConnectionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.onDisconnected();
            }
        }
    }

    public ServiceConnectionManager(String packageName, String className, DataCallback callback, Context context) {
        serviceConnection = null;
        pendingCallbacks = new ArrayList<>();

        this.packageName = packageName;
        this.className = className;
        serviceConnection = this;

        // Only the first instance's callback is stored in the static field; later constructors
        // leave it unchanged.
        if (sharedCallback == null) {
            sharedCallback = callback;
        }

        startBinding(context);
    }

    public void addCallback(ConnectionCallback callback, ConnectionToken token) {
        // Duplicate or null callbacks are ignored. Each new callback overwrites
        // CommandDispatcher.callback with its token, so the last added token wins.
        if (callback != null && !pendingCallbacks.contains(callback)) {
            CommandDispatcher.callback = token;
            pendingCallbacks.add(callback);
            if (service != null) {
                workerHandler.post(new ConnectedTask(callback));
            }
        }
    }

    public final void startBinding(Context context) {
        // This guard keeps a second retry loop from starting while one is running or already
        // connected.
        if (!binding && service == null && context != null) {
            // The application context is kept for every later bindService call, including
            // rebinding after a disconnect.
            appContext = context.getApplicationContext();
            binding = true;
            workerHandler.post(bindTask);
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        service = IToolkit.Stub.asInterface(iBinder);

        for (ConnectionCallback callback : pendingCallbacks) {
            workerHandler.post(new ConnectedTask(callback));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        for (ConnectionCallback callback : pendingCallbacks) {
            workerHandler.post(new DisconnectedTask(callback));
        }
        Context context = appContext;
        new Random().nextInt(3000);
        startBinding(context);
    }
}
