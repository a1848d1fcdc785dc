/*
 * Bridges a native command receiver to a Transporter channel that is keyed by one action string.
 * instantiate builds a ComponentLinkerNative receiver and wraps it in a server whose constructor
 * registers a listener and connects the transport. It then hands the server back to the receiver
 * as its sender. Incoming items are unpacked by "key_type": 0 carries a text command and 2 carries
 * a byte stream with a sequence number, and both reach the receiver along with the target
 * component name. Outgoing sendCmd, sendData and sendBundle tag their bundles with the target and
 * with type 0, 2 or 3. release tears down the listener and the transport, and it needs a prior
 * instantiate.
 */
package com.normezo.watch.componentlinker.service.impl;

import android.content.Context;
import android.util.Log;

import com.normezo.watch.componentlinker.service.CmdDataReceiver;
import com.normezo.watch.componentlinker.service.ComponentLinkerNative;
import com.normezo.watch.componentlinker.service.ProxyDataSender;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;

public class ComponentLinkerCmdServer implements ProxyDataSender {
    /**
     * Filters transport items down to this module's action and dispatches them by type. An item
     * that fails any check is dropped after a log line, and nothing is sent back to the peer.
     */
    private class TransportDataListener implements Transporter.DataListener {
        @Override
        public void onDataReceived(TransportDataItem dataItem) {
            if (dataItem == null) {
                Log.w(TAG, "receive null TransportDataItem");
                return;
            }

            String action = dataItem.getAction();
            // Calling equals on the constant means a null action is treated as foreign traffic,
            // not as an error.
            if (!MODULE_ACTION.equals(action)) {
                return;
            }

            DataBundle data = dataItem.getData();
            if (data == null) {
                Log.w(TAG, "NULL DataBundle found!");
                return;
            }

            int type = data.getInt("key_type");
            String targetName = data.getString("key_target_component");
            // The target name is required for every type, so it is checked once, before the
            // switch.
            if(targetName == null) {
                Log.w(TAG, "null target name! just return.");
                return;
            }

            switch (type) {
                case 0:
                    String cmd = data.getString("key_cmd");
                    Log.d(TAG, "receive cmd <" + cmd + "> for target ["+targetName+"]");
                    mCmdReceiver.onCmdDataReceive(targetName, cmd);
                    break;
                case 2:
                    byte[] bytes = data.getByteArray("key_data_stream");
                    // The sequence number is only logged; the receiver gets the bytes without it.
                    final long sequenceNum = data.getLong("seq_num");
                    if (bytes == null) {
                        Log.w(TAG, "receive null data stream !");
                        return;
                    }

                    Log.d(TAG, "receive data stream item seq:" + sequenceNum
                            + " byte length = " + bytes.length);
                    mCmdReceiver.onCmdDataReceive(targetName, bytes);
                    break;
                // Any other type is only logged, including 3, which sendBundle writes on the
                // sending side.
                default:
                    Log.w(TAG, "not implement type :" + type);
            }
        }
        
    }
    private static final String MODULE_ACTION = "com.normezo.watch.componentlinker.action";
    private static final String TAG = "ComponentCmdServer";
    /**
     * Set by instantiate and cleared by release, so release needs a prior instantiate.
     */
    private static ComponentLinkerCmdServer sInstance;
    private CmdDataReceiver mCmdReceiver;
    private Context mContext;
    private Transporter.DataListener mDataListener;
    private Transporter mTransporter;

    /**
     * Counter for outgoing data streams. It starts at 0, and only sendData calls that pass both
     * null checks advance it.
     */
    private long mSequenceNumber = 0L;

    private ComponentLinkerCmdServer(Context context, CmdDataReceiver cmdReceiver) {
        // The listener is created before init, because init registers it with the transporter.
        mDataListener = new TransportDataListener();
        mCmdReceiver = cmdReceiver;
        mContext = context;
        init();
    }

    /**
     * Undoes init in reverse order, removing the listener before disconnecting. Nulling
     * mTransporter makes later sendCmd and sendData calls throw IllegalStateException.
     */
    private void destroy() {
        Log.i(TAG, "destroy");

        mTransporter.removeDataListener(mDataListener);

        mTransporter.disconnectTransportService();
        mTransporter = null;
    }

    private void init() {
        Log.d(TAG, "init~");

        // The transporter is obtained for the same action that filters incoming items and
        // addresses outgoing ones.
        mTransporter = Transporter.get(mContext, MODULE_ACTION);
        mTransporter.addDataListener(mDataListener);
        mTransporter.connectTransportService();
    }

    /**
     * The receiver is built first because the server constructor needs it. setSender comes last so
     * that the receiver gets a server that is already connected.
     */
    public static void instantiate(Context context, String[] moduleArgs) {
        CmdDataReceiver linker = new ComponentLinkerNative(context, moduleArgs);

        sInstance = new ComponentLinkerCmdServer(context, linker);
        linker.setSender(sInstance);
    }

    public static void release() {
        sInstance.destroy();
        sInstance = null;
    }

    /**
     * Writes into the caller's bundle, replacing any target or type keys it already holds, and
     * marks it as type 3.
     */
    @Override
    public void sendBundle(DataBundle bundle, String targetComponent) {
        Log.d(TAG, "send data " + bundle + " to action " + MODULE_ACTION);

        bundle.putString("key_target_component", targetComponent);
        bundle.putInt("key_type", 3);
        mTransporter.send(MODULE_ACTION, bundle);
    }

    @Override
    public void sendCmd(String cmd, String targetComponent) {
        // Since the constructor always runs init, a null mTransporter here means release has
        // already run.
        if(mTransporter == null) {
            throw new IllegalStateException("try to sendCmd before init or after release!");
        }

        if (cmd == null) {
            Log.w(TAG, "null cmd, just return");
            return;
        }

        DataBundle dataBundle = new DataBundle();
        dataBundle.putString("key_target_component", targetComponent);
        dataBundle.putInt("key_type", 0);
        dataBundle.putString("key_cmd", cmd);

        Log.d(TAG, "send cmd:" + cmd + " to action " + MODULE_ACTION);
        mTransporter.send(MODULE_ACTION, dataBundle);
    }

    @Override
    public void sendData(byte[] bytes, String targetComponent) {
        if(mTransporter == null) {
            throw new IllegalStateException("try to sendCmd before init or after release!");
        }

        // A null payload returns before the counter is touched, so sequence numbers stay
        // contiguous.
        if(bytes == null) {
            Log.w(TAG, "null cmd, just return");
            return;
        }

        DataBundle sendBundle = new DataBundle();
        sendBundle.putString("key_target_component", targetComponent);
        sendBundle.putInt("key_type", 2);
        // Post-increment gives this item the current value. After three successful sends the
        // counter is 3 and the items were numbered 0, 1 and 2.
        sendBundle.putLong("seq_num", mSequenceNumber++);
        sendBundle.putByteArray("key_data_stream", bytes);

        Log.d(TAG, "send data length:" + bytes.length + " to action " + MODULE_ACTION);
        mTransporter.send(MODULE_ACTION, sendBundle);
    }
}
