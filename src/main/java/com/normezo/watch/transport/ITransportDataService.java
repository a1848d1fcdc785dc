/*
 * Defines the Binder contract between a client and the transport service. Through it a client
 * registers and removes data and channel listeners keyed by a string, adds and removes send
 * callbacks, registers a ComponentName together with a string, and passes TransportDataItem
 * objects with or without a leading string. A client calls Stub.asInterface on the service binder
 * and then calls methods on the result. Across processes each call is a Proxy method that marshals
 * its arguments and blocks in transact, and in the service Stub.onTransact decodes them by code
 * and calls the abstract methods a subclass implements. Codes 1 to 9 each pair one Proxy method
 * with one case, and listener arguments travel as live binders the service can call back on.
 */
package com.normezo.watch.transport;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITransportDataService extends IInterface
{
    public static abstract class Stub extends Binder
        implements ITransportDataService
    {
        static class Proxy
            implements ITransportDataService
        {

            public IBinder asBinder()
            {
                return remote;
            }

            /**
             * Uses code 3. The key string is written first and the listener's binder second; a
             * null listener crosses as a null binder, and the Stub's asInterface turns that back
             * into null.
             */
            public void registerChannelListener(String s, ITransportChannelListener itransportchannellistener)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.normezo.watch.transport.ITransportDataService");
                    parcel.writeString(s);
                    IBinder ibinder = null;
                    if(itransportchannellistener != null)
                    {
                        ibinder = itransportchannellistener.asBinder();
                    }
                    // writeStrongBinder passes a live reference rather than a copy, so later
                    // onChannelChanged calls made by the service run back in this process.
                    parcel.writeStrongBinder(ibinder);
                    remote.transact(3, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Uses code 7. Unlike the other two-argument methods, the object is written before the
             * string, and case 7 reads them in that same order.
             */
            public void registerComponentName(ComponentName componentname, String s)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.normezo.watch.transport.ITransportDataService");
                    if(componentname != null)
                    {
                        parcel.writeInt(1);
                        componentname.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    parcel.writeString(s);
                    remote.transact(7, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Uses code 1, with the same layout as registerChannelListener: a key string, then the
             * listener binder or null.
             */
            public void registerDataListener(String s, ITransportDataListener itransportdatalistener)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.normezo.watch.transport.ITransportDataService");
                    parcel.writeString(s);
                    IBinder ibinder = null;
                    if(itransportdatalistener != null)
                    {
                        ibinder = itransportdatalistener.asBinder();
                    }
                    parcel.writeStrongBinder(ibinder);
                    remote.transact(1, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Uses code 5, and only the callback's binder is sent; no key string goes with it.
             */
            public void registersendCallbackListener(ITransportCallbackListener itransportcallbacklistener)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.normezo.watch.transport.ITransportDataService");
                    IBinder ibinder = null;
                    if(itransportcallbacklistener != null)
                    {
                        ibinder = itransportcallbacklistener.asBinder();
                    }
                    parcel.writeStrongBinder(ibinder);
                    remote.transact(5, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Uses code 8. The item is preceded by a 1/0 marker so that null can be sent and the
             * Stub knows whether to call CREATOR.
             */
            public void sendData(TransportDataItem transportdataitem)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.normezo.watch.transport.ITransportDataService");
                    if(transportdataitem != null)
                    {
                        parcel.writeInt(1);
                        transportdataitem.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    remote.transact(8, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Uses code 9. The string is written before the marker and the item, which is the
             * order case 9 reads them.
             */
            public void sendDataTo(String s, TransportDataItem transportdataitem)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.normezo.watch.transport.ITransportDataService");
                    parcel.writeString(s);
                    if(transportdataitem != null)
                    {
                        parcel.writeInt(1);
                        transportdataitem.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    remote.transact(9, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Uses code 4. Only the key crosses, so the listener to drop is identified by its
             * string alone.
             */
            public void unregisterChannelListener(String s)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.normezo.watch.transport.ITransportDataService");
                    parcel.writeString(s);
                    remote.transact(4, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Uses code 2, the counterpart of code 1, and like it takes only the key string.
             */
            public void unregisterDataListener(String s)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.normezo.watch.transport.ITransportDataService");
                    parcel.writeString(s);
                    remote.transact(2, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Uses code 6. Across processes the Stub's asInterface builds a new Proxy on every
             * call, so the object the service receives here is never the one it received at
             * registration; only their asBinder() values match.
             */
            public void unregistersendCallbackListener(ITransportCallbackListener itransportcallbacklistener)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.normezo.watch.transport.ITransportDataService");
                    IBinder ibinder = null;
                    if(itransportcallbacklistener != null)
                    {
                        ibinder = itransportcallbacklistener.asBinder();
                    }
                    parcel.writeStrongBinder(ibinder);
                    remote.transact(6, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            /**
             * The service binder behind every transact in this Proxy; it is set once in the
             * constructor.
             */
            private IBinder remote;

            Proxy(IBinder ibinder)
            {
                remote = ibinder;
            }
        }


        /**
         * Returns null for a null binder. It returns the Stub itself when the service lives in the
         * caller's process, and otherwise returns a new Proxy.
         */
        public static ITransportDataService asInterface(IBinder ibinder)
        {
            if(ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("com.normezo.watch.transport.ITransportDataService");
            if(iinterface != null && (iinterface instanceof ITransportDataService))
                return (ITransportDataService)iinterface;
            else
                return new Proxy(ibinder);
        }

        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Each case checks the token, reads the arguments in exactly the order the matching Proxy
         * method wrote them, calls the abstract method, and then writes the no-exception header
         * that the Proxy's readException consumes. Codes with no case fall to Binder's own
         * handling.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
            throws RemoteException
        {
            switch(i)
            {
            default:
                return super.onTransact(i, parcel, parcel1, j);

            // interface descriptor query
            case 1598968902: 
                parcel1.writeString("com.normezo.watch.transport.ITransportDataService");
                return true;

            case 1:
                parcel.enforceInterface("com.normezo.watch.transport.ITransportDataService");
                // The listener binder is wrapped with asInterface, so a listener from another
                // process becomes a Proxy and calls on it go back to the client.
                registerDataListener(parcel.readString(), com.normezo.watch.transport.ITransportDataListener.Stub.asInterface(parcel.readStrongBinder()));
                parcel1.writeNoException();
                return true;

            case 2:
                parcel.enforceInterface("com.normezo.watch.transport.ITransportDataService");
                unregisterDataListener(parcel.readString());
                parcel1.writeNoException();
                return true;

            case 3:
                parcel.enforceInterface("com.normezo.watch.transport.ITransportDataService");
                registerChannelListener(parcel.readString(), com.normezo.watch.transport.ITransportChannelListener.Stub.asInterface(parcel.readStrongBinder()));
                parcel1.writeNoException();
                return true;

            case 4:
                parcel.enforceInterface("com.normezo.watch.transport.ITransportDataService");
                unregisterChannelListener(parcel.readString());
                parcel1.writeNoException();
                return true;

            case 5:
                parcel.enforceInterface("com.normezo.watch.transport.ITransportDataService");
                registersendCallbackListener(com.normezo.watch.transport.ITransportCallbackListener.Stub.asInterface(parcel.readStrongBinder()));
                parcel1.writeNoException();
                return true;

            case 6:
                parcel.enforceInterface("com.normezo.watch.transport.ITransportDataService");
                unregistersendCallbackListener(com.normezo.watch.transport.ITransportCallbackListener.Stub.asInterface(parcel.readStrongBinder()));
                parcel1.writeNoException();
                return true;

            case 7:
                parcel.enforceInterface("com.normezo.watch.transport.ITransportDataService");
                ComponentName componentname;
                // A zero marker means the client passed null, and registerComponentName receives
                // null without any parsing.
                if(parcel.readInt() != 0)
                    componentname = (ComponentName)ComponentName.CREATOR.createFromParcel(parcel);
                else
                    componentname = null;
                registerComponentName(componentname, parcel.readString());
                parcel1.writeNoException();
                return true;

            case 8:
                parcel.enforceInterface("com.normezo.watch.transport.ITransportDataService");
                TransportDataItem transportdataitem1;
                if(parcel.readInt() != 0)
                    transportdataitem1 = (TransportDataItem)TransportDataItem.CREATOR.createFromParcel(parcel);
                else
                    transportdataitem1 = null;
                sendData(transportdataitem1);
                parcel1.writeNoException();
                return true;

            case 9:
                parcel.enforceInterface("com.normezo.watch.transport.ITransportDataService");
                // The string comes before the marker in the parcel, so it has to be read first;
                // reading the item first would misalign every later read.
                String s = parcel.readString();
                TransportDataItem transportdataitem;
                if(parcel.readInt() != 0)
                    transportdataitem = (TransportDataItem)TransportDataItem.CREATOR.createFromParcel(parcel);
                else
                    transportdataitem = null;
                sendDataTo(s, transportdataitem);
                parcel1.writeNoException();
                return true;
            }
        }

        public Stub()
        {
            // Attaching the descriptor lets asInterface find this object without marshalling when
            // the client shares its process.
            attachInterface(this, "com.normezo.watch.transport.ITransportDataService");
        }
    }


    /**
     * When these methods are reached through onTransact they run on the process's Binder threads,
     * so calls from several clients can overlap.
     */
    public abstract void registerChannelListener(String s, ITransportChannelListener itransportchannellistener)
        throws RemoteException;

    public abstract void registerComponentName(ComponentName componentname, String s)
        throws RemoteException;

    public abstract void registerDataListener(String s, ITransportDataListener itransportdatalistener)
        throws RemoteException;

    public abstract void registersendCallbackListener(ITransportCallbackListener itransportcallbacklistener)
        throws RemoteException;

    /**
     * Receives null when the caller passed null, because case 8 maps a zero marker to null.
     */
    public abstract void sendData(TransportDataItem transportdataitem)
        throws RemoteException;

    public abstract void sendDataTo(String s, TransportDataItem transportdataitem)
        throws RemoteException;

    public abstract void unregisterChannelListener(String s)
        throws RemoteException;

    public abstract void unregisterDataListener(String s)
        throws RemoteException;

    public abstract void unregistersendCallbackListener(ITransportCallbackListener itransportcallbacklistener)
        throws RemoteException;
}
