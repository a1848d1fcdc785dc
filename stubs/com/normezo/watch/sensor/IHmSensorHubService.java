// Stand-in for the system service AIDL com.normezo.watch.sensor.IHmSensorHubService (the sensor
// hub service registered as "hm_sensor_hub_service"). The methods the client calls; in-process
// only (no Proxy): asInterface returns the local implementation of the binder.
package com.normezo.watch.sensor;

import android.hardware.HealthSensorHistoryData;
import android.hardware.HmGpsLocationData;
import android.hardware.IConfigFinishDispatcher;
import android.hardware.IDataDispatcher;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.normezo.watch.klvp.IKlvpResponseDispatcher;
import com.normezo.watch.klvp.KlvpRequest;

public interface IHmSensorHubService extends IInterface {

    int sendKlvpRequest(KlvpRequest request, IKlvpResponseDispatcher dispatcher) throws RemoteException;

    long requestHealthSensorHistory(IBinder token, IDataDispatcher dispatcher) throws RemoteException;

    HealthSensorHistoryData requestHealthSensorHistoryData() throws RemoteException;

    void releaseHealthSensorHistory(HealthSensorHistoryData data, long sessionId) throws RemoteException;

    void releaseHealthSensorHistoryData(HealthSensorHistoryData data) throws RemoteException;

    void cancelHealthSensorHistory(int sessionId) throws RemoteException;

    byte[] getHeartHistoryData() throws RemoteException;

    HmGpsLocationData[] getAllGpsLocation() throws RemoteException;

    void configSLPTUpdate1Hz(boolean enable) throws RemoteException;

    void configureSensorhub(int tag, byte[] fragment) throws RemoteException;

    void configureSensorHubGps(int mode, IBinder token) throws RemoteException;

    void configureSensorHubAlgorithm(int configType, int sportType, float stepFactor, String clientId,
            IConfigFinishDispatcher dispatcher) throws RemoteException;

    void configureSensorHubAlgorithmWP(int configType, int sportType, Bundle option, String clientId,
            IConfigFinishDispatcher dispatcher) throws RemoteException;

    int configureSensorHubWakeupSource(int wakeupSource, boolean enable, float[] value, String packageName)
            throws RemoteException;

    boolean getGpsState() throws RemoteException;

    void syncGpxTrailData(byte[] data, int version) throws RemoteException;

    SensorDataInfo getSensorDataInfo() throws RemoteException;

    void requestWearDetection(boolean enable, IBinder token) throws RemoteException;

    void requestWearDetections(String clientId, boolean enable, IBinder token) throws RemoteException;

    abstract class Stub extends Binder implements IHmSensorHubService {
        private static final String DESCRIPTOR = "com.normezo.watch.sensor.IHmSensorHubService";

        /**
         * There is no onTransact, so calls from another process reach none of these methods,
         * unlike a generated AIDL Stub.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHmSensorHubService asInterface(IBinder obj) {
            // A binder from another process gives null here; generated AIDL code would return a
            // Proxy.
            return obj == null ? null : (IHmSensorHubService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
