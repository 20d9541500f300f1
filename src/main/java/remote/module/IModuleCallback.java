/*
 * Defines the callback a module uses to push a changed id and its int, float and string arrays
 * back to a client in another process. A client subclasses Stub and passes it to
 * IRemoteModule.register. The module side wraps the received binder with asInterface. Each send it
 * makes becomes a one-way transaction, which Stub.onTransact unpacks in the client's process and
 * hands to the client's own send.
 */
package remote.module;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback a client registers on an IRemoteModule: the module calls send with the id and its new
 * values whenever a registered id changes. Written in the form the AIDL compiler gives.
 */
public interface IModuleCallback extends IInterface {

    void send(int cmd, int[] ints, float[] flts, String[] strs) throws RemoteException;

    abstract class Stub extends Binder implements IModuleCallback {
        public static final String DESCRIPTOR = "remote.module.IModuleCallback";
        /**
         * The only transaction code here; onTransact hands any other code to Binder's default
         * handling.
         */
        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * When the binder lives in this process, returns the Stub itself, so calls skip parceling;
         * otherwise wraps the binder in a Proxy. A null binder gives null.
         */
        public static IModuleCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IModuleCallback) {
                return (IModuleCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_send) {
                // Throws SecurityException if the parcel's interface token is not DESCRIPTOR. No
                // reply is written, because the Proxy sends one-way with a null reply parcel.
                data.enforceInterface(DESCRIPTOR);
                // Reads the arguments in the order the Proxy writes them: cmd, then the int, float
                // and string arrays. An array written as null reads back as null.
                send(data.readInt(), data.createIntArray(), data.createFloatArray(), data.createStringArray());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IModuleCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void send(int cmd, int[] ints, float[] flts, String[] strs) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(cmd);
                    data.writeIntArray(ints);
                    data.writeFloatArray(flts);
                    data.writeStringArray(strs);
                    // FLAG_ONEWAY makes transact return without waiting for the client to run
                    // send. So there is no reply parcel, and nothing the client's send throws
                    // comes back here.
                    remote.transact(TRANSACTION_send, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally, so the pooled parcel is returned even when transact
                    // throws.
                    data.recycle();
                }
            }
        }
    }
}
