// Stand-in for the device's sensor hub system service (the far side of IHmSensorHubService).
// There is no hub here: it keeps the KLVP requests and algorithm configurations it receives, and
// answers from the values a run sets (current sensor values, the protobuf bytes per KLVP target,
// history, GPS fixes). A start registers it with ServiceManager as "hm_sensor_hub_service".
package com.normezo.watch.sensor;

import android.hardware.HealthSensorHistoryData;
import android.hardware.HmGpsLocationData;
import android.hardware.IConfigFinishDispatcher;
import android.hardware.IDataDispatcher;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;

import com.normezo.watch.klvp.IKlvpResponseDispatcher;
import com.normezo.watch.klvp.KlvpRequest;
import com.normezo.watch.klvp.KlvpResponse;

import java.util.ArrayList;
import java.util.List;

public class SensorHubServiceStandIn extends IHmSensorHubService.Stub {
    private static final byte CMD_GET = 2;

    /** The KLVP requests received, in order. */
    public final List<KlvpRequest> requests = new ArrayList<KlvpRequest>();
    /** {configType, sportType} of each algorithm configuration received, in order. */
    public final List<int[]> algorithmConfigs = new ArrayList<int[]>();
    /** What a GET of a KLVP target answers: the target's protobuf bytes. */
    public final SparseArray<byte[]> targetValues = new SparseArray<byte[]>();
    public SensorDataInfo sensorDataInfo;
    public HealthSensorHistoryData history;
    public byte[] heartHistory;
    public HmGpsLocationData[] gpsLocations;
    public boolean gpsState;
    public int configResult;
    public String configMessage = "";

    private int mLastPairId;
    private long mLastSession;
    private int mLastWakeupClient;

    public synchronized void reset() {
        requests.clear();
        algorithmConfigs.clear();
        targetValues.clear();
        sensorDataInfo = null;
        history = null;
        heartHistory = null;
        gpsLocations = null;
        gpsState = false;
        configResult = 0;
        configMessage = "";
    }

    @Override
    public synchronized int sendKlvpRequest(KlvpRequest request, IKlvpResponseDispatcher dispatcher)
            throws RemoteException {
        requests.add(request);
        int pairId = ++mLastPairId;
        if (dispatcher != null) {
            KlvpResponse response = new KlvpResponse();
            response.pairId = (short) pairId;
            response.cmd = request.cmd;
            response.target = request.target;
            response.responseValues = request.cmd == CMD_GET ? targetValues.get(request.target) : null;
            dispatcher.dispatchResponse(response);
        }
        return pairId;
    }

    @Override
    public synchronized long requestHealthSensorHistory(IBinder token, IDataDispatcher dispatcher)
            throws RemoteException {
        long session = ++mLastSession;
        if (dispatcher != null) {
            dispatcher.dispatchData(session, history);
        }
        return session;
    }

    @Override
    public HealthSensorHistoryData requestHealthSensorHistoryData() {
        return history;
    }

    @Override
    public void releaseHealthSensorHistory(HealthSensorHistoryData data, long sessionId) {
    }

    @Override
    public void releaseHealthSensorHistoryData(HealthSensorHistoryData data) {
    }

    @Override
    public void cancelHealthSensorHistory(int sessionId) {
    }

    @Override
    public byte[] getHeartHistoryData() {
        return heartHistory;
    }

    @Override
    public HmGpsLocationData[] getAllGpsLocation() {
        return gpsLocations;
    }

    @Override
    public void configSLPTUpdate1Hz(boolean enable) {
    }

    @Override
    public void configureSensorhub(int tag, byte[] fragment) {
    }

    @Override
    public void configureSensorHubGps(int mode, IBinder token) {
    }

    @Override
    public void configureSensorHubAlgorithm(int configType, int sportType, float stepFactor, String clientId,
            IConfigFinishDispatcher dispatcher) throws RemoteException {
        configured(configType, sportType, clientId, dispatcher);
    }

    @Override
    public void configureSensorHubAlgorithmWP(int configType, int sportType, Bundle option, String clientId,
            IConfigFinishDispatcher dispatcher) throws RemoteException {
        configured(configType, sportType, clientId, dispatcher);
    }

    private synchronized void configured(int configType, int sportType, String clientId,
            IConfigFinishDispatcher dispatcher) throws RemoteException {
        algorithmConfigs.add(new int[]{configType, sportType});
        if (dispatcher != null) {
            dispatcher.dispatchConfigFinish(configResult, configMessage, clientId);
        }
    }

    @Override
    public synchronized int configureSensorHubWakeupSource(int wakeupSource, boolean enable, float[] value,
            String packageName) {
        return ++mLastWakeupClient;
    }

    @Override
    public boolean getGpsState() {
        return gpsState;
    }

    @Override
    public void syncGpxTrailData(byte[] data, int version) {
    }

    @Override
    public SensorDataInfo getSensorDataInfo() {
        return sensorDataInfo;
    }

    @Override
    public void requestWearDetection(boolean enable, IBinder token) {
    }

    @Override
    public void requestWearDetections(String clientId, boolean enable, IBinder token) {
    }
}
