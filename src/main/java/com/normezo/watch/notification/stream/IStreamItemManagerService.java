package com.normezo.watch.notification.stream;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder of StreamItemManagerService: a client connects with its callbacks, subscribes to the
 * stream, adds, replaces and removes items, and reports notification content updates.
 */
public interface IStreamItemManagerService extends IInterface {

    void connect(String packageName, IStreamItemManagerServiceCallbacks callbacks) throws RemoteException;

    void disconnect(IStreamItemManagerServiceCallbacks callbacks) throws RemoteException;

    void subscribe(IStreamItemManagerServiceCallbacks callbacks) throws RemoteException;

    void unsubscribe(IStreamItemManagerServiceCallbacks callbacks) throws RemoteException;

    void addOrReplaceStreamItem(StreamItem item, IStreamItemManagerServiceCallbacks callbacks) throws RemoteException;

    void removeStreamItem(StreamItem item, IStreamItemManagerServiceCallbacks callbacks) throws RemoteException;

    void updateNotification(String packageName, int notificationId, Bundle content, String eventUid) throws RemoteException;

    void updateNotificationFailed(String packageName, int notificationId) throws RemoteException;

    public static abstract class Stub extends Binder implements IStreamItemManagerService {

        /**
         * Must match on both ends: Proxy writes it as the interface token, and enforceInterface
         * rejects any other token.
         */
        private static final String DESCRIPTOR = "com.normezo.watch.notification.stream.IStreamItemManagerService";

        /**
         * Codes 1 to 8 are the wire contract, so both processes must agree on each number.
         * updateNotification is 7 here but 5 in INotificationUpdater.
         */
        static final int TRANSACTION_connect = 1;

        static final int TRANSACTION_disconnect = 2;

        static final int TRANSACTION_subscribe = 3;

        static final int TRANSACTION_unsubscribe = 4;

        static final int TRANSACTION_addOrReplaceStreamItem = 5;

        static final int TRANSACTION_removeStreamItem = 6;

        static final int TRANSACTION_updateNotification = 7;

        static final int TRANSACTION_updateNotificationFailed = 8;

        public Stub() {
            // Registers this object so that an in-process asInterface returns it directly rather
            // than a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub when in-process, and otherwise a Proxy.
         */
        public static IStreamItemManagerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IStreamItemManagerService) {
                return (IStreamItemManagerService) iin;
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
                // Answers the framework's descriptor query without an interface token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Every case reads its arguments in exactly the order the matching Proxy method
                // writes them.
                case TRANSACTION_connect: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.connect(_arg0, IStreamItemManagerServiceCallbacks.Stub.asInterface(data.readStrongBinder()));
                    // Lets the Proxy's readException see a normal completion.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    this.disconnect(IStreamItemManagerServiceCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_subscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    this.subscribe(IStreamItemManagerServiceCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unsubscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unsubscribe(IStreamItemManagerServiceCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addOrReplaceStreamItem: {
                    data.enforceInterface(DESCRIPTOR);
                    // A presence int comes first: 0 yields a null item, otherwise
                    // StreamItem.CREATOR reads the item. Only after that comes the callbacks
                    // binder.
                    StreamItem _arg0 = 0 != data.readInt() ? StreamItem.CREATOR.createFromParcel(data) : null;
                    this.addOrReplaceStreamItem(_arg0, IStreamItemManagerServiceCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeStreamItem: {
                    data.enforceInterface(DESCRIPTOR);
                    StreamItem _arg0 = 0 != data.readInt() ? StreamItem.CREATOR.createFromParcel(data) : null;
                    this.removeStreamItem(_arg0, IStreamItemManagerServiceCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                // Case order in the switch does not matter, because dispatch is by code value
                // only.
                case TRANSACTION_updateNotificationFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.updateNotificationFailed(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    // A flag int of 0 means a null Bundle; any other value means one follows.
                    Bundle _arg2 = 0 != data.readInt() ? Bundle.CREATOR.createFromParcel(data) : null;
                    String _arg3 = data.readString();
                    this.updateNotification(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IStreamItemManagerService {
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

            /**
             * Every request starts with the interface token that enforceInterface checks on the
             * receiving side.
             */
            private Parcel begin() {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            /**
             * Flag 0 makes this a blocking two-way call. Both parcels are recycled here, so
             * callers must not use _data afterwards.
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
             * A null callbacks object travels as a null binder, and the Stub reads it back as
             * null.
             */
            private static IBinder binderOf(IStreamItemManagerServiceCallbacks callbacks) {
                return callbacks != null ? callbacks.asBinder() : null;
            }

            @Override
            public void connect(String packageName, IStreamItemManagerServiceCallbacks callbacks) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(packageName);
                _data.writeStrongBinder(binderOf(callbacks));
                call(TRANSACTION_connect, _data);
            }

            @Override
            public void disconnect(IStreamItemManagerServiceCallbacks callbacks) throws RemoteException {
                Parcel _data = begin();
                _data.writeStrongBinder(binderOf(callbacks));
                call(TRANSACTION_disconnect, _data);
            }

            @Override
            public void subscribe(IStreamItemManagerServiceCallbacks callbacks) throws RemoteException {
                Parcel _data = begin();
                _data.writeStrongBinder(binderOf(callbacks));
                call(TRANSACTION_subscribe, _data);
            }

            @Override
            public void unsubscribe(IStreamItemManagerServiceCallbacks callbacks) throws RemoteException {
                Parcel _data = begin();
                _data.writeStrongBinder(binderOf(callbacks));
                call(TRANSACTION_unsubscribe, _data);
            }

            /**
             * Writes the 1/0 presence marker that the Stub reads before StreamItem.CREATOR, so
             * keep the two in step.
             */
            private static void writeItem(Parcel _data, StreamItem item) {
                if (item != null) {
                    _data.writeInt(1);
                    item.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
            }

            @Override
            public void addOrReplaceStreamItem(StreamItem item, IStreamItemManagerServiceCallbacks callbacks) throws RemoteException {
                Parcel _data = begin();
                // The item goes before the callbacks binder, matching the Stub's read order.
                writeItem(_data, item);
                _data.writeStrongBinder(binderOf(callbacks));
                call(TRANSACTION_addOrReplaceStreamItem, _data);
            }

            @Override
            public void removeStreamItem(StreamItem item, IStreamItemManagerServiceCallbacks callbacks) throws RemoteException {
                Parcel _data = begin();
                writeItem(_data, item);
                _data.writeStrongBinder(binderOf(callbacks));
                call(TRANSACTION_removeStreamItem, _data);
            }

            /**
             * Reports only the package and notification id; no content is sent.
             */
            @Override
            public void updateNotificationFailed(String packageName, int notificationId) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(packageName);
                _data.writeInt(notificationId);
                call(TRANSACTION_updateNotificationFailed, _data);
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
