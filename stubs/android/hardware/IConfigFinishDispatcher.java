// Stand-in for the vendor framework AIDL android.hardware.IConfigFinishDispatcher: the sensor hub
// service reports the end of an algorithm configuration through it. In-process only (no Proxy).
package android.hardware;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IConfigFinishDispatcher extends IInterface {

    void dispatchConfigFinish(int what, String msg, String clientId) throws RemoteException;

    abstract class Stub extends Binder implements IConfigFinishDispatcher {
        private static final String DESCRIPTOR = "android.hardware.IConfigFinishDispatcher";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IConfigFinishDispatcher asInterface(IBinder obj) {
            // Remote binders give null; generated AIDL returns a Proxy.
            return obj == null ? null : (IConfigFinishDispatcher) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
