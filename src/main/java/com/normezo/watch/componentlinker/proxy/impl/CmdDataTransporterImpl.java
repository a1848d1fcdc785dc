/*
 * Carries commands, bundles and raw byte arrays over one Transporter opened under a fixed action
 * name, for a single target component. Each outgoing bundle is stamped with the target name and a
 * KEY_TYPE code. Incoming items pass through a data listener that drops other actions, null
 * bundles and bundles addressed to another target, then dispatches by type to the
 * ServerDataReceiver. A channel listener forwards connect and disconnect changes to an optional
 * LinkerStateCallback. The constructor opens the transport and registers listeners. release
 * disconnects and nulls it, after which every send method throws IllegalStateException.
 */
package com.normezo.watch.componentlinker.proxy.impl;

import android.content.Context;
import android.util.Log;

import com.normezo.watch.componentlinker.Constant;
import com.normezo.watch.componentlinker.proxy.CmdTransporter;
import com.normezo.watch.componentlinker.proxy.DataStreamTransporter;
import com.normezo.watch.componentlinker.proxy.LinkerStateCallback;
import com.normezo.watch.componentlinker.proxy.ServerDataReceiver;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;

public class CmdDataTransporterImpl implements CmdTransporter, DataStreamTransporter {
    private static final String TAG = "CmdTransporterImpl";

    /**
     * Used both to obtain the Transporter and as the action on every send, so the listener only
     * accepts incoming items that carry this same action.
     */
    private static final String MODEL_ACTION = "com.normezo.watch.componentlinker.action";

    private Context mContext;
    /**
     * Stamped into every outgoing bundle and compared with incoming targets; it must be non-null
     * once a bundle with a target arrives, because the listener calls equals on it.
     */
    private String mTargetName;

    private ServerDataReceiver mReceiver;

    private LinkerStateCallback mLinkStateCallback;

    private Transporter mTransporter = null;

    /**
     * Per-instance counter for data streams; it starts at 0 and grows by one with each
     * sendDataStream call.
     */
    private long mSequenceNumber = 0L;


    public CmdDataTransporterImpl(Context context, String targetComponent, ServerDataReceiver cmdReceiver) {
        this(context, targetComponent, cmdReceiver, null);
    }

    public CmdDataTransporterImpl(Context context, String targetComponent, ServerDataReceiver cmdReceiver, LinkerStateCallback callback) {
        mContext = context;
        //target component is the id for server app could handle various sub component
        mTargetName = targetComponent;
        // init must run before the listeners are added, because it is what creates mTransporter.
        init();

        mReceiver = cmdReceiver;
        mLinkStateCallback = callback;
        // Listeners are only registered when their callback is non-null, which is why the listener
        // bodies call mReceiver and mLinkStateCallback without null checks.
        if (mReceiver != null) {
            mTransporter.addDataListener(mDataListener);
        }
        if (mLinkStateCallback != null) {
            mTransporter.addChannelListener(mChannelListener);
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this listener and
     * mChannelListener already exist when the constructor registers them.
     */
    private Transporter.DataListener mDataListener = new Transporter.DataListener() {

        @Override
        public void onDataReceived(TransportDataItem transportDataItem) {
            if (transportDataItem == null) {
                Log.w(TAG, "receive null TransportDataItem");
                return;
            }
            String action = transportDataItem.getAction();
            if (!MODEL_ACTION.equals(action)) {
                return;
            }
            DataBundle dataBundle = transportDataItem.getData();
            if (dataBundle == null) {
                Log.w(TAG, "NULL DataBundle found!");
                return;
            }
            int type = dataBundle.getInt(Constant.KEY_TYPE);
            String targetName = dataBundle.getString(Constant.KEY_TARGET_COMPONENT);
            // A bundle without a target is still delivered; a bundle with a target needs an exact
            // match, e.g. with mTargetName "music" a bundle from "camera" is dropped.
            if (targetName == null) {
                Log.w(TAG, "null target name! For proxy now only support one. Need carry a id when send data to CmdServer");
            } else {
                if (!mTargetName.equals(targetName)) {
                    Log.w(TAG, "Client Target:" + mTargetName + " data from:" + targetName);
                    return;
                }
            }
            String cmd;
            long seqNum;
            byte[] dataStream;
            // TYPE_CMD hands on only the KEY_CMD string, TYPE_BUNDLE_DATA hands on the whole
            // bundle including its type and target keys, and any other code, TYPE_FILE included,
            // is only logged.
            switch (type) {
                case Constant.TYPE_CMD:
                    cmd = dataBundle.getString(Constant.KEY_CMD);
                    Log.d(TAG, "receive cmd <" + cmd + "> for target [" + targetName + "]");
                    mReceiver.onCmdReceive(cmd);
                    break;
                case Constant.TYPE_DATA_STREAM:
                    dataStream = dataBundle.getByteArray(Constant.KEY_DATA_STREAM);
                    // The sequence number is read only for the log line and plays no part in
                    // ordering or delivery.
                    seqNum = dataBundle.getLong(Constant.KEY_SEQ_NUM);
                    if (dataStream == null) {
                        Log.w(TAG, "receive null data stream !");
                        return;
                    }
                    Log.d(TAG, "receive data stream item seq:" + seqNum + " byte length = " + dataStream.length);
                    mReceiver.onDataReceive(dataStream);
                    break;
                case Constant.TYPE_BUNDLE_DATA:
                    mReceiver.onBundleReceive(dataBundle);
                    break;
                default:
                    Log.w(TAG, "not implement type :" + type);
                    break;
            }
        }
    };

    private Transporter.ChannelListener mChannelListener = new Transporter.ChannelListener() {
        @Override
        public void onChannelChanged(boolean isConnected) {
            if (isConnected) {
                mLinkStateCallback.onLinkEstablished();
            } else {
                mLinkStateCallback.onLinkDisconnect();
            }
        }
    };

    @Override
    public void init() {
        // The null guard turns repeated init calls into no-ops, so the proxy's init after this
        // constructor does not open a second connection.
        if (mTransporter == null) {
            mTransporter = Transporter.get(mContext, MODEL_ACTION);
            mTransporter.connectTransportService();
            Log.d(TAG, "init transporter of action: " + MODEL_ACTION);
        }
    }

    @Override
    public void release() {
        if (mTransporter != null) {
            // Both listeners are removed even if the constructor never added them.
            mTransporter.removeDataListener(mDataListener);
            mTransporter.removeChannelListener(mChannelListener);
            mTransporter.disconnectTransportService();
            // Nulling the field makes every send throw afterwards and makes a second release only
            // log a warning.
            mTransporter = null;
            Log.d(TAG, "transporter released. listeners removed");
        } else {
            Log.w(TAG, "try to release a null mTransporter!");
        }
    }

    @Override
    public void sendCmd(String cmd) {
        if (mTransporter == null) {
            throw new IllegalStateException("try to sendCmd before init or after release!");
        }
        if (cmd == null) {
            Log.w(TAG, "null cmd, just return");
            return;
        }
        // A fresh bundle is built for each command, so callers' objects are never touched here.
        DataBundle cmdData = new DataBundle();
        cmdData.putString(Constant.KEY_TARGET_COMPONENT, mTargetName);
        cmdData.putInt(Constant.KEY_TYPE, Constant.TYPE_CMD);
        cmdData.putString(Constant.KEY_CMD, cmd);
        Log.d(TAG, "send cmd:" + cmd + " to action " + MODEL_ACTION);
        mTransporter.send(MODEL_ACTION, cmdData);
    }

    @Override
    public void sendCmdBundle(DataBundle cmdData) {
        if (mTransporter == null) {
            throw new IllegalStateException("try to sendCmd before init or after release!");
        }
        if (cmdData == null) {
            Log.w(TAG, "null cmdData, just return");
            return;
        }
        // The caller's bundle is changed in place and any target or type keys it held are
        // overwritten; e.g. a bundle holding key_cmd "start" gets type TYPE_CMD (0) and one
        // without it gets TYPE_BUNDLE_DATA (3). On receipt, TYPE_CMD delivers only the command
        // string, so other keys in such a bundle do not reach onCmdReceive.
        cmdData.putString(Constant.KEY_TARGET_COMPONENT, mTargetName);
        cmdData.putInt(Constant.KEY_TYPE, cmdData.getString(Constant.KEY_CMD) != null ? Constant.TYPE_CMD : Constant.TYPE_BUNDLE_DATA);
        Log.d(TAG, "sendDataBundle :" + cmdData + " to action " + MODEL_ACTION);
        mTransporter.send(MODEL_ACTION, cmdData);
    }

    @Override
    public void sendDataStream(byte[] data) {
        if (mTransporter == null) {
            throw new IllegalStateException("try to sendCmd before init or after release!");
        }
        if (data == null) {
            Log.w(TAG, "null cmd, just return");
            return;
        }
        DataBundle dataBundle = new DataBundle();
        dataBundle.putString(Constant.KEY_TARGET_COMPONENT, mTargetName);
        dataBundle.putInt(Constant.KEY_TYPE, Constant.TYPE_DATA_STREAM);
        // Post-increment sends the current value, then advances it: the first stream carries 0,
        // the second 1.
        dataBundle.putLong(Constant.KEY_SEQ_NUM, mSequenceNumber++);
        dataBundle.putByteArray(Constant.KEY_DATA_STREAM, data);
        Log.d(TAG, "send data length:" + data.length + " to action " + MODEL_ACTION);
        mTransporter.send(MODEL_ACTION, dataBundle);
    }
}
