/*
 * Defines a one-method Binder callback whose renew call returns a boolean across processes. Stub
 * receives the call in onTransact, runs renew and writes the answer as an int 1 or 0 after the
 * no-exception status. Proxy sends an interface token with no arguments, waits for the reply and
 * turns a nonzero int back into true.
 */
package com.normezo.advertise;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDataSendListener extends IInterface {
    boolean renew() throws RemoteException;

    public abstract static class Stub extends Binder implements IDataSendListener {
        private static final String DESCRIPTOR = "com.normezo.advertise.IDataSendListener";
        static final int TRANSACTION_renew = 1;

        public Stub() {
            // Attaching under DESCRIPTOR lets asInterface hand back this object directly, without
            // a Proxy, for in-process callers.
            this.attachInterface(this, "com.normezo.advertise.IDataSendListener");
        }

        public static IDataSendListener asInterface(IBinder binder) {
            IDataSendListener listener = null;
            if (binder == null) {
                listener = null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (iInterface != null && iInterface instanceof IDataSendListener) {
                    listener = (IDataSendListener) iInterface;
                } else {
                    // Any binder without a local IDataSendListener, such as one from another
                    // process, is wrapped so that renew goes through transact.
                    listener = new Stub.Proxy(binder);
                }
            }
            return listener;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int transact, Parcel data, Parcel reply, int flag) throws RemoteException {
            boolean result;
            switch (transact) {
                case TRANSACTION_renew:
                    data.enforceInterface(DESCRIPTOR);
                    boolean renewed = this.renew();
                    reply.writeNoException();
                    // Booleans travel as ints: true becomes 1 and false 0, widened to int by
                    // writeInt.
                    byte value;
                    if (renewed) {
                        value = 1;
                    } else {
                        value = 0;
                    }

                    reply.writeInt(value);
                    result = true;
                    break;
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;
                default:
                    result = super.onTransact(transact, data, reply, flag);
            }

            return result;
        }

        private static class Proxy implements IDataSendListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.normezo.advertise.IDataSendListener";
            }

            public boolean renew() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int value;
                try {
                    data.writeInterfaceToken("com.normezo.advertise.IDataSendListener");
                    // Flag 0 makes this a blocking call that waits for the stub's reply, and the
                    // code 1 must equal TRANSACTION_renew.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    // The int is read only after readException, matching the stub's write order:
                    // status first, then the value.
                    value = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                // Any nonzero int counts as true, so 1 gives true and 0 gives false.
                return value != 0;
            }
        }
    }
}
