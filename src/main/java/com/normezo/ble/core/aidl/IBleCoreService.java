/*
 * Defines a Binder interface for remote Bluetooth device calls: start and stop discovery, list
 * cached or connected devices, read a device's UUIDs or peripheral status, query a profile
 * connection state, and mark sport ready or unready by an int type. Stub decodes each incoming
 * transaction by code and calls the matching abstract method. Proxy encodes the arguments, calls
 * mRemote.transact synchronously and decodes the reply. Both sides use the same order: interface
 * token, then arguments with nullable ones behind a 0/1 marker, then on reply a status from
 * writeNoException followed by the result.
 */
package com.normezo.ble.core.aidl;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface IBleCoreService extends IInterface {
    boolean discoverDevice() throws RemoteException;

    List<BluetoothDevice> getCachedDevs() throws RemoteException;

    List<BluetoothDevice> getConnectedDevice(ParcelUuid uuid) throws RemoteException;

    int getProfileConnectionState(int id) throws RemoteException;

    ParcelUuid[] getUuids(BluetoothDevice device) throws RemoteException;

    boolean isPeripheralDev(BluetoothDevice device) throws RemoteException;

    boolean sportReady(int type) throws RemoteException;

    boolean sportUnready(int type) throws RemoteException;

    boolean stopDiscover() throws RemoteException;

    public abstract static class Stub extends Binder implements IBleCoreService {
        private static final String DESCRIPTOR = "com.normezo.ble.core.aidl.IBleCoreService";
        /**
         * Each code selects one case in onTransact and must match what Proxy passes to transact;
         * any code not listed falls through to Binder.onTransact.
         */
        static final int TRANSACTION_discoverDevice = 1;
        static final int TRANSACTION_getCachedDevs = 5;
        static final int TRANSACTION_getConnectedDevice = 4;
        static final int TRANSACTION_getProfileConnectionState = 8;
        static final int TRANSACTION_getUuids = 3;
        static final int TRANSACTION_isPeripheralDev = 9;
        static final int TRANSACTION_sportReady = 6;
        static final int TRANSACTION_sportUnready = 7;
        static final int TRANSACTION_stopDiscover = 2;

        public Stub() {
            // Registering under DESCRIPTOR is what makes queryLocalInterface return this object
            // for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself when the binder is local, or a new Proxy
         * around a remote binder.
         */
        public static IBleCoreService asInterface(IBinder binder) {
            Object obj = null;

            if (binder == null) {
                obj = null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (iInterface != null && iInterface instanceof IBleCoreService) {
                    obj = (IBleCoreService) iInterface;
                } else {
                    obj = new Stub.Proxy(binder);
                }
            }

            return (IBleCoreService) obj;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int transactCode, Parcel data, Parcel reply, int extraFlag) throws RemoteException {
            // Starts as true so every handled case returns true without setting it; only the
            // default branch replaces it with the superclass result.
            boolean result = true;
            switch (transactCode) {
                case TRANSACTION_discoverDevice:
                    // A caller whose token is not DESCRIPTOR makes enforceInterface throw
                    // SecurityException before the method runs.
                    data.enforceInterface(DESCRIPTOR);
                    boolean state = this.discoverDevice();
                    reply.writeNoException();
                    // The boolean goes back as an int, 1 for true and 0 for false, and the proxy
                    // reads any nonzero value as true.
                    int dat = 0;
                    if (state) {
                        dat = 1;
                    }

                    reply.writeInt(dat);
                    break;
                case TRANSACTION_stopDiscover:
                    data.enforceInterface(DESCRIPTOR);
                    boolean stopDiscover = this.stopDiscover();
                    reply.writeNoException();
                    int i = 0;
                    if (stopDiscover) {
                        i = 1;
                    }

                    reply.writeInt(i);
                    break;
                case TRANSACTION_getUuids:
                    data.enforceInterface(DESCRIPTOR);
                    BluetoothDevice uuidDevice = null;
                    // Proxy writes 1 before a present device and 0 for null; on 0 the device stays
                    // null and is passed on as null.
                    if (data.readInt() != 0) {
                        uuidDevice = (BluetoothDevice) BluetoothDevice.CREATOR.createFromParcel(data);
                    }

                    // Whatever array getUuids returns, including null, is written as it is;
                    // writeTypedArray records a null array as length -1.
                    ParcelUuid[] puuid = this.getUuids(uuidDevice);
                    reply.writeNoException();
                    // The second argument is the write-flags value handed to each ParcelUuid, and
                    // TRANSACTION_discoverDevice supplies it only through its value, 1.
                    reply.writeTypedArray(puuid, TRANSACTION_discoverDevice);
                    break;
                case TRANSACTION_getConnectedDevice:
                    data.enforceInterface(DESCRIPTOR);
                    ParcelUuid cpuuid = null;
                    if (data.readInt() != 0) {
                        cpuuid = (ParcelUuid) ParcelUuid.CREATOR.createFromParcel(data);
                    }

                    List<BluetoothDevice> deviceList = this.getConnectedDevice(cpuuid);
                    reply.writeNoException();
                    // writeTypedList writes the list size and then each device; the proxy rebuilds
                    // them with createTypedArrayList and BluetoothDevice.CREATOR.
                    reply.writeTypedList(deviceList);
                    break;
                case TRANSACTION_getCachedDevs:
                    data.enforceInterface(DESCRIPTOR);
                    // No argument is read, and the cached list comes straight from the
                    // implementation.
                    List<BluetoothDevice> deviceList_ = this.getCachedDevs();
                    reply.writeNoException();
                    reply.writeTypedList(deviceList_);
                    break;
                case TRANSACTION_sportReady:
                    data.enforceInterface(DESCRIPTOR);
                    // The int type is read straight from the parcel, as the only argument
                    // Proxy.sportReady writes after the token.
                    boolean ready = this.sportReady(data.readInt());
                    reply.writeNoException();
                    int r1 = 0;
                    if (ready) {
                        r1 = 1;
                    }

                    reply.writeInt(r1);
                    break;
                case TRANSACTION_sportUnready:
                    data.enforceInterface(DESCRIPTOR);
                    // Same shape as sportReady, but it dispatches to sportUnready; the int type is
                    // again the only argument.
                    boolean unReady = this.sportUnready(data.readInt());
                    reply.writeNoException();
                    int r2 = 0;
                    if (unReady) {
                        r2 = 1;
                    }

                    reply.writeInt(r2);
                    break;
                case TRANSACTION_getProfileConnectionState:
                    data.enforceInterface(DESCRIPTOR);
                    // The state int is passed back unchanged, with no boolean encoding.
                    int profileConnectionState = this.getProfileConnectionState(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(profileConnectionState);
                    break;
                case TRANSACTION_isPeripheralDev:
                    data.enforceInterface(DESCRIPTOR);
                    BluetoothDevice isPeripheralDev = null;
                    if (data.readInt() != 0) {
                        isPeripheralDev = (BluetoothDevice) BluetoothDevice.CREATOR.createFromParcel(data);
                    }

                    boolean is = this.isPeripheralDev(isPeripheralDev);
                    reply.writeNoException();
                    int m = 0;
                    if (is) {
                        m = 1;
                    }

                    reply.writeInt(m);
                    break;
                // Replies with the descriptor string alone, with no interface token check and no
                // status written first.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    break;
                default:
                    result = super.onTransact(transactCode, data, reply, extraFlag);
            }

            return result;
        }

        private static class Proxy implements IBleCoreService {
            /**
             * Binder of the remote service; every call goes through its transact, and asBinder
             * returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public boolean discoverDevice() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes each proxy call block until the stub has written its reply.
                    this.mRemote.transact(TRANSACTION_discoverDevice, data, reply, 0);
                    // Rethrows here any exception the service side wrote in place of
                    // writeNoException, before a result is read.
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    // Recycling in finally returns both parcels to the pool even if transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public List<BluetoothDevice> getCachedDevs() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                List<BluetoothDevice> result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getCachedDevs, data, reply, 0);
                    reply.readException();
                    // Builds a new ArrayList of devices from the typed list the stub wrote; a list
                    // written as null comes back as null.
                    result = reply.createTypedArrayList(BluetoothDevice.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public List<BluetoothDevice> getConnectedDevice(ParcelUuid parcelUuid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                List<BluetoothDevice> result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (parcelUuid != null) {
                        // Writes 1, the value of TRANSACTION_discoverDevice, as the presence
                        // marker the stub tests with != 0, then the UUID itself.
                        data.writeInt(TRANSACTION_discoverDevice);
                        parcelUuid.writeToParcel(data, 0);
                    } else {
                        // A 0 marker tells the stub to pass a null UUID to getConnectedDevice.
                        data.writeInt(0);
                    }

                    this.mRemote.transact(TRANSACTION_getConnectedDevice, data, reply, 0);
                    reply.readException();
                    result = reply.createTypedArrayList(BluetoothDevice.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public int getProfileConnectionState(int profile) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The profile id is the only argument, and the stub reads it with a single
                    // readInt.
                    data.writeInt(profile);
                    this.mRemote.transact(TRANSACTION_getProfileConnectionState, data, reply, 0);
                    reply.readException();
                    // The reply int is returned as it is, mirroring the stub's writeInt of the
                    // state.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public ParcelUuid[] getUuids(BluetoothDevice device) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ParcelUuid[] result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (device != null) {
                        // Uses the same 1/0 presence marker as getConnectedDevice, so a null
                        // device reaches getUuids as null.
                        data.writeInt(TRANSACTION_discoverDevice);
                        device.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(TRANSACTION_getUuids, data, reply, 0);
                    reply.readException();
                    // Rebuilds the ParcelUuid array the stub wrote with writeTypedArray; a null
                    // array comes back as null.
                    result = (ParcelUuid[]) reply.createTypedArray(ParcelUuid.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean isPeripheralDev(BluetoothDevice device) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (device != null) {
                        // Writes marker 1 and then the device, in the order the isPeripheralDev
                        // case of onTransact reads them.
                        data.writeInt(TRANSACTION_discoverDevice);
                        device.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(TRANSACTION_isPeripheralDev, data, reply, 0);
                    reply.readException();
                    // Any nonzero reply int means true.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean sportReady(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The type int is the sole argument after the token, and the stub's sportReady
                    // case reads it.
                    data.writeInt(i);
                    this.mRemote.transact(TRANSACTION_sportReady, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean sportUnready(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(i);
                    // Uses TRANSACTION_sportUnready, which is 7; sending TRANSACTION_sportReady
                    // here would run the other method.
                    this.mRemote.transact(TRANSACTION_sportUnready, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean stopDiscover() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token, and the reply holds the status and then 1 or
                    // 0.
                    this.mRemote.transact(TRANSACTION_stopDiscover, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
