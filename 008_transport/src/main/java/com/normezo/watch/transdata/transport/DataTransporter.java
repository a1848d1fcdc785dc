/*
 * Connects one Transporter channel to per-package IDataListener clients that DataService looks up
 * by package name. Items with the phone_user_data action go to requestUserData on a task-manager
 * worker thread. A TRIGGER request becomes a broadcast. Any other request is answered by the
 * package's client, and the reply goes back on the user_data action. If that package has no client
 * yet, the request is saved with a timestamp, and registerNew retries it for up to
 * DATA_STATE_WAIT_MAX_TIME seconds. The state, saved request and timestamp fields hold that
 * pending retry. Items with phone_data_result are passed to the client's onDataResult, and
 * sendTrigger starts a sync for one target package.
 */
package com.normezo.watch.transdata.transport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transdata.DataService;
import com.normezo.watch.transdata.DataTrans;
import com.normezo.watch.transdata.IDataListener;
import com.normezo.watch.transdata.RegisterNewListener;
import com.normezo.watch.transdata.TLog;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class DataTransporter implements RegisterNewListener, Transporter.ChannelListener,
        Transporter.DataListener, Transporter.ServiceConnectionListener {

    private static final String TRANSPORTER_MODULE_NAME = "com.normezo.watch.companion.syncdata";
    private static final int DATA_STATE_EMPTY = 0;
    private static final int DATA_STATE_WAIT_CLIENT = 1;
    /**
     * Measured in seconds and compared with a gap between epoch-second values: a request saved at
     * second 1000 can still be retried at second 1015, but at 1016 the gap is 16 > 15 and the
     * request is dropped.
     */
    private static final int DATA_STATE_WAIT_MAX_TIME = 15;
    /**
     * Holds DATA_STATE_EMPTY or DATA_STATE_WAIT_CLIENT, and is set to WAIT_CLIENT only when a
     * request is saved because its package has no client.
     */
    private int mDataTransporterState = 0;
    /**
     * Epoch seconds at which mLastRequestData was saved; it is only read while the state is
     * WAIT_CLIENT.
     */
    private long mDataTransporterStateWaitTime = 0;
    private DataService mDataService;
    private Transporter mTransporter;
    private TaskManager taskManager;

    /**
     * Holds at most one pending request, and requestUserData clears it on each new request, so
     * only the latest request can wait for a client.
     */
    private RequestData mLastRequestData = null;

    /**
     * The constructor starts the Transporter connection right away, so the service must be able to
     * hand out its Transporter when this object is built.
     */
    public DataTransporter(DataService service) {
        this.mDataService = service;
        init();
    }

    /**
     * The timestamp is left alone because reRequestUserData reads it only after the state is set
     * back to WAIT_CLIENT, and that step writes a new timestamp.
     */
    private void clearDataStateWait() {
        mDataTransporterState = DATA_STATE_EMPTY;
        mLastRequestData = null;
    }

    private void init() {
        this.taskManager = new TaskManager("data_transporter_tasks");
        // The Transporter is obtained with the service as context, and the fixed module name
        // selects the channel that this instance both listens on and sends on.
        mTransporter = Transporter.get(mDataService, TRANSPORTER_MODULE_NAME);
        mTransporter.addDataListener(this);
        mTransporter.addChannelListener(this);
        mTransporter.addServiceConnectionListener(this);
        // All three listeners are added before the connection is requested.
        mTransporter.connectTransportService();
    }

    /**
     * Runs on a worker task, and the client's getData can throw RemoteException. In that case
     * nothing is sent and the exception is only printed.
     */
    private void requestDataToClient(RequestData requestData, IDataListener mClient) {

        try {
            final String sessionId = requestData.getSessionId();
            /**
             * add wakelock
             */
            PowerManager tPowerManager = (PowerManager) mDataService.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the client builds its data, and the
            // 45-second timeout frees it even if getData never returns.
            PowerManager.WakeLock tWakeLock = tPowerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, "Sync_getData_wakelock-DataTrans");
            tWakeLock.acquire(45 * 1000);
            TLog.pro("get data wakeLock.acquire ...");
            //数据处理
            DataTrans trans = mClient.getData(String.valueOf(sessionId), requestData.getDataType(), requestData.getRequestInfo());

            // The wake lock covers only the client call; building the bundle and sending it happen
            // after it is released.
            tWakeLock.release();
            TLog.pro("get data wakeLock.release ...");

            // The common headers are added first so that getSendHeaders below already contains
            // them.
            trans.addPublicHeaders(String.valueOf(sessionId));
            TLog.data(requestData.getSessionId(), "get data from " + requestData.getPkgName());
            LinkedHashMap sendHeaders = trans.getSendHeaders();
            DataBundle dataBundle = new DataBundle();
            // The keys "data" and "headers" match the ones the receiving side reads in
            // requestUserData and requestUserDataResult.
            dataBundle.putByteArray("data", trans.getData());
            dataBundle.putSerializable("headers", sendHeaders);

            TLog.data(sessionId, "ACTION_USER_SEND_DATA" + "---" +
                    "Header:" + sendHeaders.toString() +
                    " " + ",data_length:" + (trans.getData() == null ? 0 : trans.getData().length));
            // The package name is used only in the send log lines, not as a destination.
            sendDataToBle(sessionId, "com.normezo.watch.user_data", dataBundle, requestData.getPkgName());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing first means that a request with null data still drops any earlier pending request
     * before it returns.
     */
    private void requestUserData(DataBundle dataBundle) {
        clearDataStateWait();
        RequestData requestData = null;
        try {
            byte[] rawData = dataBundle.getByteArray("data");
            if (rawData == null) {
                return;
            }
            // UTF-8 is always supported, so the catch branch below exists only because the checked
            // exception must be handled.
            String data = new String(rawData, "UTF-8");
            final HashMap<String, String> headers = (HashMap<String, String>) dataBundle.getSerializable("headers");
            requestData = new RequestData(headers, data);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        final String datatype = requestData.getDataType();
        // A TRIGGER request is not passed to any client; it only broadcasts the channel-prepare
        // intent.
        if (TextUtils.equals(datatype, "TRIGGER")) {
            //收到assist的trigger，唤醒新通道
            TLog.data(requestData.getSessionId(), "---TRIGGER FROM ASSIST---");
            mDataService.sendBroadcast(new Intent("com.normezo.watch.trans_new_channel_prepare"));
        } else {

            TLog.data(requestData.getSessionId(),
                    "request user data:" + datatype + ":::" + requestData.getPkgName());
            IDataListener mClient = mDataService.getClientForPkg(requestData.getPkgName());
            if (mClient != null) {
                requestDataToClient(requestData, mClient);
            } else {
                TLog.data(requestData.getSessionId(), datatype + ": no client ...and save ...");
                // Saving the request and a timestamp lets reRequestUserData deliver it once a
                // client for this package registers.
                mLastRequestData = requestData;
                mDataTransporterState = DATA_STATE_WAIT_CLIENT;
                mDataTransporterStateWaitTime = (System.currentTimeMillis() / 1000);
            }
        }


    }

    /**
     * Parses a result the same way as a request and forwards it only if the package has a client;
     * otherwise the result is dropped.
     */
    private void requestUserDataResult(DataBundle dataBundle) {
        ResultData resultData = null;
        try {
            byte[] rawData = dataBundle.getByteArray("data");
            if (rawData == null) {
                return;
            }
            String data = new String(rawData, "UTF-8");
            final HashMap<String, String> headers = (HashMap<String, String>) dataBundle.getSerializable("headers");

            resultData = new ResultData(headers, data);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return;
        }
        TLog.data(resultData.getSessionId(), "result user data," + resultData.getPkgName());
        IDataListener mClient = mDataService.getClientForPkg(resultData.getPkgName());
        if (mClient != null) {
            try {
                mClient.onDataResult(String.valueOf(resultData.getSessionId()), resultData.getDataType(), resultData.getResultInfo());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The state is reset to EMPTY even when no client was found, which ends any pending retry.
        // mLastRequestData keeps its value but is ignored, because reRequestUserData checks the
        // state first.
        mDataTransporterState = DATA_STATE_EMPTY;

    }

    /**
     * Returns without sending if there is no Transporter. Otherwise the send is asynchronous, and
     * the callback only logs the outcome, treating result code 0 as success.
     */
    private void sendDataToBle(final String sessionId, String action, DataBundle data, final String clientId) {
        if (mTransporter == null) {
            return;
        }
        mTransporter.send(action, data, new Transporter.DataSendResultCallback() {
            @Override
            public void onResultBack(DataTransportResult dataTransportResult) {
                if (dataTransportResult.getResultCode() == 0) {
                    TLog.data(sessionId, "send data to ble successful," + clientId);
                } else {
                    TLog.data(sessionId, "send data to ble failed ,code:" + dataTransportResult.getResultCode() + ",client:" + clientId);
                }
            }
        });
        TLog.data(sessionId, "send data to ble ..., client:" + clientId);
    }


    @Override
    public void onChannelChanged(boolean b) {
        TLog.pro("transporter onChannelChanged :" + b);
    }

    @Override
    public void onDataReceived(TransportDataItem transportDataItem) {
        // Only the log call is guarded; getAction is called again below without a guard.
        try {
            TLog.pro("DataService onDataReceived : " + transportDataItem.getAction());
        } catch (Exception e) {
            TLog.pro(e.toString());
        }
        String action = transportDataItem.getAction();
        final DataBundle data = transportDataItem.getData();
        // An item is dropped here only when both action and data are null; actions that match
        // neither branch are ignored below.
        if (action == null && data == null) {
            return;
        }
        if (TextUtils.equals(action, "com.normezo.watch.phone_user_data")) {
            // Each request is queued on the task manager as a worker-thread task, so the client
            // call and wake lock never run on the thread that delivered the item.
            taskManager.next(new Task(Task.RunningStatus.WORK_THREAD) {
                @Override
                public TaskOperation onExecute(TaskOperation param) {
                    requestUserData(data);
                    return null;
                }
            }).execute();
        } else if (TextUtils.equals(action, "com.normezo.watch.phone_data_result")) {
            taskManager.next(new Task(Task.RunningStatus.WORK_THREAD) {
                @Override
                public TaskOperation onExecute(TaskOperation param) {
                    requestUserDataResult(data);
                    return null;
                }
            }).execute();
        }

    }


    @Override
    public void onServiceConnected(Bundle bundle) {
        TLog.pro("transporter onServiceConnected");
    }

    @Override
    public void onServiceConnectionFailed(Transporter.ConnectionResult connectionResult) {
        TLog.pro("transporter onServiceConnectionFailed");
    }

    @Override
    public void onServiceDisconnected(Transporter.ConnectionResult connectionResult) {
        TLog.pro("transporter onServiceDisconnected");
    }


    @Override
    public void registerNew(String pkgName) {

        //收到新通道的注册时，如果此时有未发送的数据，则再次尝试
        reRequestUserData();
    }

    /**
     * Public, so it can also be called outside registerNew. If the wait has expired or no request
     * is saved, the state is cleared. If the package still has no client, the state is kept, so a
     * later registration can retry before the timeout.
     */
    public void reRequestUserData() {
        if (mDataTransporterState == DATA_STATE_WAIT_CLIENT) {
            final long nowTime = (System.currentTimeMillis() / 1000);
            if (nowTime - mDataTransporterStateWaitTime > DATA_STATE_WAIT_MAX_TIME) {
                clearDataStateWait();
                return;
            }

            if (mLastRequestData == null) {
                clearDataStateWait();
                return;
            }

            RequestData requestData = mLastRequestData;
            IDataListener mClient = mDataService.getClientForPkg(requestData.getPkgName());
            if (mClient != null) {
                TLog.data(requestData.getSessionId(), requestData.getDataType() + "--- send again ...");
                requestDataToClient(requestData, mClient);
                // Cleared after the send so that a later registration does not deliver the same
                // request a second time.
                clearDataStateWait();
            }
        }
    }

    //trigger
    public void sendTrigger(String pkg) {
        // The session id is the current time in milliseconds, the headers hold only that id, and
        // the payload is the bytes of "0". TargetPackages names the single package that should
        // respond on the RequestSyncData action.
        DataBundle dataBundle = new DataBundle();
        final long sessionId = System.currentTimeMillis();
        // A LinkedHashMap keeps the headers in insertion order when they are serialized.
        HashMap<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("sessionId", String.valueOf(sessionId));
        dataBundle.putSerializable("headers", headers);
        dataBundle.putByteArray("data", String.valueOf(0).getBytes());
        dataBundle.putStringArray("TargetPackages", new String[]{pkg});
        TLog.data(String.valueOf(sessionId), "Trigger:" + pkg);
        sendDataToBle(String.valueOf(sessionId), "com.normezo.watch.companion.RequestSyncData", dataBundle, pkg);
    }

}
