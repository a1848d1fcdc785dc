/*
 * Connects the app to a WearHttpClient: it builds the client lazily, sends DataItems to the host,
 * and routes incoming data and custom commands to the registered listeners. Incoming data with an
 * internal action goes to mEnumCollector. Any other data first has its payload loaded from a file
 * named by the "d-path" extra, then goes to the data-arrival listener. Outgoing items pass through
 * sendInternal, which sets the serial-mode and cache flags and sends each item under its owner
 * package. Subclasses can override triggerPoorEnergy and doRemainsDataTrans to handle low-energy
 * kicks and to report whether more data remains.
 */
package com.normezo.watch.transport.httpsupport.client;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;
import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.StageFright.Command;
import com.normezo.watch.transport.httpsupport.Utils;
import com.normezo.watch.transport.httpsupport.global.GlobalDataSyncKicker;
import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.normezo.watch.transport.httpsupport.translogutils.DataParser;
import com.normezo.watch.transport.httpsupport.translogutils.TransLogs;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class TransportManager implements
        WearHttpClient.OnCustomCommandListener, WearHttpClient.OnQueryCommandListener {

    /* FileManager for transport data ... */
    private TaskManager mTaskManager;

    /* Http client */
    private WearHttpClient mClient = null;
    /**
     * 数据到达监听器
     */
    private OnDataArrivalListener mOnDataArrivalListener;
    /**
     * 命令到达监听器
     */
    private OnCmdArrivalListener mOnCmdArrivalListener;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * Read again on every send, so a change from setAsSerialMode applies to the next item sent.
     * AtomicBoolean makes the change visible across threads.
     */
    private AtomicBoolean mSerialMode;

    /**
     * The serial flag and task manager are created before the null check, but a null context still
     * throws NullPointerException. If getApplicationContext returns null, the given context is
     * kept instead.
     */
    public TransportManager(Context context) {
        mSerialMode = new AtomicBoolean(false);
        mTaskManager = new TaskManager("file-manage");
        if (context == null) {
            throw new NullPointerException("Context is NULL for transport manager.");
        }

        mContext = context.getApplicationContext();
        if (mContext == null) {
            mContext = context;
        }

        SolidLogger.withContext(context);

        initClient(context);
    }

    /**
     * Builds the client only once, but re-registers this object as the custom-command and query
     * listener on every call. The client always gets context.getApplicationContext(), not the
     * fallback stored in mContext.
     */
    private void initClient(Context context) {
        if (mClient == null) {
            mClient = new WearHttpClient(context.getApplicationContext()) {
                @Override
                protected void dataFromHost(String data) {
                    super.dataFromHost(data);

                    /* Translate data into DataItem ... */
                    final DataItem response = DataItem.from(data);

                    // Internal actions are consumed here and never reach mOnDataArrivalListener.
                    if (Command.isInternal(response.getAction())) {
                        mEnumCollector.addActionAndExecute(response);
                    } else {
                        /* See if payload extra in data-path ... who says the payload
                         * is too large. */
                        String dataPath = response.getExtraValByKey("d-path");
                        // A non-empty "d-path" means the payload was written to a file, and its
                        // content replaces the item's data before delivery.
                        if (!TextUtils.isEmpty(dataPath)) {
                            fillDataByFile(dataPath, response);
                        }

                        /* Arrival ... */
                        if (mOnDataArrivalListener != null) {
                            if (GlobalDefine.DEBUG_CLIENT) {
                                Log.i("WH-APP", "onDataArrival for : "
                                        + response.getIdentifier());
                            }

                            SolidLogger.getInstance().with(
                                    "WH-APP", "onDataArrival for : "
                                            + response.getIdentifier());

                            /* De-liver ...  */
                            mOnDataArrivalListener.onDataArrival(response);

                            // Importance info is logged only after a listener has received the
                            // item. With no listener set, nothing is delivered or logged.
                            TransLogs.i(new DataParser(response, 2).getImportanceInfo());
                        }
                    }
                }

                @Override
                protected void triggerPoorEnergy(DataItem dataKicker) {
                    // Forwards the client's low-energy callback to the overridable hook on the
                    // outer class.
                    TransportManager.this.triggerPoorEnergy(dataKicker);
                }
            };
        }

        mClient.setOnCustomCommandListener(this);
        mClient.setOnQueryCommandListener(this);
    }

    protected void triggerPoorEnergy(DataItem dataKicker) {}

    /**
     * Returns whether more data is still being sent. With this default of false, every
     * "sync-internal-for-assist" command at once reports success through
     * tellUploadResultForMe(true, null, null).
     */
    protected boolean doRemainsDataTrans() {
        return false;
    }

    @Override
    public void onCustomCommand(DataItem data) {
        // Only two actions are handled: "sync-internal-for-assist" and "_arrival_token". Any other
        // action is ignored, and "_arrival_token" is dropped when no command listener is set.
        if (TextUtils.equals("sync-internal-for-assist", data.getAction())) {
            boolean haveMore = doRemainsDataTrans();
            Log.i("test_trans_log","doRemainsDataTrans()..." + haveMore);
            if (!haveMore) {
                tellUploadResultForMe(true, null, null);
            }
        } else if (TextUtils.equals("_arrival_token", data.getAction())) {
            if (mOnCmdArrivalListener != null) {
                Log.i("wifi_trans","trans---onCustomCommand--"+data.toString());
                mOnCmdArrivalListener.onCmdArrival(data);
            }
        }
    }

    /**
     * Reads the file on the calling thread and removes the "d-path" pair, so the delivered item
     * carries its data inline. The file is deleted afterwards on a worker thread queued in
     * mTaskManager.
     */
    private void fillDataByFile(String dataPath, DataItem response) {
        final String data = Utils.readFileToString(dataPath);

        /* Remove the pair ...  */
        response.removeExtraPairByKey("d-path");
        response.setData(data);

        /* Delete this file later ... */
        mTaskManager.next(new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation preOperation) {
                File file = new File(dataPath);
                file.delete();
                return null;
            }
        }).execute();
    }

    @Override
    public void onQueryCommand(DataItem data) {

    }

    /**
     * Always returns true, so the early returns in sendInternal and query are never taken.
     */
    private boolean checkService() {
        return true;
    }

    /**
     * 向蓝牙服务发起数据的同步请求
     */
    private void sendInternal(DataItem data) {
        /* Serial mode or not ... */
        if (mSerialMode.get()) {
            // The serial flag is set or cleared on every send, so an item reused across a mode
            // change carries the current mode.
            data.addFlags(DataItem.FLAG_SERIAL_MODE);
        } else {
            data.clearFlags(DataItem.FLAG_SERIAL_MODE);
        }

        SolidLogger.getInstance().with("WH-APP", ".2 Send Req for "
                + data.toShortString() + "...");

        if (!checkService()) {
            return;
        } else {
            // Cache is ORed into the existing flags, so other flags, including the serial flag set
            // above, are kept.
            data.setFlags(data.getFlags() | DataItem.FLAG_CACHE);
        }

        if (mClient == null) {
            initClient(mContext);
        }

        if (mClient != null) {
            String owner = data.getOwner();

            // An item with a null or empty owner is only logged and never sent.
            if (!TextUtils.isEmpty(owner)) {
                mClient.data2Host(owner, data);
            } else {
                if (GlobalDefine.DEBUG_CLIENT) {
                    Log.i("WH-APP", " pkg is null for sender...");
                }

                SolidLogger.getInstance().with("WH-APP", " pkg is null for sender...");
            }
        }
    }

    /**
     * 异步请求一个数据的同步.
     *
     * @param data 数据项
     */
    public final void sendAsync(DataItem data) {
        // Calls sendInternal directly, exactly as sendSync does.
        sendInternal(data);
    }

    /**
     * 同步请求一个数据项的同步
     *
     * @param data 数据项
     */
    public final void sendSync(DataItem data) {
        // Same path as sendAsync; nothing here blocks or waits for a result.
        sendInternal(data);
    }

    /**
     * 查询有没有要推送的 新数据
     *
     * @param packageName 目标App包名
     * @return 查询结果，失败时为 -1
     */
    public final int query(String packageName) {
        // Returns -1 when the service check fails or the client throws. A null client raises an
        // exception that is caught here, so the result is also -1.
        int ret = -1;
        if (!checkService()) {
            return ret;
        }

        try {
            ret = mClient.query(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public void setOnCmdArrivalListener(OnCmdArrivalListener onCmdArrivalListener) {
        this.mOnCmdArrivalListener = onCmdArrivalListener;
    }

    /**
     * 设置一个数据到达监听器
     *
     * @param onDataArrivalListener 监听器
     */
    public void setOnDataArrivalListener(OnDataArrivalListener onDataArrivalListener) {
        this.mOnDataArrivalListener = onDataArrivalListener;
    }

    /**
     * 设置服务状态变化监听器
     *
     * @param l 监听器
     */
    public void setOnServiceStateChangeListener(OnServiceStateChangeListener l) {
        // Initialises the client first, so the listener can be set before anything has been sent.
        if (mClient == null) {
            initClient(mContext);
        }

        mClient.setOnServiceStateChangeListener(l);
    }

    /**
     * 手机端触发上报 -- 给自己上报
     */
    public final void triggerUploadManual(String targetPkg) {
        // Uses this app's package name as the owner package.
        triggerUploadManual(mContext.getPackageName(), targetPkg);
    }

    /**
     * 手机端触发上报
     */
    public final void triggerUploadManual(String ownerPkg, String targetPkg) {
        try {
            // Builds an enum-collect action tagged "_client_trigger_report" and sends it under
            // ownerPkg, but the item's owner is set to this app. Any exception is printed and
            // swallowed.
            DataItem collect = GlobalDataSyncKicker.getInstance().genInternalEnumCollectAction(
                    ownerPkg, targetPkg, "_client_trigger_report");
            collect.setOwner(mContext.getPackageName());
            mClient.data2Host(ownerPkg, collect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Quickly tell info for server ... */
    public final void tellResponseInvalidFromCloud(DataItem response) {
        // Only logs. A null response or an empty owner does nothing.
        if (response != null
                && (!TextUtils.isEmpty(response.getOwner()))) {
            String pkg = response.getOwner();
            if (GlobalDefine.DEBUG_CLIENT) {
                Log.i("WH-APP", "'" + pkg
                        + "' SAYS SERVER GIVE BACK BUT RESPONSE IS INVALID!");
            }

            SolidLogger.getInstance().with("WH-APP", "'" + pkg
                    + "' SAYS SERVER GIVE BACK BUT RESPONSE IS INVALID!");
        }

    }

    /**
     * 告诉手机说，这里上传了一波 data
     */
    public final void tellUploadResultForMe(boolean success, String time, String data) {
        // The time and data extras may be null, as when onCustomCommand calls this. res carries
        // the success flag as "true" or "false".
        final String pkg = mContext.getPackageName();

        DataItem op = GlobalDataSyncKicker.getInstance().genInternalSyncAction(pkg,
                "tell-internal-for-assist");

        op.addExtraPair("time", time);
        op.addExtraPair("data", data);
        op.addExtraPair("res", String.valueOf(success));
        op.setState(DataItem.STATE_NEW);

        mClient.data2Host(pkg, op);
    }

    public void setAsSerialMode(boolean yes) {
        mSerialMode.set(yes);
    }

    /**
     * 数据到达监听器
     */
    public interface OnDataArrivalListener {
        /**
         * 数据项到达时触发的回调
         *
         * @param data 到达的数据项
         */
        public void onDataArrival(DataItem data);
    }

    /**
     * 命令到达监听器
     */
    public interface OnCmdArrivalListener {
        /**
         * 命令到达时触发的回调
         *
         * @param cmd 到达的数据项
         */
        public void onCmdArrival(DataItem cmd);
    }
}
