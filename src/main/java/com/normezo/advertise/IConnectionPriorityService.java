/*
 * Defines a Binder interface for asking a remote service to raise or release Bluetooth connection
 * priority for a device, with a callback listener passed on the high-speed request. Stub is the
 * receiving side: onTransact unpacks each call and dispatches to the abstract methods. Proxy is
 * the calling side: it packs the arguments into a Parcel and sends them with mRemote.transact.
 * Both sides must agree on the descriptor string, the transaction codes and the field order:
 * interface token, a 0/1 presence marker, the device, then the listener binder.
 */
package com.normezo.advertise;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IConnectionPriorityService extends IInterface {
    void releaseConnectionPriority(BluetoothDevice device) throws RemoteException;

    void requestConnectionPriorityHighSpeed(BluetoothDevice device, IDataSendListener listener) throws RemoteException;

    public abstract static class Stub extends Binder implements IConnectionPriorityService {
        private static final String DESCRIPTOR = "com.normezo.advertise.IConnectionPriorityService";
        /**
         * These codes must match the literals Proxy passes to transact (2 and 1); changing one
         * side alone sends a call to the wrong method or to super.onTransact.
         */
        static final int TRANSACTION_releaseConnectionPriority = 2;
        static final int TRANSACTION_requestConnectionPriorityHighSpeed = 1;

        public Stub() {
            // Registering this object under the descriptor is what lets asInterface find it
            // through queryLocalInterface when caller and service share a process.
            this.attachInterface(this, "com.normezo.advertise.IConnectionPriorityService");
        }

        /**
         * Returns null for a null binder, the local Stub itself when the binder lives in this
         * process, and otherwise a Proxy that marshals each call over the binder.
         */
        public static IConnectionPriorityService asInterface(IBinder binder) {
            IConnectionPriorityService service = null;
            if (binder == null) {
                service = null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (iInterface != null && iInterface instanceof IConnectionPriorityService) {
                    service = (IConnectionPriorityService) iInterface;
                } else {
                    service = new Stub.Proxy(binder);
                }
            }
            return service;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int transact, Parcel data, Parcel reply, int flag) throws RemoteException {
            boolean result;
            switch (transact) {
                case TRANSACTION_requestConnectionPriorityHighSpeed:
                    // Throws SecurityException if the caller's interface token differs from
                    // DESCRIPTOR, so a mismatched client fails before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    BluetoothDevice requestDevice = null;
                    // The proxy writes 1 before a present device and 0 for null, so a 0 here
                    // leaves the device null without reading further.
                    if (data.readInt() != 0) {
                        requestDevice = (BluetoothDevice) BluetoothDevice.CREATOR.createFromParcel(data);
                    }

                    // A null listener binder becomes a null listener, because asInterface returns
                    // null for null.
                    this.requestConnectionPriorityHighSpeed(requestDevice, IDataSendListener.Stub.asInterface(data.readStrongBinder()));
                    // Must be written before any result so the proxy's readException finds a clean
                    // status; this call returns nothing more.
                    reply.writeNoException();
                    result = true;
                    break;
                case TRANSACTION_releaseConnectionPriority:
                    data.enforceInterface(DESCRIPTOR);
                    BluetoothDevice releaseDevice = null;
                    if (data.readInt() != 0) {
                        releaseDevice = (BluetoothDevice) BluetoothDevice.CREATOR.createFromParcel(data);
                    }

                    this.releaseConnectionPriority(releaseDevice);
                    reply.writeNoException();
                    result = true;
                    break;
                // Replies with the descriptor string only, with no interface token check.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;
                default:
                    result = super.onTransact(transact, data, reply, flag);
            }

            return result;
        }

        private static class Proxy implements IConnectionPriorityService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.normezo.advertise.IConnectionPriorityService";
            }

            public void releaseConnectionPriority(BluetoothDevice device) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.normezo.advertise.IConnectionPriorityService");
                    if (device != null) {
                        data.writeInt(1);
                        device.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(2, data, reply, 0);
                    // Rethrows on this side any exception the service wrote in place of
                    // writeNoException.
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }

            }

            public void requestConnectionPriorityHighSpeed(BluetoothDevice device, IDataSendListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.normezo.advertise.IConnectionPriorityService");
                    if (device != null) {
                        data.writeInt(1);
                        device.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder remote = null;
                    if (listener != null) {
                        remote = listener.asBinder();
                    }

                    data.writeStrongBinder(remote);
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
