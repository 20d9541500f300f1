/*
 * Gives the top-level binder interface of the toolkit service. A client wraps the service's binder
 * with asInterface and calls getRemote with a module number to get that module's IRemoteModule.
 * The module is returned as a binder in the reply and wrapped again on the client side, so later
 * commands and queries go straight to that module's binder rather than through the toolkit.
 * Because IToolkit extends ModuleConnection, code written against ModuleConnection can be given
 * either the Stub or the Proxy.
 */
package remote.module;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.toolkit.remote.ModuleConnection;

/**
 * The binder interface of the head unit's toolkit service (com.valdetra.ms/app.ToolkitService):
 * getRemote(n) gives module n. Written in the form the AIDL compiler gives.
 */
public interface IToolkit extends IInterface, ModuleConnection {

    @Override
    IRemoteModule getRemote(int module) throws RemoteException;

    abstract class Stub extends Binder implements IToolkit {
        public static final String DESCRIPTOR = "remote.module.IToolkit";
        /**
         * The only transaction code; other codes fall through to Binder's default handling.
         */
        static final int TRANSACTION_getRemote = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Same-process callers get the Stub itself, others a Proxy; null for a null binder.
         */
        public static IToolkit asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IToolkit) {
                return (IToolkit) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getRemote) {
                data.enforceInterface(DESCRIPTOR);
                // A null module from the implementation is sent as a null binder and comes back as
                // null, so callers must check getRemote's result.
                IRemoteModule module = getRemote(data.readInt());
                reply.writeNoException();
                reply.writeStrongBinder(module != null ? module.asBinder() : null);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IToolkit {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IRemoteModule getRemote(int module) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(module);
                    // Flags 0: the call waits for the service's reply before the module binder can
                    // be read.
                    remote.transact(TRANSACTION_getRemote, data, reply, 0);
                    reply.readException();
                    // Gives the module object itself when the toolkit runs in this process,
                    // otherwise an IRemoteModule.Proxy around the returned binder.
                    return IRemoteModule.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
