/*
 * Binder interface for a data service: callers register or drop a listener keyed by a type string,
 * and trigger a sync with a map of arguments. A remote caller gets a Proxy that writes the
 * interface token and the arguments into a Parcel and sends a numbered transaction. The service
 * side extends Stub, whose onTransact checks the token, reads the arguments back in the same order
 * and calls the matching method. Each call waits for a reply and rethrows any exception the
 * service side wrote into it.
 */
package com.normezo.watch.transdata;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IDataServiceAidl extends IInterface {
    public static abstract class Stub extends Binder implements IDataServiceAidl {
        /**
         * Token written first in every request and checked by onTransact; both sides must use the
         * same string or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.normezo.watch.transdata.IDataServiceAidl";
        /**
         * Transaction codes shared by Proxy and onTransact; the Proxy passes the literal numbers,
         * so a change here must also be made in its transact calls.
         */
        static final int TRANSACTION_registerListener = 2;
        static final int TRANSACTION_triggered = 1;
        static final int TRANSACTION_unRegisterListener = 3;

        private static class Proxy implements IDataServiceAidl {
            /**
             * The remote binder that every call is sent through; asBinder also returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void registerListener(String type, IDataListener listener) throws RemoteException {
                // Stays null when no listener is given, so a null binder is written and the
                // service side's asInterface turns it back into null.
                IBinder binder = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(type);
                    if (listener != null) {
                        binder = listener.asBinder();
                    }
                    _data.writeStrongBinder(binder);
                    // Flags 0 makes this a blocking call that waits for the reply.
                    this.mRemote.transact(2, _data, _reply, 0);
                    // Rethrows on this side any exception the service wrote into the reply; the
                    // finally block recycles both parcels either way.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void triggered(String type, Map args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(type);
                    // The map is flattened with writeMap and read back by readHashMap in
                    // onTransact, so its values must be types a Parcel can write.
                    _data.writeMap(args);
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unRegisterListener(String type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(type);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object as the local implementation, so queryLocalInterface in
            // asInterface finds it inside the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the object itself when the binder lives in this process, so calls skip
         * parceling; otherwise wraps it in a Proxy; a null binder gives null.
         */
        public static IDataServiceAidl asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IDataServiceAidl)) {
                return new Proxy(iBinder);
            }
            return (IDataServiceAidl) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the exact order the Proxy wrote them: the type string
                    // first, then the map, loaded with this class's class loader.
                    triggered(data.readString(), data.readHashMap(getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // Converts the received binder back into a listener, either the local object
                    // or a proxy, before handing it to the implementation.
                    registerListener(data.readString(), IDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    unRegisterListener(data.readString());
                    reply.writeNoException();
                    return true;
                // This code is answered with only the descriptor string, written without a token
                // check or an exception header.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void registerListener(String str, IDataListener iDataListener) throws RemoteException;

    void triggered(String str, Map map) throws RemoteException;

    void unRegisterListener(String str) throws RemoteException;
}
