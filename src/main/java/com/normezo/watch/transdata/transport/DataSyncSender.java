/*
 * Owns one Transporter, opened under the decimal string of transporterId. It sends bundles on it,
 * and each send result is only logged. Incoming items with the phone_user_data or
 * phone_data_result action are queued on a task manager and run on worker threads. They are handed
 * to the Sender passed at construction, which DataSyncClient implements to process the bundles.
 * The Transporter and task manager are created in the constructor, so the object can send as soon
 * as it is built.
 */
package com.normezo.watch.transdata.transport;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transdata.TLog;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;

public class DataSyncSender implements Transporter.DataListener, Transporter.ChannelListener, Transporter.ServiceConnectionListener {
    public Transporter transporter;
    public TaskManager taskManager;
    public Sender sender;

    // transporter id
    public int transporterId;

    // context
    public Context context;

    /**
     * The sender must be non-null when items arrive, because the receive tasks call it without a
     * check.
     */
    public DataSyncSender(Context context, int transporterId, Sender sender) {
        this.context = context;
        this.transporterId = transporterId;
        this.sender = sender;
        initTransporter();
    }

    // lets the receive tasks reach the callback
    public static Sender getSender(DataSyncSender dataSyncSender) {
        return dataSyncSender.sender;
    }

    public final void initTransporter() {
        taskManager = new TaskManager("data_transporter_tasks");
        // An id of 7, for example, opens the Transporter under the module name "7".
        transporter = Transporter.get(this.context, String.valueOf(this.transporterId));
        // The data listener is added before connecting, while the channel and connection listeners
        // are added after the connect call.
        transporter.addDataListener(this);
        transporter.connectTransportService();
        transporter.addChannelListener(this);
        transporter.addServiceConnectionListener(this);
    }


    /**
     * Returns without sending if there is no Transporter. The result callback runs later and only
     * logs whether the code equals RESULT_OK.
     */
    public void sendDataToBle(final String sessionId, String action, DataBundle data) {
        if (transporter == null) {
            return;
        }
        transporter.send(action, data, new Transporter.DataSendResultCallback() {
            @Override
            public void onResultBack(DataTransportResult dataTransportResult) {
                if (dataTransportResult.getResultCode() == DataTransportResult.RESULT_OK) {
                    TLog.data(sessionId, "send data to ble successful");
                } else {
                    TLog.data(sessionId, "send data to ble failed ,code:" + dataTransportResult.getResultCode());
                }
            }
        });
        TLog.data(sessionId, "send data to ble ...");
    }

    @Override
    public void onChannelChanged(boolean b) {
        // Only a change to false is logged; a change to true is silent.
        if (!b) {
            TLog.pro("transporter onChannelChanged :" + b);
        }
    }

    @Override
    public void onDataReceived(TransportDataItem transportDataItem) {
        String action = transportDataItem.getAction();
        final DataBundle data = transportDataItem.getData();
        // As in DataTransporter, an item is dropped only when both fields are null, and any other
        // action falls through both branches unhandled.
        if (action == null && data == null) {
            return;
        }
        if (TextUtils.equals(action, "com.normezo.watch.phone_user_data")) {
            // Each matching item is queued as its own worker-thread task, so the Sender's work
            // does not run on the thread that delivered the item.
            taskManager.next(new Task(Task.RunningStatus.WORK_THREAD) {
                @Override
                public TaskOperation onExecute(TaskOperation operation) {
                    getSender(DataSyncSender.this).requestUserData(data);
                    return null;
                }
            }).execute();
        } else if (TextUtils.equals(action, "com.normezo.watch.phone_data_result")) {
            taskManager.next(new Task(Task.RunningStatus.WORK_THREAD) {
                @Override
                public TaskOperation onExecute(TaskOperation operation) {
                    getSender(DataSyncSender.this).requestUserDataResult(data);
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

    // interface
    public interface Sender {
        /**
         * Called on a task-manager worker thread with the received bundle as-is; parsing it and
         * handling null data are up to the implementer.
         */
        void requestUserData(DataBundle dataBundle);

        void requestUserDataResult(DataBundle dataBundle);
    }
}
