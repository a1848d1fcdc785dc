/*
 * Carries one boolean callback between processes over Binder. Stub.asInterface turns an IBinder
 * into a listener: a binder in this process comes back as its own Stub, and any other binder is
 * wrapped in a Proxy. Proxy.onChannelChanged writes the interface token and the flag, then calls
 * transact with code 1. Stub.onTransact checks the token, reads the flag back and calls the
 * subclass's onChannelChanged.
 */
package com.normezo.watch.transport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITransportChannelListener extends IInterface
{
    public static abstract class Stub extends Binder
        implements ITransportChannelListener
    {
        static class Proxy
            implements ITransportChannelListener
        {

            public IBinder asBinder()
            {
                return remote;
            }

            public void onChannelChanged(boolean flag)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                int i;
                try
                {
                    parcel.writeInterfaceToken("com.normezo.watch.transport.ITransportChannelListener");
                    // The flag goes over the wire as an int, 1 or 0, because the Stub side decodes
                    // it with readInt.
                    if(flag)
                        i = 1;
                    else
                        i = 0;
                    parcel.writeInt(i);
                    // Flag 0 makes this a two-way call, so the caller waits until the remote
                    // onChannelChanged returns; readException then rethrows any exception the
                    // other side wrote into the reply.
                    remote.transact(1, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    // Both parcels go back to the pool even when transact throws RemoteException,
                    // and neither may be touched afterwards.
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            private IBinder remote;

            Proxy(IBinder ibinder)
            {
                remote = ibinder;
            }
        }


        public static ITransportChannelListener asInterface(IBinder ibinder)
        {
            if(ibinder == null)
                return null;
            // Only the object attached in the Stub constructor matches this descriptor, so a
            // same-process caller gets the Stub directly and nothing is marshalled.
            IInterface iinterface = ibinder.queryLocalInterface("com.normezo.watch.transport.ITransportChannelListener");
            if(iinterface != null && (iinterface instanceof ITransportChannelListener))
                return (ITransportChannelListener)iinterface;
            else
                return new Proxy(ibinder);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
            throws RemoteException
        {
            switch(i)
            {
            default:
                return super.onTransact(i, parcel, parcel1, j);

            // interface descriptor query
            case 1598968902: 
                parcel1.writeString("com.normezo.watch.transport.ITransportChannelListener");
                return true;

            case 1:
                parcel.enforceInterface("com.normezo.watch.transport.ITransportChannelListener");
                boolean flag;
                // Any non-zero int reads as true, which is looser than the 1/0 that Proxy writes.
                if(parcel.readInt() != 0)
                    flag = true;
                else
                    flag = false;
                onChannelChanged(flag);
                parcel1.writeNoException();
                return true;
            }
        }

        public Stub()
        {
            attachInterface(this, "com.normezo.watch.transport.ITransportChannelListener");
        }
    }


    public abstract void onChannelChanged(boolean flag)
        throws RemoteException;
}
