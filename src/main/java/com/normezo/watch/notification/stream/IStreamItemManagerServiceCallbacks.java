/*
 * Carries callbacks from a stream-item manager service to a client across Binder: connection
 * setup, the initial item list, single-item adds, updates and removals, content-update outcomes
 * and mutation results. Proxy is the sending half: each method writes the interface token and then
 * its arguments, and calls transact on the remote binder. Stub is the receiving half: onTransact
 * matches the code, checks the token, reads the arguments back in the same order and passes them
 * to the abstract method the receiver implements. Every call is sent one-way with no reply parcel,
 * so the sender does not wait for the handler and never sees its result. asInterface decides which
 * half a caller gets.
 */
package com.normezo.watch.notification.stream;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IStreamItemManagerServiceCallbacks extends IInterface {

    void onConnected(Bundle bundle) throws RemoteException;

    void onConnectionFailed(ConnectionResult connectionResult) throws RemoteException;

    void onStreamItemAdded(StreamItem streamItem) throws RemoteException;

    void onStreamItemContentUpdateFailed(String conversationId, int sequenceNumber) throws RemoteException;

    /**
     * resources may be null. The Proxy then sends a 0 flag in its place and the Stub passes null
     * through. Parcel also carries null for the two plain strings.
     */
    void onStreamItemContentUpdated(String conversationId, int sequenceNumber, Bundle resources, String notifMsg) throws RemoteException;

    void onStreamItemMutationResult(MutationResult mutationResult) throws RemoteException;

    void onStreamItemRemoved(StreamItem streamItem) throws RemoteException;

    void onStreamItemUpdated(StreamItem streamItem) throws RemoteException;

    /**
     * The list travels through writeTypedList and comes back as a new ArrayList from
     * createTypedArrayList. A null list arrives as null, and an empty one arrives as an empty
     * list.
     */
    void onStreamItemsLoaded(List<StreamItem> streamItems) throws RemoteException;

    public static abstract class Stub extends Binder implements IStreamItemManagerServiceCallbacks {

        /**
         * This string is written first into every outgoing parcel and verified by enforceInterface
         * before any argument is read. It is also the answer to INTERFACE_TRANSACTION and the key
         * for queryLocalInterface, so sender and receiver must use the identical string.
         */
        private static final String DESCRIPTOR = "com.normezo.watch.notification.stream.IStreamItemManagerServiceCallbacks";

        /**
         * Codes are matched by value, not by order of declaration: 3 is onStreamItemsLoaded and 9
         * is onStreamItemMutationResult. Each value must stay unique and equal on both ends.
         * Otherwise a call lands in the wrong case or falls through to Binder's default handling.
         */
        static final int TRANSACTION_onConnected = 1;

        static final int TRANSACTION_onConnectionFailed = 2;

        static final int TRANSACTION_onStreamItemAdded = 4;

        static final int TRANSACTION_onStreamItemContentUpdateFailed = 7;

        static final int TRANSACTION_onStreamItemContentUpdated = 6;

        static final int TRANSACTION_onStreamItemMutationResult = 9;

        static final int TRANSACTION_onStreamItemRemoved = 8;

        static final int TRANSACTION_onStreamItemUpdated = 5;

        static final int TRANSACTION_onStreamItemsLoaded = 3;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface returns the Stub
            // itself. asInterface can then give same-process callers the object directly, without
            // a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IStreamItemManagerServiceCallbacks interface,
         * generating a proxy if needed.
         */
        public static IStreamItemManagerServiceCallbacks asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder in this process returns the local Stub here. For a remote binder
            // queryLocalInterface returns null, and the caller gets a Proxy that marshals every
            // call.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IStreamItemManagerServiceCallbacks))) {
                return ((IStreamItemManagerServiceCallbacks) iin);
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
                    // Answers the framework's descriptor query, which is how
                    // getInterfaceDescriptor on a remote binder learns the interface name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onConnected: {
                    // Throws if the token the sender wrote is not DESCRIPTOR, so a parcel meant
                    // for another interface is rejected before its bytes are read as arguments.
                    data.enforceInterface(DESCRIPTOR);
                    android.os.Bundle _arg0;
                    // Reads the presence flag the Proxy writes ahead of each nullable parcelable.
                    // 0 means null was sent and nothing follows; any other value means the
                    // object's fields come next.
                    if ((0 != data.readInt())) {
                        _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onConnected(_arg0);
                    // No reply is written, because the sender passes a null reply parcel and the
                    // one-way flag. Returning true only tells Binder the code was handled.
                    return true;
                }
                case TRANSACTION_onConnectionFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    ConnectionResult _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = ConnectionResult.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onConnectionFailed(_arg0);
                    return true;
                }
                case TRANSACTION_onStreamItemsLoaded: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<StreamItem> _arg0;
                    // No presence flag here: createTypedArrayList reads the count that
                    // writeTypedList wrote, and a count of -1 gives null.
                    _arg0 = data.createTypedArrayList(StreamItem.CREATOR);
                    this.onStreamItemsLoaded(_arg0);
                    return true;
                }
                case TRANSACTION_onStreamItemAdded: {
                    data.enforceInterface(DESCRIPTOR);
                    StreamItem _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = StreamItem.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onStreamItemAdded(_arg0);
                    return true;
                }
                case TRANSACTION_onStreamItemUpdated: {
                    data.enforceInterface(DESCRIPTOR);
                    StreamItem _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = StreamItem.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onStreamItemUpdated(_arg0);
                    return true;
                }
                case TRANSACTION_onStreamItemContentUpdated: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    // Reads in exactly the Proxy's write order: string, int, flag with optional
                    // Bundle, string. A call with ("c1", 5, null, "m") arrives as "c1", then 5,
                    // then a 0 flag so the Bundle is null, then "m". Reordering either side would
                    // misread every later field.
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    Bundle _arg2;
                    if ((0 != data.readInt())) {
                        _arg2 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    String _arg3;
                    _arg3 = data.readString();
                    this.onStreamItemContentUpdated(_arg0, _arg1, _arg2, _arg3);
                    return true;
                }
                case TRANSACTION_onStreamItemContentUpdateFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.onStreamItemContentUpdateFailed(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onStreamItemRemoved: {
                    data.enforceInterface(DESCRIPTOR);
                    StreamItem _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = StreamItem.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onStreamItemRemoved(_arg0);
                    return true;
                }
                case TRANSACTION_onStreamItemMutationResult: {
                    data.enforceInterface(DESCRIPTOR);
                    MutationResult _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = MutationResult.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onStreamItemMutationResult(_arg0);
                    return true;
                }
            }
            // Codes not handled above go to Binder's own onTransact. It serves the framework's
            // built-in transactions and returns false for unknown ones.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IStreamItemManagerServiceCallbacks {
            /**
             * The binder of the receiving process. Every call is forwarded through it, and
             * asBinder returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onConnected(Bundle extras) throws RemoteException {
                // Takes a parcel from Parcel's pool. The finally block returns it with recycle
                // even when transact throws, and the parcel must not be used after that.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((extras != null)) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 1 is IBinder.FLAG_ONEWAY and the reply is null, so transact queues the
                    // call and returns without waiting for the receiver's handler. Exceptions
                    // thrown in that handler never reach this caller, but a dead remote process
                    // can still surface here as RemoteException.
                    mRemote.transact(TRANSACTION_onConnected, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onConnectionFailed(ConnectionResult result) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((result != null)) {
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
            public void onStreamItemsLoaded(List<StreamItem> streamItems) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the element count, or -1 for a null list, followed by each element.
                    // The Stub reads them back through StreamItem.CREATOR.
                    _data.writeTypedList(streamItems);
                    mRemote.transact(TRANSACTION_onStreamItemsLoaded, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onStreamItemAdded(StreamItem item) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((item != null)) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onStreamItemAdded, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onStreamItemUpdated(StreamItem item) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((item != null)) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onStreamItemUpdated, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onStreamItemContentUpdated(String conversationId, int sequenceNumber, Bundle resources, String notifMsg) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // This argument order defines the wire layout that the Stub's case reads back.
                    // A parameter added or moved must change both places together.
                    _data.writeString(conversationId);
                    _data.writeInt(sequenceNumber);
                    if ((resources != null)) {
                        _data.writeInt(1);
                        resources.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(notifMsg);
                    mRemote.transact(TRANSACTION_onStreamItemContentUpdated, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onStreamItemContentUpdateFailed(String conversationId, int sequenceNumber) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(conversationId);
                    _data.writeInt(sequenceNumber);
                    mRemote.transact(TRANSACTION_onStreamItemContentUpdateFailed, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onStreamItemRemoved(StreamItem item) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((item != null)) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onStreamItemRemoved, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onStreamItemMutationResult(MutationResult result) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((result != null)) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onStreamItemMutationResult, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
