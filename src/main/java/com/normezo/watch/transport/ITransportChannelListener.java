/*
 * Defines a binder callback that tells a client whether the transport channel is available. The
 * service calls onChannelChanged on a Proxy, which sends the boolean as an int. The client's Stub
 * decodes it in onTransact and calls its own onChannelChanged. It follows the same Stub and Proxy
 * pattern as ITransportCallbackListener, with a boolean in place of a parcelable.
 */
package com.normezo.watch.transport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITransportChannelListener extends IInterface
{
  public abstract void onChannelChanged(boolean available)
    throws RemoteException;
public static abstract class Stub extends Binder implements ITransportChannelListener {
      private static final String DESCRIPTOR = "com.normezo.watch.transport.ITransportChannelListener";
      static final int TRANSACTION_onChannelChanged = 1;

      public Stub()
      {
        attachInterface(this, "com.normezo.watch.transport.ITransportChannelListener");
      }

      /**
       * Returns the local object when caller and callee share a process; otherwise wraps the
       * binder in a Proxy.
       */
      public static ITransportChannelListener asInterface(IBinder binder)
      {
        if (binder == null)
        {
          return null;
        }
        IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
        if ((localInterface != null) && ((localInterface instanceof ITransportChannelListener))) {
            return (ITransportChannelListener)localInterface;
        }
        return new Proxy(binder);
      }

      public IBinder asBinder()
      {
        return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
      {
        switch (code)
        {
        default:
          return super.onTransact(code, data, reply, flags);
        // Replies with the interface descriptor for a descriptor query.
        case 1598968902:
          reply.writeString(DESCRIPTOR);
          return true;
        case 1:
          data.enforceInterface(DESCRIPTOR);
          boolean available = false;
          // Any nonzero int decodes as true; Proxy writes only 1 or 0.
          if (data.readInt() != 0) {
            available = true;
          }
          onChannelChanged(available);
          reply.writeNoException();
	}
      
        return true;
      }

      private static class Proxy implements ITransportChannelListener
      {
        private IBinder mRemote;

        Proxy(IBinder remote)
        {
          this.mRemote = remote;
        }

        /**
         * The remote binder is the identity to compare when matching listeners.
         */
        public IBinder asBinder()
        {
          return this.mRemote;
        }

        public String getInterfaceDescriptor()
        {
          return ITransportChannelListener.Stub.DESCRIPTOR;
        }

        public void onChannelChanged(boolean available) throws RemoteException
        {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken(ITransportChannelListener.Stub.DESCRIPTOR);
            if (available){
            data.writeInt(1);
            } else{
            data.writeInt(0);
            }
            // A two-way call that waits for the listener. If the listener process has died, it
            // throws DeadObjectException, which the service uses to drop the listener.
            this.mRemote.transact(1, data, reply, 0);
            reply.readException();
          }
          finally
          {
            // Recycled in finally so the pooled parcels return even if transact throws.
            reply.recycle();
            data.recycle();
          }
        }
      }
    }

}
