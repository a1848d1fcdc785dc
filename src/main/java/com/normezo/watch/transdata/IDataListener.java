/*
 * A binder interface with two calls made on a listener that usually lives in another process. Stub
 * is the receiving side: it decodes transactions and calls the subclass's getData or onDataResult.
 * Proxy is the calling side: it writes the descriptor token and the three string arguments, sends
 * the transaction synchronously, and decodes the reply. asInterface picks the Stub itself when it
 * is in the same process and a Proxy otherwise. Both sides must agree on the descriptor, the
 * codes, and the argument order pkg, dataType, session key.
 */
package com.normezo.watch.transdata;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDataListener extends IInterface {

    DataTrans getData(String pkg, String dataType, String targetSessionKey) throws RemoteException;

    void onDataResult(String pkg, String dataType, String sessionId) throws RemoteException;

    /**
     * A subclass supplies getData and onDataResult. attachInterface registers this object so that
     * queryLocalInterface finds it when caller and listener share a process.
     */
    public static abstract class Stub extends Binder implements IDataListener {

        /**
         * Written as the interface token by Proxy and checked by enforceInterface on receipt. A
         * mismatch makes the receiving call throw.
         */
        private static final java.lang.String DESCRIPTOR = "com.normezo.watch.transdata.IDataListener";
        /**
         * The codes equal FIRST_CALL_TRANSACTION and the one after it, and both sides must use the
         * same values.
         */
        static final int TRANSACTION_getData = 1;
        static final int TRANSACTION_onDataResult = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A local Stub is returned directly, so calls skip
         * marshalling; any other binder is wrapped in a Proxy.
         */
        public static IDataListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDataListener))) {
                return ((IDataListener)iin);
            }
            return new IDataListener.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the same string as DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.normezo.watch.transdata.IDataListener");
                    return true;
                }
                case TRANSACTION_getData: {
                    data.enforceInterface(DESCRIPTOR);
                    // The arguments are read in the order Proxy writes them: pkg, dataType,
                    // targetSessionKey.
                    String _param1 = data.readString();
                    String _param2 = data.readString();
                    String _param3 = data.readString();
                    DataTrans _result = getData(_param1, _param2, _param3);
                    reply.writeNoException();
                    // A presence flag comes before the body: 1 followed by the parcelled
                    // DataTrans, or 0 for null. Proxy reads the flag first.
                    if (_result != null) {
                        reply.writeInt(1);
                        // DataTrans.writeToParcel ignores the flags, so this marker does not
                        // change what is written.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onDataResult: {
                    data.enforceInterface(DESCRIPTOR);
                    String _param1 = data.readString();
                    String _param2 = data.readString();
                    String _param3 = data.readString();
                    onDataResult(_param1, _param2, _param3);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than the three above are left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The calling side. mRemote is the remote listener's binder, and every call is marshalled
         * through it.
         */
        private static class Proxy implements IDataListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public DataTrans getData(String pkg, String dataType, String targetSessionKey)
                    throws RemoteException {
                // Both parcels come from the pool, and the finally block returns them even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                DataTrans _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkg);
                    _data.writeString(dataType);
                    _data.writeString(targetSessionKey);
                    // Flag 0 makes the call synchronous, so the caller blocks until the listener's
                    // getData returns.
                    mRemote.transact(TRANSACTION_getData, _data, _reply, 0);
                    // Rethrows any exception that the remote side wrote into the reply.
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        // A flag of 1 means a DataTrans follows, and it is decoded through CREATOR
                        // in writeToParcel order.
                        _result = DataTrans.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void onDataResult(String pkg, String dataType, String sessionId)
                    throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkg);
                    _data.writeString(dataType);
                    _data.writeString(sessionId);
                    // Also synchronous: the caller waits for the reply even though no result comes
                    // back.
                    mRemote.transact(TRANSACTION_onDataResult, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
