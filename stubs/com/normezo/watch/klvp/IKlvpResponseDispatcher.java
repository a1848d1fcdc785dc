// Stand-in for the sensor hub service's AIDL com.normezo.watch.klvp.IKlvpResponseDispatcher: the
// service hands each KLVP response back to the client through it. In-process only (no Proxy).
package com.normezo.watch.klvp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IKlvpResponseDispatcher extends IInterface {

    void dispatchResponse(KlvpResponse response) throws RemoteException;

    abstract class Stub extends Binder implements IKlvpResponseDispatcher {
        private static final String DESCRIPTOR = "com.normezo.watch.klvp.IKlvpResponseDispatcher";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IKlvpResponseDispatcher asInterface(IBinder obj) {
            // A binder from another process gives null here, not a Proxy.
            return obj == null ? null : (IKlvpResponseDispatcher) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
