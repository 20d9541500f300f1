/*
 * Carries calls from a client to one module in another process: commands and queries that share
 * the same cmd-plus-three-arrays argument shape, and the adding or removing of an IModuleCallback
 * for an id. On the client side, the Proxy packs each call into a Parcel headed by the interface
 * token and sends it under its transaction code. On the module side, Stub.onTransact checks the
 * token, unpacks the arguments in the same order and calls the implementation. It then writes a
 * no-exception marker ahead of any result. Unlike the callback, each call here is synchronous: the
 * proxy waits in transact and rethrows an exception the module side reports.
 */
package remote.module;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One module of the head unit's toolkit service: it runs commands, answers queries and calls the
 * callbacks registered for its ids. Written in the form the AIDL compiler gives.
 */
public interface IRemoteModule extends IInterface {

    void command(int cmd, int[] ints, float[] flts, String[] strs) throws RemoteException;

    ModuleResult query(int cmd, int[] ints, float[] flts, String[] strs) throws RemoteException;

    void register(IModuleCallback callback, int id, int value) throws RemoteException;

    void unregister(IModuleCallback callback, int id) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteModule {
        public static final String DESCRIPTOR = "remote.module.IRemoteModule";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION. Both processes must use the
         * same numbering, so inserting a method shifts every later code.
         */
        static final int TRANSACTION_command = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_query = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives the Stub itself within one process, a Proxy around the binder otherwise, and null
         * for a null binder.
         */
        public static IRemoteModule asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteModule) {
                return (IRemoteModule) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_command:
                    data.enforceInterface(DESCRIPTOR);
                    command(data.readInt(), data.createIntArray(), data.createFloatArray(), data.createStringArray());
                    // Must come before any result, because the Proxy calls readException before
                    // reading anything else.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_query: {
                    data.enforceInterface(DESCRIPTOR);
                    ModuleResult result = query(data.readInt(), data.createIntArray(), data.createFloatArray(), data.createStringArray());
                    reply.writeNoException();
                    // A leading 1 or 0 tells the proxy whether a ModuleResult follows, so a null
                    // result survives the trip.
                    if (result != null) {
                        reply.writeInt(1);
                        // The flag marks a return value; ModuleResult.writeToParcel ignores flags,
                        // so the three arrays are written the same either way.
                        result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_register:
                    data.enforceInterface(DESCRIPTOR);
                    // Wraps the client's binder as an IModuleCallback; a binder from another
                    // process becomes a Proxy, so the module's later send calls travel back
                    // one-way. A null binder gives a null callback.
                    register(IModuleCallback.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregister:
                    data.enforceInterface(DESCRIPTOR);
                    // asInterface makes a new Proxy on each call, so the objects passed to
                    // register and unregister differ even for one client; only their asBinder()
                    // values can match them.
                    unregister(IModuleCallback.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes, including the platform's own, go to Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IRemoteModule {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Writes the interface token and the four command arguments. */
            private static Parcel args(int cmd, int[] ints, float[] flts, String[] strs) {
                // The caller owns the returned parcel and must recycle it; command and query do so
                // in their finally blocks.
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(cmd);
                data.writeIntArray(ints);
                data.writeFloatArray(flts);
                data.writeStringArray(strs);
                return data;
            }

            @Override
            public void command(int cmd, int[] ints, float[] flts, String[] strs) throws RemoteException {
                Parcel data = args(cmd, ints, flts, strs);
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 makes the call synchronous: transact returns only after the module's
                    // command has run and the reply is filled.
                    remote.transact(TRANSACTION_command, data, reply, 0);
                    // Throws here if the module side wrote an exception in place of the
                    // no-exception marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ModuleResult query(int cmd, int[] ints, float[] flts, String[] strs) throws RemoteException {
                Parcel data = args(cmd, ints, flts, strs);
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(TRANSACTION_query, data, reply, 0);
                    reply.readException();
                    // Reads the presence flag written by onTransact: 0 gives null, otherwise the
                    // three arrays in ModuleResult's order. The result is built before finally
                    // recycles the reply.
                    return reply.readInt() != 0 ? ModuleResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void register(IModuleCallback callback, int id, int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The callback travels as its binder; null goes as a null binder and arrives
                    // as a null callback.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeInt(id);
                    data.writeInt(value);
                    remote.transact(TRANSACTION_register, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregister(IModuleCallback callback, int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the same binder as register, which is the only thing the module side
                    // can match registrations by.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeInt(id);
                    remote.transact(TRANSACTION_unregister, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
