package app.toolkit.remote.base;

import remote.module.IModuleCallback;

/**
 * Base of the dispatchers: the callback they register on a remote module. The module calls send
 * with an id and its values, on a binder thread.
 */
public abstract class RemoteClient extends IModuleCallback.Stub {

    @Override
    public abstract void send(int cmd, int[] ints, float[] flts, String[] strs);
}
