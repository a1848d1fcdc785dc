/*
 * Binder interface for sending HmLocation updates to a listener. Stub is the receiving side: it
 * decodes TRANSACTION_onLocationChanged and calls the implementing onLocationChanged. Proxy is the
 * sending side: it writes the interface token, a null flag and the location, then transacts
 * one-way. asInterface returns the local Stub in the same process and a Proxy otherwise.
 */
package com.normezo.watch.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHmLocationListener extends IInterface{
    public void onLocationChanged(HmLocation location) throws RemoteException;

    public static abstract class Stub extends Binder implements IHmLocationListener {
        private static final String DESCRIPTOR = "com.normezo.watch.location.IHmLocationListener";
        static final int TRANSACTION_onLocationChanged = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on the same binder
            // returns it and same-process calls skip parcelling.
            attachInterface(this , DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when one is attached, and otherwise a
         * Proxy that marshals calls.
         */
        public static IHmLocationListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if ((iInterface != null) && (iInterface instanceof IHmLocationListener)) {
                return (IHmLocationListener) iInterface;
            }

            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onLocationChanged:
                    // Checks the token the Proxy wrote first, so a transaction written for another
                    // interface is rejected.
                    data.enforceInterface(DESCRIPTOR);
                    HmLocation arg0 = null;
                    // A leading int of 0 means the caller sent null, in which case
                    // onLocationChanged receives null.
                    if (data.readInt() != 0) {
                        arg0 = HmLocation.CREATOR.createFromParcel(data);
                    }
                    this.onLocationChanged(arg0);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }


        private static class Proxy implements IHmLocationListener {
            private IBinder mRemote;

            Proxy (IBinder binder) {
                mRemote = binder;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onLocationChanged(HmLocation location) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    if (location != null) {
                        parcel.writeInt(1);
                        location.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    // FLAG_ONEWAY with a null reply makes transact return without waiting, so no
                    // result or remote exception comes back. The Parcel is recycled in finally
                    // even if transact throws.
                    mRemote.transact(TRANSACTION_onLocationChanged , parcel , null ,FLAG_ONEWAY);
                } finally {
                    parcel.recycle();
                }

            }
        }
    }
}
