package com.normezo.watch.notification.stream;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callbacks the stream service sends to a notification updater client. Like
 * IStreamItemManagerServiceCallbacks, every call is one-way (flag 1).
 */
public interface INotificationUpdaterCallbacks extends IInterface {

    void onConnected(Bundle bundle) throws RemoteException;

    void onConnectionFailed(ConnectionResult connectionResult) throws RemoteException;

    void onStreamItemContentUpdateFailed(String tag, int id) throws RemoteException;

    public static abstract class Stub extends Binder implements INotificationUpdaterCallbacks {

        /**
         * Checked by enforceInterface against the token that each Proxy method writes first.
         */
        private static final String DESCRIPTOR = "com.normezo.watch.notification.stream.INotificationUpdaterCallbacks";

        static final int TRANSACTION_onConnected = 1;

        static final int TRANSACTION_onConnectionFailed = 2;

        static final int TRANSACTION_onStreamItemContentUpdateFailed = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub when in-process, and otherwise a Proxy.
         */
        public static INotificationUpdaterCallbacks asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof INotificationUpdaterCallbacks) {
                return (INotificationUpdaterCallbacks) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // One-way calls carry no reply parcel, so these cases write no exception status
                // back.
                case TRANSACTION_onConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    // A flag int of 0 means the sender passed null; the Bundle is read only when
                    // the flag is nonzero.
                    this.onConnected(0 != data.readInt() ? Bundle.CREATOR.createFromParcel(data) : null);
                    return true;
                }
                case TRANSACTION_onConnectionFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read with ConnectionResult's own CREATOR: the error code, then the optional
                    // resolution.
                    this.onConnectionFailed(0 != data.readInt() ? ConnectionResult.CREATOR.createFromParcel(data) : null);
                    return true;
                }
                case TRANSACTION_onStreamItemContentUpdateFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.onStreamItemContentUpdateFailed(_arg0, _arg1);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INotificationUpdaterCallbacks {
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
            public void onConnected(Bundle extras) throws RemoteException {
                // Only a request parcel is obtained, because a one-way transact returns without
                // waiting and there is no reply to read.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The reply is null, so an exception thrown by the receiver never reaches this
                    // caller.
                    mRemote.transact(TRANSACTION_onConnected, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onConnectionFailed(ConnectionResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (result != null) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onConnectionFailed, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onStreamItemContentUpdateFailed(String tag, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tag);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_onStreamItemContentUpdateFailed, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
