package app.toolkit.remote;

import android.os.RemoteException;

import remote.module.IRemoteModule;

/**
 * The connected toolkit service as the dispatchers see it: it hands out its modules by number.
 * remote.module.IToolkit, the service's binder interface, is this type.
 */
public interface ModuleConnection {
    IRemoteModule getRemote(int module) throws RemoteException;
}
