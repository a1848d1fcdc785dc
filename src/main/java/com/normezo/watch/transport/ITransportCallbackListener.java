/*
 * Defines a binder callback through which the transport service reports a DataTransportResult for
 * a sent item. The client process extends Stub and passes the object across. The service holds a
 * Proxy, whose onResultBack writes a presence flag and then the result parcel. Stub.onTransact
 * reads that same layout and calls the local implementation.
 */
package com.normezo.watch.transport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITransportCallbackListener extends IInterface
{
  public abstract void onResultBack(DataTransportResult result)
    throws RemoteException;
// 内部类
public static abstract class Stub extends Binder implements ITransportCallbackListener {
    private static final String DESCRIPTOR = "com.normezo.watch.transport.ITransportCallbackListener";
    static final int TRANSACTION_onResultBack = 1;

    public Stub()
    {
      attachInterface(this, "com.normezo.watch.transport.ITransportCallbackListener");
    }

    /**
     * Returns the local object when the binder lives in this process, avoiding parceling;
     * otherwise wraps it in a Proxy.
     */
    public static ITransportCallbackListener asInterface(IBinder binder)
    {
      if (binder == null)
      {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof ITransportCallbackListener))) {
          return (ITransportCallbackListener)localInterface;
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
      // Answers a descriptor query with the interface name, without calling the implementation.
      case 1598968902:
        reply.writeString(DESCRIPTOR);
        return true;
      case 1:
        data.enforceInterface(DESCRIPTOR);
        DataTransportResult result = null;
        // The leading int marks whether a result follows; 0 means null, matching what Proxy
        // writes.
        if (data.readInt() != 0) {
            result = (DataTransportResult)DataTransportResult.CREATOR.createFromParcel(data);
        }
        onResultBack(result);
        reply.writeNoException();
      }
      return true;
    }

    private static class Proxy implements ITransportCallbackListener
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      /**
       * Returns the remote binder, so two proxies for one callback compare equal by asBinder,
       * which the service's unregister relies on.
       */
      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public String getInterfaceDescriptor()
      {
        return ITransportCallbackListener.Stub.DESCRIPTOR;
      }

      public void onResultBack(DataTransportResult result) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(ITransportCallbackListener.Stub.DESCRIPTOR);
          if (result != null){
            data.writeInt(1);
            result.writeToParcel(data, 0);
          }else {
            data.writeInt(0);
          }
          // Flags 0 make a two-way call that blocks until the callee replies; readException then
          // rethrows any exception raised on the other side.
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          return ;
        } finally{
            // The parcels come from a shared pool, so they are recycled in finally even when the
            // transaction throws.
            reply.recycle();
            data.recycle();
        }
      }
    }
  }
}
