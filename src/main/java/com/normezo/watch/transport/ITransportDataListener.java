/*
 * Delivers one TransportDataItem, or null, from one process to a listener in another over Binder.
 * Stub.asInterface hands back the local Stub when the binder lives in this process, and otherwise
 * wraps it in a Proxy. Proxy.onDataReceived writes the token, a null marker and the item's own
 * parcel form, then makes a blocking transact with code 1. Stub.onTransact checks the token,
 * rebuilds the item through TransportDataItem.CREATOR and passes it to the subclass. The marker
 * and the field order must stay the same on both sides.
 */
package com.normezo.watch.transport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITransportDataListener extends IInterface
{
    public static abstract class Stub extends Binder
        implements ITransportDataListener
    {
        static class Proxy
            implements ITransportDataListener
        {

            public IBinder asBinder()
            {
                return remote;
            }

            public void onDataReceived(TransportDataItem transportdataitem)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.normezo.watch.transport.ITransportDataListener");
                    // A leading int of 1 means an item follows and 0 means null. The Stub reads
                    // this marker before it calls CREATOR, so an item is never parsed from an
                    // empty slot.
                    if(transportdataitem != null)
                    {
                        parcel.writeInt(1);
                        // The item appends its URI string, creation time and bundle right after
                        // the marker, in the order its Parcel constructor reads them back.
                        transportdataitem.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    // Flags 0 make this synchronous, so the caller blocks until onDataReceived has
                    // run remotely and the reply's exception header is available to readException.
                    remote.transact(1, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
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


        public static ITransportDataListener asInterface(IBinder ibinder)
        {
            if(ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("com.normezo.watch.transport.ITransportDataListener");
            if(iinterface != null && (iinterface instanceof ITransportDataListener))
                return (ITransportDataListener)iinterface;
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
                parcel1.writeString("com.normezo.watch.transport.ITransportDataListener");
                return true;

            case 1:
                parcel.enforceInterface("com.normezo.watch.transport.ITransportDataListener");
                TransportDataItem transportdataitem;
                // A zero marker hands null to onDataReceived, so implementations have to accept a
                // null item.
                if(parcel.readInt() != 0)
                    transportdataitem = (TransportDataItem)TransportDataItem.CREATOR.createFromParcel(parcel);
                else
                    transportdataitem = null;
                onDataReceived(transportdataitem);
                parcel1.writeNoException();
                return true;
            }
        }

        public Stub()
        {
            // Attaching the descriptor is what lets queryLocalInterface in asInterface recognise a
            // same-process listener.
            attachInterface(this, "com.normezo.watch.transport.ITransportDataListener");
        }
    }


    public abstract void onDataReceived(TransportDataItem transportdataitem)
        throws RemoteException;
}
