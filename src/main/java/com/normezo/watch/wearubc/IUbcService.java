/*
 * Defines a two-call binder interface: one call hands a single record, as ContentValues, to a
 * remote service, and the other asks that service to start a sync at a given priority. Stub is the
 * service side. It reads each incoming transaction by its code, decodes the arguments and calls
 * the abstract methods. Proxy is the client side. It writes the interface token and the arguments
 * into a Parcel and blocks on transact until the service replies. asInterface returns the local
 * object when caller and service share a process, and otherwise wraps the binder in a Proxy. Both
 * ends must agree on the descriptor, the transaction codes and the order in which arguments are
 * written.
 */
package com.normezo.watch.wearubc;

import android.content.ContentValues;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUbcService extends IInterface {
    public void insert(ContentValues ubcInfo) throws RemoteException;

    public void startSync(int priority) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IUbcService {
        /**
         * Proxy writes this string as the interface token of every call, and onTransact checks it
         * with enforceInterface, so both sides must use the same value.
         */
        private static final String DESCRIPTOR = "com.normezo.watch.wearubc.IUbcService";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface return it
            // directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IUbcService interface, generating a proxy if needed.
         */
        public static IUbcService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns non-null only when the binder lives in this process and
            // was attached with the same descriptor.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IUbcService)) {
                return (IUbcService) iin;
            }
            // A remote binder gets a Proxy, so every call on it is marshalled through Parcels.
            return new IUbcService.Stub.Proxy(obj);
        }

        /** {@inheritDoc} */
        public IBinder asBinder() {
            return this;
        }

        /** {@inheritDoc} */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_startSync: {
                // enforceInterface rejects a parcel whose token does not match DESCRIPTOR before
                // any argument is read.
                data.enforceInterface(DESCRIPTOR);

                int _arg0;
                _arg0 = data.readInt();

                this.startSync(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_insert: {
                data.enforceInterface(DESCRIPTOR);

                ContentValues _arg0;
                // Reads the presence flag written by Proxy.insert: 1 means a ContentValues follows
                // in the parcel, and 0 means the argument was null.
                if ((0 != data.readInt())) {
                    _arg0 = android.content.ContentValues.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }

                this.insert(_arg0);
                reply.writeNoException();
                return true;
            }
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IUbcService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /** {@inheritDoc} */
            public IBinder asBinder() {
                return mRemote;
            }

            /** {@inheritDoc} */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /** {@inheritDoc} */
            public void insert(ContentValues ubcInfo) throws RemoteException {
                // Both parcels come from a shared pool and are recycled in the finally block, even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {

                    _data.writeInterfaceToken(DESCRIPTOR);

                    if ((ubcInfo != null)) {
                        _data.writeInt(1);
                        ubcInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flags 0 make this a synchronous call, so the caller blocks until the service
                    // has run insert.
                    mRemote.transact(Stub.TRANSACTION_insert, _data, _reply, 0);
                    // Rethrows any exception that the service side wrote into the reply.
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /** {@inheritDoc} */

            public void startSync(int priority) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(priority);

                    mRemote.transact(Stub.TRANSACTION_startSync, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION (startSync is +0, insert is +1), and the
         * same numbering must be used on both ends.
         */
        static final int TRANSACTION_startSync = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_insert = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }

}
