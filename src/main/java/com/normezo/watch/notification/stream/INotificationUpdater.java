package com.normezo.watch.notification.stream;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder of the stream service's update endpoint (action
 * com.normezo.watch.notification.stream.UpdateService): an app connects with its callbacks and
 * pushes new content for one of its notifications.
 */
public interface INotificationUpdater extends IInterface {

    void connect(String packageName, INotificationUpdaterCallbacks callbacks) throws RemoteException;

    void disconnect(INotificationUpdaterCallbacks callbacks) throws RemoteException;

    void subscribe(INotificationUpdaterCallbacks callbacks) throws RemoteException;

    void unsubscribe(INotificationUpdaterCallbacks callbacks) throws RemoteException;

    void updateNotification(String packageName, int notificationId, Bundle content, String eventUid) throws RemoteException;

    public static abstract class Stub extends Binder implements INotificationUpdater {

        /**
         * Must match on both ends: Proxy writes it as the interface token, and enforceInterface
         * rejects calls that carry any other.
         */
        private static final String DESCRIPTOR = "com.normezo.watch.notification.stream.INotificationUpdater";

        /**
         * Transaction codes are the wire contract with the other process; renumbering one breaks
         * callers that still use the old value.
         */
        static final int TRANSACTION_connect = 1;

        static final int TRANSACTION_disconnect = 2;

        static final int TRANSACTION_subscribe = 3;

        static final int TRANSACTION_unsubscribe = 4;

        static final int TRANSACTION_updateNotification = 5;

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface in the same process
            // returns it directly instead of wrapping it in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when it is in-process, and otherwise a
         * Proxy that marshals each call.
         */
        public static INotificationUpdater asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof INotificationUpdater) {
                return (INotificationUpdater) iin;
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
                // Answers the framework's descriptor query without checking an interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Each case reads its arguments in the same order its Proxy method writes them.
                case TRANSACTION_connect: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.connect(_arg0, INotificationUpdaterCallbacks.Stub.asInterface(data.readStrongBinder()));
                    // Lets the Proxy's readException see that the call completed normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    this.disconnect(INotificationUpdaterCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_subscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    this.subscribe(INotificationUpdaterCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unsubscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unsubscribe(INotificationUpdaterCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    // An int flag comes before the Bundle: 0 means null, and any other value means
                    // a Bundle follows.
                    Bundle _arg2 = 0 != data.readInt() ? Bundle.CREATOR.createFromParcel(data) : null;
                    String _arg3 = data.readString();
                    this.updateNotification(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INotificationUpdater {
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

            private Parcel begin() {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            /**
             * Flag 0 makes this a blocking two-way call. Both parcels are recycled here, so
             * callers must not touch _data afterwards.
             */
            private void call(int code, Parcel _data) throws RemoteException {
                Parcel _reply = Parcel.obtain();
                try {
                    mRemote.transact(code, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A null callbacks object is sent as a null binder, and the Stub turns it back into
             * null.
             */
            private static IBinder binderOf(INotificationUpdaterCallbacks callbacks) {
                return callbacks != null ? callbacks.asBinder() : null;
            }

            @Override
            public void connect(String packageName, INotificationUpdaterCallbacks callbacks) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(packageName);
                _data.writeStrongBinder(binderOf(callbacks));
                call(TRANSACTION_connect, _data);
            }

            @Override
            public void disconnect(INotificationUpdaterCallbacks callbacks) throws RemoteException {
                Parcel _data = begin();
                _data.writeStrongBinder(binderOf(callbacks));
                call(TRANSACTION_disconnect, _data);
            }

            @Override
            public void subscribe(INotificationUpdaterCallbacks callbacks) throws RemoteException {
                Parcel _data = begin();
                _data.writeStrongBinder(binderOf(callbacks));
                call(TRANSACTION_subscribe, _data);
            }

            @Override
            public void unsubscribe(INotificationUpdaterCallbacks callbacks) throws RemoteException {
                Parcel _data = begin();
                _data.writeStrongBinder(binderOf(callbacks));
                call(TRANSACTION_unsubscribe, _data);
            }

            @Override
            public void updateNotification(String packageName, int notificationId, Bundle content, String eventUid) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(packageName);
                _data.writeInt(notificationId);
                if (content != null) {
                    _data.writeInt(1);
                    content.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
                _data.writeString(eventUid);
                call(TRANSACTION_updateNotification, _data);
            }
        }
    }
}
