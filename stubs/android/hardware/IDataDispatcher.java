// Stand-in for the vendor framework AIDL android.hardware.IDataDispatcher: the sensor hub
// service calls it back with a requested health history. In-process only (no Proxy).
package android.hardware;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDataDispatcher extends IInterface {

    void dispatchData(long session, HealthSensorHistoryData data) throws RemoteException;

    abstract class Stub extends Binder implements IDataDispatcher {
        private static final String DESCRIPTOR = "android.hardware.IDataDispatcher";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataDispatcher asInterface(IBinder obj) {
            // Remote binder: null, not a generated Proxy.
            return obj == null ? null : (IDataDispatcher) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
