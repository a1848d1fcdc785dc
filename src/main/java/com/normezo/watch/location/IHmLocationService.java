/*
 * Defines the binder interface a client uses to get the last location, register a listener for
 * location updates, and cancel updates by package name. Stub runs in the serving process:
 * onTransact checks the interface token, reads each call's arguments in the order the Proxy wrote
 * them, calls the abstract method, and writes back an exception header and any result. Proxy runs
 * in the caller's process and turns each method into a blocking transact with the matching code. A
 * nullable parcelable travels as an int flag, 1 followed by the object or 0 alone, and both sides
 * must keep this layout in step.
 */
package com.normezo.watch.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IHmLocationService extends IInterface
{
    public abstract HmLocation getLastLocation() throws RemoteException;

    public abstract void removeUpdates(String packageName) throws RemoteException;

    public abstract void requestLocationUpdate(HmLocationRequest request, IHmLocationListener listener, String packageName) throws RemoteException;

    public static abstract class Stub extends Binder
            implements IHmLocationService
    {
        /**
         * Interface token; the literal strings below repeat this value, and Stub and Proxy must
         * use the same one or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.normezo.watch.location.IHmLocationService";
        /**
         * Transaction codes; Proxy passes the same numbers as literals (1, 2, 3), so changing one
         * here means changing the matching transact call too.
         */
        static final int TRANSACTION_getLastLocation = 1;
        static final int TRANSACTION_removeUpdates = 3;
        static final int TRANSACTION_requestLocationUpdate = 2;

        public Stub()
        {
            attachInterface(this, "com.normezo.watch.location.IHmLocationService");
        }

        /**
         * Returns the local object directly when the binder lives in this process, so calls skip
         * parcelling; otherwise wraps the binder in a Proxy. A null binder gives null.
         */
        public static IHmLocationService asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.normezo.watch.location.IHmLocationService");
            if ((localInterface != null) && (localInterface instanceof IHmLocationService))
                return (IHmLocationService)localInterface;
            return new Proxy(binder);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            switch (code)
            {
                case TRANSACTION_getLastLocation:
                {
                    data.enforceInterface("com.normezo.watch.location.IHmLocationService");
                    HmLocation location = getLastLocation();
                    reply.writeNoException();
                    // Null flag first: 1 and then the location's fields, or 0 alone;
                    // Proxy.getLastLocation reads the int and only then the object.
                    if (location != null)
                    {
                        reply.writeInt(1);
                        location.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestLocationUpdate:
                {
                    data.enforceInterface("com.normezo.watch.location.IHmLocationService");
                    HmLocationRequest request;
                    // Arguments are read in the order Proxy.requestLocationUpdate writes them:
                    // request flag and body, listener binder, package name; any other order would
                    // misparse the parcel.
                    if (data.readInt() != 0)
                        request = (HmLocationRequest)HmLocationRequest.CREATOR.createFromParcel(data);
                    else
                        request = null;
                    // asInterface turns the caller's listener binder back into a callable
                    // IHmLocationListener; a null binder gives a null listener.
                    requestLocationUpdate(request, IHmLocationListener.Stub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeUpdates:
                    data.enforceInterface("com.normezo.watch.location.IHmLocationService");
                    removeUpdates(data.readString());
                    reply.writeNoException();
                    return true;
                // For this code only the descriptor string is written to the reply, with no
                // exception header ahead of it.
                case 1598968902:
                    reply.writeString("com.normezo.watch.location.IHmLocationService");
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy
                implements IHmLocationService
        {
            /**
             * Binder of the serving Stub; every call goes through its transact.
             */
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                this.mRemote = remote;
            }

            public IBinder asBinder()
            {
                return this.mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return "com.normezo.watch.location.IHmLocationService";
            }

            public HmLocation getLastLocation()
                    throws RemoteException
            {
                HmLocation location = null;
                // Both parcels come from the platform pool and are recycled in finally, whether
                // the call succeeds or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.normezo.watch.location.IHmLocationService");
                    // Flag 0 makes this a blocking two-way call; readException rethrows any
                    // exception the Stub side reported, before the result is read.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0){
                        location = (HmLocation)HmLocation.CREATOR.createFromParcel(reply);
                    }
                    return location;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void removeUpdates(String packageName)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.normezo.watch.location.IHmLocationService");
                    data.writeString(packageName);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void requestLocationUpdate(HmLocationRequest request, IHmLocationListener listener, String packageName)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.normezo.watch.location.IHmLocationService");
                    if (request != null)
                    {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }
                    IBinder listenerBinder;
                    if (listener != null)
                        listenerBinder = listener.asBinder();
                    else
                        listenerBinder = null;
                    // A null listener is sent as a null binder, which the Stub turns back into a
                    // null listener.
                    data.writeStrongBinder(listenerBinder);
                    data.writeString(packageName);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
