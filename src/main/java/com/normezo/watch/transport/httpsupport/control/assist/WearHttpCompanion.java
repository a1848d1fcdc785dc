/*
 * Acts as a bridge between a paired watch reached over Bluetooth and an HTTP server, with a local
 * DataCacher holding items whose delivery has to wait. Plain items arriving from the watch go
 * through separateDataItems and onto the network task queue, reach the server through
 * data2ServerByHttp, and process then sorts the reply by state: it either goes back to the watch
 * on the Bluetooth task queue or is cached. Items that cannot be delivered are saved with a
 * waiting state, and the two tryProcessCached methods later resend them. One of the three init
 * overloads must run before getInstance, because getInstance throws until doInit has completed.
 */
package com.normezo.watch.transport.httpsupport.control.assist;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;
import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transport.httpsupport.AlarmDriver;
import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.StageFright.AnalysisStage;
import com.normezo.watch.transport.httpsupport.StageFright.Command;
import com.normezo.watch.transport.httpsupport.StageFright.EnumCollector;
import com.normezo.watch.transport.httpsupport.StageFright.ProcessStateMonitor;
import com.normezo.watch.transport.httpsupport.StageFright.Serializer;
import com.normezo.watch.transport.httpsupport.StageFright.SyncProcessManager;
import com.normezo.watch.transport.httpsupport.Utils;
import com.normezo.watch.transport.httpsupport.cacher.DataCacher;
import com.normezo.watch.transport.httpsupport.global.ManualDataSyncMonitor;
import com.normezo.watch.transport.httpsupport.global.PublicParamsBuilder;
import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.normezo.watch.transport.httpsupport.model.DataUtils;
import com.normezo.watch.transport.httpsupport.transporter.blt.BltTransporter;
import com.normezo.watch.transport.httpsupport.transporter.http.HttpTransporter;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton built by init. Its two TaskManager queues keep server traffic and watch
 * traffic apart, so a slow HTTP request does not hold up results going back to the watch.
 */
public class WearHttpCompanion {

    public static final String ACTION_BLUETOOTH_CONNECTION_CHANGED = "com.normezo.watch.action.DEVICE_CONNECTION_CHANGED";
    /**
     * Set once by init under a class lock; every later init call reuses it.
     */
    private static WearHttpCompanion sInstance = null;
    Context mContext;
    TaskManager mData2SrvOverNetworkTaskManager;
    private EnumCollector mEnumCollector;
    private HttpTransporter mHttpTransporter;
    private BltTransporter mBluetoothTransporter;
    private DataCacher mDataCacher;
    /**
     * Created lazily by addTrafficMonitor and keyed by "package#action", so each package and
     * action pair holds at most one monitor.
     */
    private ConcurrentHashMap<String, TrafficMonitor> mTrafficMonitorMap;
    /**
     * Becomes true at the end of doInit, which runs inside the constructor; getInstance checks
     * this flag rather than sInstance.
     */
    private static AtomicBoolean sHasInited = new AtomicBoolean(false);
    private ManualDataSyncMonitor mDataSyncMonitor;
    private TaskManager mData2WatchOverBltTaskManager;
    /**
     * True while a pass over the HTTP-pending cache is running, so a nested or repeated call to
     * tryProcessCachedRequestWhileNetWorkAvalible returns early instead of starting a second pass.
     */
    private AtomicBoolean lookingSideNet = new AtomicBoolean(false);
    /**
     * Stored by setTokenArrivalListener or by the three-argument init, which replaces it each time
     * it runs.
     */
    TokenArrivalListener tokenArrivalListener;

    /**
     * A monitor is stored under its targetAtPackage and targetAtAction values joined by '#'.
     */
    public interface TrafficMonitor {
        String targetAtPackage();

        String targetAtAction();

        void onFeed(DataItem dataItem);
    }

    /**
     * Deletes every cached item, whatever uid is given; the uid only appears in the log. Any
     * Throwable is swallowed, so a failed clear leaves the cache as it was without telling the
     * caller.
     */
    private void clearHttpDB(Context ctx, String Uid) {
        try {
            DataCacher cacher = DataCacher.getInstance(ctx);
            cacher.deleteAll();

            Log.i("WH-ASSIST", "Clear all cached data for uid ::: " + Uid);
            SolidLogger.getInstance().with("WH-ASSIST", "Clear all cached data for uid ::: " + Uid);

        } catch (Throwable e) {
        }
    }

    /**
     * Sends an item to the watch, or caches it with the waiting-for-watch state when the link
     * check fails or the send reports a non-zero code.
     * tryProcessCachedResponseWhileChannelAvalible picks these cached items up later.
     */
    final void data2ClientByBlt(final DataItem item) {

        if (GlobalDefine.DEBUG_COMPANION) {
            Log.i("WH-ASSIST", "send data to client from Wear Componion By BLT. owner: " + item.getOwner() + " , targetWho: " + item.getIdentifier() + " , action" + item.getAction());
        }
        SolidLogger.getInstance().with("WH-ASSIST", "send data to client from Wear Componion By BLT. owner: " + item.getOwner() + " , targetWho: " + item.getIdentifier() + " , action" + item.getAction());

        if (!mBluetoothTransporter.check()) {//手表暂时不通，缓存
            if (GlobalDefine.DEBUG_COMPANION) {
                Log.i("WH-ASSIST", "1 手表暂时不通，缓存Item: " + item.toShortString());
            }
            SolidLogger.getInstance().with("WH-ASSIST", "1 手表暂时不通，缓存Item: " + item.toShortString());
            // DataCacher is fetched lazily here because this path can run before mDataCacher is
            // used anywhere else.
            if (mDataCacher == null) {
                mDataCacher = DataCacher.getInstance(mContext);
            }
            item.setState(DataItem.STATE_WAITING_IN_COMPANION_2_WATCH);
            mDataCacher.save(item);
            return;
        }

        // The receiver runs once the transport reports a result. Code 0 counts as delivered; any
        // other code sends the item back to the cache.
        mBluetoothTransporter.dataOut(item, new BltTransporter.IResultReceiver() {
            @Override
            public void onResult(int code) {
                if (code != 0) {
                    if (GlobalDefine.DEBUG_COMPANION) {
                        Log.i("WH-ASSIST", "手表暂时不通，缓存Item: " + item.toShortString());
                    }
                    SolidLogger.getInstance().with("WH-ASSIST", "手表暂时不通，缓存Item: " + item.toShortString());
                    if (mDataCacher == null) {
                        mDataCacher = DataCacher.getInstance(mContext);
                    }
                    item.setState(DataItem.STATE_WAITING_IN_COMPANION_2_WATCH);
                    mDataCacher.save(item);
                    return;
                }

                // Only items flagged FLAG_DEL_FROM_DB have a cache row to drop after a successful
                // send. Both retry passes set this flag on the items they reload.
                boolean isLasted = ((item.getFlags() & DataItem.FLAG_DEL_FROM_DB) != 0);
                if (isLasted) {
                    boolean deleteResult = mDataCacher.delete(item.getIdentifier());
                    if (GlobalDefine.DEBUG_COMPANION) {
                        Log.i("WH-ASSIST", ">>>传输成功后，删除本条Item: " + item.toShortString() + " , 结果： " + deleteResult);
                    }
                    SolidLogger.getInstance().with("WH-ASSIST", ">>>传输成功后，删除本条Item: " + item.getIdentifier() + " , 结果： " + deleteResult);
                }

            }
        });

    }

    /**
     * Sends one item to the server on the calling thread, then hands the reply to process. Callers
     * run it from a task on the network queue.
     */
    private void data2ServerByHttp(DataItem dataItem) {

        // For transformable items the payload is placed inside a JSON frame under the key named by
        // extra_slot_point. For example, frame {"a":1}, point "p" and data "x" give
        // {"a":1,"p":"x"}. If the frame cannot be parsed, the JSONException is swallowed and the
        // data is sent unchanged.
        if (dataItem.hasFlag(DataItem.FLAG_DATA_TRANSFORMABLE)) {
            String pointMember = dataItem.getExtraValByKey("extra_slot_point");
            if (!TextUtils.isEmpty(pointMember)) {
                String frame = dataItem.getExtraValByKey("extra_slot_frame");
                try {
                    JSONObject jsonObject = new JSONObject(frame);
                    jsonObject.put(pointMember, dataItem.getData());
                    dataItem.setData(jsonObject.toString());
                } catch (JSONException e) {
                }
            }
        }

        if (GlobalDefine.DEBUG_COMPANION) {
            Log.i("WH-ASSIST", "Before send data to server from Wear Componion By HTTP : " + dataItem.toShortString());
        }
        SolidLogger.getInstance().with("WH-ASSIST", "Before send data to server from Wear Componion By HTTP : " + dataItem.toShortString());

        // write the exf data to a file
        if (dataItem.hasFlag(DataItem.FLAG_EXTRA_DATA_TO_FILE)) {
            // Moves the inline "exf" extra into a file before the request is built; the boolean
            // result is not checked here.
            handleExfFlag(dataItem);
        }

        HashMap extraHeaders = new HashMap<>();
        // The request call returns a reply item, or null when no request could be built. A null
        // reply is not retried: the item's cached row is deleted and the item is dropped.
        DataItem r = mHttpTransporter.request(mContext, dataItem, extraHeaders);
        if (r == null) {

            if (GlobalDefine.DEBUG_COMPANION) {
                Log.i("WH-ASSIST", "创建请求的时候发生错误，请检查。该次请求将被忽略！%%%%%%%%%%%%%% : targetWho : " + dataItem.getIdentifier() + " , owner: " + dataItem.getOwner() + " , action: " + dataItem.getAction());
            }
            SolidLogger.getInstance().with("WH-ASSIST", "创建请求的时候发生错误，请检查。该次请求将被忽略！%%%%%%%%%%%%%% : targetWho : " + dataItem.getIdentifier() + " , owner: " + dataItem.getOwner() + " , action: " + dataItem.getAction());

            boolean isLastedItem = mDataCacher.delete(dataItem.getIdentifier());
            if (isLastedItem) {
                if (GlobalDefine.DEBUG_COMPANION) {
                    Log.i("WH-ASSIST", "从数据库中移除了如下请求item : targetWho : " + dataItem.getIdentifier() + " , owner: " + dataItem.getOwner() + " , action: " + dataItem.getAction());
                }
                SolidLogger.getInstance().with("WH-ASSIST", "从数据库中移除了如下请求item : targetWho : " + dataItem.getIdentifier() + " , owner: " + dataItem.getOwner() + " , action: " + dataItem.getAction());

            } else {
                if (GlobalDefine.DEBUG_COMPANION) {
                    Log.i("WH-ASSIST", "从数据库中移除了如下请求item : targetWho : " + dataItem.getIdentifier() + " , owner: " + dataItem.getOwner() + " , action: " + dataItem.getAction() + "失败！！！！！！！");
                }
                SolidLogger.getInstance().with("WH-ASSIST", "从数据库中移除了如下请求item : targetWho : " + dataItem.getIdentifier() + " , owner: " + dataItem.getOwner() + " , action: " + dataItem.getAction() + "失败！！！！！！！");
            }

            return;
        }
        if (GlobalDefine.DEBUG_COMPANION) {
            Log.i("WH-ASSIST", "r已返回， Wear Componion By HTTP : " + r.toShortString());
        }
        SolidLogger.getInstance().with("WH-ASSIST", "r已返回，" + "After send data to server from Wear Componion By HTTP : " + r.toShortString());

        int code = r.getCode();
        // Only status 200 counts as success. Any other code marks the reply as waiting for the
        // server, so process caches it for a later retry.
        if (code != 200) {
            r.setState(DataItem.STATE_WAITING_IN_COMPANION_2_HTTP_SERVER);
            if (GlobalDefine.DEBUG_COMPANION) {
                Log.i("WH-ASSIST", "\n\n未能-成功-发送 : " + dataItem.getIdentifier() + " , 数据： " + DataUtils.drillUnzipData(dataItem) + "\n\n");
            }
            SolidLogger.getInstance().with("WH-ASSIST", "\n\n未能-成功-发送 : " + dataItem.getIdentifier() + " , 数据： " + DataUtils.drillUnzipData(dataItem) + "\n\n");
        } else {
            // Tells SyncProcessManager about the tracked item before the reply goes on to the
            // watch.
            SyncProcessManager.getInstance().tellWith(dataItem.trackWho(), SyncProcessManager.STATE_CLOUD_DEC);
            r.setState(DataItem.STATE_PROCESSED_BY_CLOUD);

            if (GlobalDefine.DEBUG_COMPANION) {
                Log.i("WH-ASSIST", "\n\n已經成功-发送 : " + dataItem.getIdentifier() + " , 数据： " + DataUtils.drillUnzipData(dataItem) + "\n\n");
            }
            SolidLogger.getInstance().with("WH-ASSIST", "\n\n已經-成功-发送 : " + dataItem.getIdentifier() + " , 数据： " + DataUtils.drillUnzipData(dataItem) + "\n\n");

        }

        // process switches on the state set just above, so the state must be set before this call.
        process(r);
    }

    /**
     * Returns true when the item ends up with a readable extra file. If FLAG_HAS_EXTRA_FILE is set
     * and exf_path names an existing regular file, that file is reused and nothing is written
     * again.
     */
    private boolean handleExfFlag(DataItem dataItem) {
        if (dataItem.hasFlag(DataItem.FLAG_HAS_EXTRA_FILE)) {
            String path = dataItem.getExtraValByKey("exf_path");
            if (!TextUtils.isEmpty(path)) {
                File f = new File(path);
                boolean validFile = (f.exists() && f.isFile());
                if (GlobalDefine.DEBUG_COMPANION) {
                    Log.i("WH-ASSIST", "已经存在了etf文件 : " + dataItem.toShortString() + " , 有效吗： " + validFile);
                }
                SolidLogger.getInstance().with("WH-ASSIST", "已经存在了etf文件 : " + dataItem.toShortString() + " , 有效吗： " + validFile);
                if (validFile) {
                    return true;
                }
            }
        }

        // With no inline "exf" content there is nothing to write, so the method returns false even
        // though the caller's flag asked for a file.
        String etf = dataItem.getExtraValByKey("exf");
        if (TextUtils.isEmpty(etf)) {
            if (GlobalDefine.DEBUG_COMPANION) {
                Log.i("WH-ASSIST", "No Extra Exf for : " + dataItem.toShortString() + " , but with THE FLAG!");
            }
            SolidLogger.getInstance().with("WH-ASSIST", "No Extra Exf for : " + dataItem.toShortString() + " , but with THE FLAG!");

            return false;
        }


        boolean mark = true;
        // The file name joins the identifier with the current millisecond time. Identifier "abc"
        // at millis 1234 gives "abc1234" in the app's files directory, so repeated writes for one
        // item do not overwrite each other.
        String fileName = dataItem.getIdentifier() + System.currentTimeMillis();
        String filePath = mContext.getFilesDir() + File.separator + fileName;
        try {
            Utils.writeStringToFile(new File(filePath), etf, "UTF-8");
            // The extra is swapped for a path only after the write succeeds. On IOException the
            // inline "exf" stays and false is returned.
            dataItem.removeExtraPairByKey("exf");
            dataItem.addFlags(DataItem.FLAG_HAS_EXTRA_FILE);
            dataItem.addExtraPair("exf_path", filePath);

        } catch (IOException e) {
            e.printStackTrace();
            mark = false;
        }
        return mark;

    }

    /**
     * Runs doInit before doInitEnumCollector, so sHasInited is already true by the time the
     * collector is built.
     */
    private WearHttpCompanion(Context context) {
        mContext = context;
        doInit(context);
        doInitEnumCollector();
    }

    /**
     * Each member is created only if it is still null, so calling this again does not start a
     * second Bluetooth transporter or queue.
     */
    private void doInit(Context context) {
        mDataCacher = DataCacher.getInstance(context.getApplicationContext());

        //  init blt
        if (mBluetoothTransporter == null) {
            // Anonymous subclass that routes incoming Bluetooth traffic into this companion:
            // internal commands are handled here, and plain data goes to separateDataItems.
            mBluetoothTransporter = new BltTransporter() {
                @Override
                protected void handleInnerCommand(DataItem dataItem) {
                    super.handleInnerCommand(dataItem);
                    // Only the "tell-internal-for-assist" action is handled here, as a sync
                    // result. Other internal actions go to the enum collector, whose execute
                    // methods in this class do nothing.
                    if (Command.isInternal(dataItem.getAction())) {
                        if (TextUtils.equals(dataItem.getAction(), "tell-internal-for-assist")) {
                            if (GlobalDefine.DEBUG_COMPANION) {
                                Log.i("WH-ASSIST", "rev internal CMD : " + dataItem.toShortString());
                            }
                            SolidLogger.getInstance().with("WH-ASSIST", "rev internal CMD : " + dataItem.toShortString());

                            WearHttpCompanion.this.handleInternalCMD(dataItem);
                        } else {
                            WearHttpCompanion.this.mEnumCollector.addActionAndExecute(dataItem);
                            if (GlobalDefine.DEBUG_COMPANION) {
                                Log.i("WH-ASSIST", "2 rev internal CMD : " + dataItem.toShortString());
                            }
                        }
                    }
                }

                @Override
                protected void plainItemDataIn(DataItem dataItem) {
                    lookSideBlt();

                    String target = dataItem.trackWho();
                    AnalysisStage stage = AnalysisStage.getInstance();
                    // The ProcessStateMonitor registered for the item's track key, if any, is fed
                    // the item before it is sent on toward the server.
                    ProcessStateMonitor monitor = stage.findProcessStateMonitor(target);
                    if (monitor != null) {
                        monitor.onFeedSingleLazyGirl(WearHttpCompanion.this.mContext, dataItem);
                    }

                    WearHttpCompanion.this.separateDataItems(dataItem);
                }
            };
            mBluetoothTransporter.start(context);
        }

        //  init http
        if (mHttpTransporter == null) {
            mHttpTransporter = new HttpTransporter();
        }

        if (mData2SrvOverNetworkTaskManager == null) {
            mData2SrvOverNetworkTaskManager = new TaskManager("Data2SrvOverNetworkTaskManager");
        }

        if (mData2WatchOverBltTaskManager == null) {
            mData2WatchOverBltTaskManager = new TaskManager("Data2WatchOverBltTaskManager");
        }

        // Set last, after all transports and queues exist, so getInstance only succeeds once they
        // are ready.
        sHasInited.set(true);
    }

    /**
     * Installs a collector that accepts nothing: collectIn always returns false, and executeNow
     * and run have empty bodies.
     */
    private void doInitEnumCollector() {
        mEnumCollector = new EnumCollector() {
            @Override
            public boolean collectIn(DataItem dataItem) {
                return false;
            }

            @Override
            protected void executeNow(DataItem shouldExecutedNow) {

            }

            @Override
            public void run() {

            }
        };
        mEnumCollector.setName("EC-WearHttpCompanion");
    }


    /**
     * can't call this method before doInit
     */
    public static WearHttpCompanion getInstance() {
        // Checks the init flag rather than sInstance, so calling this before any init throws
        // IllegalStateException instead of returning null.
        if (!sHasInited.get()) {
            throw new IllegalStateException("## Call doInit firstly !");
        }
        return sInstance;
    }

    public static void init(Context context) {
        // Same as the two-argument init with no SolidLogger callback.
        init(context, null);
    }

    /**
     * @param context        上下文
     * @param solidLoggerCb  SolidLogger 回调
     * @param tokenCallback  token 回调
     */
    public static void init(Context context, SolidLogger.SolidLoggerCallback solidLoggerCb, TokenArrivalListener tokenCallback) {
        init(context, solidLoggerCb);
        // Runs after init, so sInstance already exists; each call replaces the stored listener.
        sInstance.setTokenArrivalListener(tokenCallback);
    }

    public void setTokenArrivalListener(TokenArrivalListener tokenArrivalListener){
        this.tokenArrivalListener = tokenArrivalListener;
    }

    public interface TokenArrivalListener{
        String callBack(String deviceToken);
    }

    /**
     * The SolidLogger setup runs on every call, with logs written under the "springchannel" folder
     * of the app files directory. The singleton is created only once, using double-checked locking
     * on the class.
     */
    public static void init(Context context, SolidLogger.SolidLoggerCallback solidLoggerCb) {
        //with context
        SolidLogger.setMute(false);
        SolidLogger.setFileDir(context.getFilesDir().getPath() + "/springchannel");
        SolidLogger.withContext(context);
        SolidLogger.setSolidLoggerCallback(solidLoggerCb);

        if (sInstance == null) {
            synchronized (WearHttpCompanion.class) {
                if (sInstance == null) {
                    sInstance = new WearHttpCompanion(context);
                }
            }
        }
        // Serializer and the alarm driver are started on every init call, including calls made
        // after the singleton already exists.
        Serializer.getInstance(context);
        AlarmDriver.startAlarmDriver(context, 28800000L);//8 hours

    }

    /**
     * The "res" extra is read with Boolean.valueOf, so only a case-insensitive "true" counts as
     * success; null or any other text reports a failure.
     */
    private void handleInternalCMD(DataItem commandItem) {
        String s = commandItem.getExtraValByKey("res");
        boolean result = Boolean.valueOf(s);

        if (result) {
            notifyDataSyncSucceed(commandItem);
        } else {
            notifyDataSyncFailed(commandItem);
        }
    }

    /**
     * Queues the send on the network task manager, so the Bluetooth callback that calls this never
     * waits on HTTP.
     */
    private void handlePlainDataItemToServer(final DataItem item) {
        if (GlobalDefine.DEBUG_COMPANION) {
            Log.i("WH-ASSIST", "handlePlainDataItemToServer : " + item.toShortString());

        }
        SolidLogger.getInstance().with("WH-ASSIST", "Handle Data From WearService : " + item.toShortString());

        Task task = new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation to) {
                sendDataToServer(item);
                return null;
            }
        };
        mData2SrvOverNetworkTaskManager.next(task).execute();
    }

    private DataItem query0(String targetWho) {
        return mDataCacher.query(targetWho);
    }


    /**
     * 数据来自蓝牙
     */
    private void separateDataItems(DataItem dataIn) {
        if (dataIn.hasFlag(DataItem.FLAG_SERIAL_MODE)) {
            dataIn.setState(DataItem.STATE_WAITING_IN_COMPANION_2_HTTP_SERVER);
            DataCacher cacher = DataCacher.getInstance(mContext);
            cacher.save(dataIn);

            if (GlobalDefine.DEBUG_SERIAL_MODE) {
                Log.i("WH-SERIAL_MODE", "Immediately(直接就) ==> Saved Serial Item : " + dataIn.getIdentifier());
            }
            SolidLogger.getInstance().with("WH-SERIAL_MODE", "Immediately(直接就) ==> Saved Serial Item : " + dataIn.getIdentifier());

        } else {
            handlePlainDataItemToServer(dataIn);
        }
    }

    /**
     * Routes an item by its numeric state. State 0 sends the result back to the watch, 4 caches
     * the item, 5 sends it to the server, and any other state is only logged.
     */
    private void process(final DataItem dataItem) {
        if (GlobalDefine.DEBUG_COMPANION) {
            Log.i("WH-ASSIST", "process in wear companion for : " + dataItem.getOwner());
        }
        SolidLogger.getInstance().with("WH-ASSIST", "process in wear companion for : " + dataItem.getOwner());

        int state = dataItem.getState();
        switch (state) {
            case 0://  HTTP请求成功，把数据给手表，这里是塞到一个Task中
                // Runs on the watch queue. A successful reply first clears its cache row if
                // flagged, then triggers a retry pass over HTTP-pending items, since a server
                // reply suggests the network is back.
                Task task = new Task(Task.RunningStatus.WORK_THREAD) {
                    @Override
                    public TaskOperation onExecute(TaskOperation t) {

                        if (dataItem.hasFlag(DataItem.FLAG_COMBO_REQ)) {

                        }

                        boolean isLasted = dataItem.hasFlag(DataItem.FLAG_DEL_FROM_DB);
                        if (isLasted) {
                            if (GlobalDefine.DEBUG_COMPANION) {
                                Log.i("WH-ASSIST", "===> 将从数据库删除: " + dataItem.toShortString());
                            }
                            SolidLogger.getInstance().with("WH-ASSIST", "===> 将从数据库删除: " + dataItem.toShortString());

                            boolean deleteResult = DataCacher.getInstance(mContext.getApplicationContext()).delete(dataItem.getIdentifier());
                            if (GlobalDefine.DEBUG_COMPANION) {
                                Log.i("WH-ASSIST", "===> 删除结果: " + dataItem.getIdentifier() + " : " + deleteResult);
                            }
                            SolidLogger.getInstance().with("WH-ASSIST", "===> 删除结果: " + dataItem.getIdentifier() + " : " + deleteResult);

                            if (GlobalDefine.DEBUG_COMPANION) {
                                Log.i("WH-ASSIST", "===> LOOK SIDE OR NET <=====");
                            }
                            SolidLogger.getInstance().with("WH-ASSIST", "===> LOOK SIDE OR NET <=====");
                            tryProcessCachedRequestWhileNetWorkAvalible();

                        }
                        if (GlobalDefine.DEBUG_COMPANION) {
                            Log.i("WH-ASSIST", "now  TRY  send back to client, will to wear service " + dataItem.toShortString());
                        }
                        SolidLogger.getInstance().with("WH-ASSIST", "Now TRY send back to client, will to wear service " + dataItem.toShortString());

                        // One-shot items end here after logging, so the server's reply is never
                        // sent to the watch.
                        if (dataItem.hasFlag(DataItem.FLAG_ONE_SHOT)) {
                            if (GlobalDefine.DEBUG_COMPANION) {
                                boolean result = false;
                                if (200 >= dataItem.getCode() && dataItem.getCode() <= 299) {
                                    result = true;
                                }
                                Log.i("WH-ASSIST", "IS ONE SHOT REQ : " + dataItem.toShortString() + " , 结果： " + result + " , code: " + dataItem.getCode());
                            }
                            boolean result = true;
                            if (200 >= dataItem.getCode() && dataItem.getCode() <= 299) {
                                result = false;
                            }
                            SolidLogger solidLogger = SolidLogger.getInstance();
                            solidLogger.with("WH-ASSIST", "IS ONE SHOT REQ : " + dataItem.toShortString() + " , 结果：" + result + " , code: " + dataItem.getCode());

                            return null;
                        }

                        data2ClientByBlt(dataItem);
                        return null;
                    }
                };

                mData2WatchOverBltTaskManager.next(task).execute();

                break;

            // Items saved here with state 4 are what tryProcessCachedRequestWhileNetWorkAvalible
            // later loads with query(4) and resends.
            case 4:
                if (GlobalDefine.DEBUG_COMPANION) {
                    Log.i("WH-ASSIST", "send : " + dataItem.getOwner() + " , targetWho : " + dataItem.getIdentifier() + " , action: " + dataItem.getAction() + " , FAILED ! Will ###CACHE### it.");
                }
                SolidLogger.getInstance().with("WH-ASSIST", "send : " + dataItem.getOwner() + " , targetWho : " + dataItem.getIdentifier() + " , action: " + dataItem.getAction() + " , FAILED ! Will ###CACHE### it.");

                if (mDataCacher == null) {
                    mDataCacher = DataCacher.getInstance(mContext.getApplicationContext());
                }
                if (mDataCacher != null) {
                    boolean result = mDataCacher.save(dataItem);
                    if (GlobalDefine.DEBUG_COMPANION) {
                        Log.i("WH-ASSIST", "Cached : " + dataItem.getOwner() + " , targetWho : " + dataItem.getIdentifier() + " , action: " + dataItem.getAction() + "--> result: " + result);
                    }
                    SolidLogger.getInstance().with("WH-ASSIST", "Cached : " + dataItem.getOwner() + " , targetWho : " + dataItem.getIdentifier() + " , action: " + dataItem.getAction() + "--> result: " + result);

                } else {
                    if (GlobalDefine.DEBUG_COMPANION) {
                        Log.i("WH-ASSIST", "Cacher is NULLL!LL!L!L!L!L");
                    }
                    SolidLogger.getInstance().with("WH-ASSIST", "Cacher is NULLL!LL!L!L!L!L");
                }
                break;

            case 5:
                data2ServerByHttp(dataItem);
                break;

            default:
                Utils.log("Unimplemented state:" + state);
                break;
        }

    }

    /**
     * 当有正常的数据请求收发生，可以尝试处理上次因网络故障被缓存起来的的数据请求。
     */
    public void tryProcessCachedRequestWhileNetWorkAvalible() {

        // Locking on this instance keeps two callers from both seeing the flag clear and queueing
        // two scans at once. The flag is checked again inside the task because it is only set once
        // the task runs.
        synchronized (this) {
            if (mDataCacher == null || lookingSideNet.get()) {
                return;
            }


            Task locateTask = new Task(Task.RunningStatus.WORK_THREAD) {
                @Override
                public TaskOperation onExecute(TaskOperation to) {
                    if (lookingSideNet.get()) {
                        return null;
                    }
                    lookingSideNet.set(true);

                    List<DataItem> httpCached = mDataCacher.query(4);
                    if (GlobalDefine.DEBUG_COMPANION) {
                        Log.i("WH-ASSIST", "------> 尝试处理缓存在“手助”的请求 有 ==> [ " + (httpCached == null ? 0 : httpCached.size()) + " ] 个请求需要重新发起....");
                    }
                    SolidLogger.getInstance().with("WH-ASSIST", "------> 尝试处理缓存在“手助”的请求 有 ==> [ " + (httpCached == null ? 0 : httpCached.size()) + " ] 个请求需要重新发起....");

                    if (httpCached == null) {
                        lookingSideNet.set(false);
                        return null;
                    }

                    for (DataItem item : httpCached) {
                        if (item == null) {
                            continue;
                        }

                        // Each reloaded item is reset to STATE_NEW and flagged FLAG_DEL_FROM_DB,
                        // so a later successful reply removes its old cache row instead of leaving
                        // a duplicate.
                        item.setState(DataItem.STATE_NEW);
                        item.addFlags(DataItem.FLAG_DEL_FROM_DB);

                        // sendDataToServer runs on this task's thread, so items are resent one
                        // after another. An item with no owner throws IllegalArgumentException and
                        // is skipped, and the loop goes on.
                        try {
                            sendDataToServer(item);
                        } catch (IllegalArgumentException e) {
                            SolidLogger.getInstance().with("WH-ASSIST", "Skip cached item : " + e.getMessage());
                        }
                    }

                    lookingSideNet.set(false);

                    return null;
                }
            };

            mData2SrvOverNetworkTaskManager.next(locateTask).execute();

        }


    }

    /**
     * 当有用户触发的手地数据请求收发生，可以尝试处理上次因蓝牙未接入被缓存起来的的手地数据请求。
     */
    public void tryProcessCachedResponseWhileChannelAvalible() {

        if (mDataCacher == null) {
            return;
        }

        Task cacheTask = new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation to) {

                List<DataItem> processedCached = mDataCacher.query(DataItem.STATE_WAITING_IN_COMPANION_2_WATCH, DataCacher.QUERY_MODE_ALL_ITEM);
                if (GlobalDefine.DEBUG_COMPANION) {
                    Log.i("WH-ASSIST", "------> 尝试处理缓存在“手助”的 \"SERVER返回结果\" 有 ==> [ " + (processedCached == null ? 0 : processedCached.size()) + " ] 个SERVER 返回结果需要回传....");
                }
                SolidLogger.getInstance().with("WH-ASSIST", "------> 尝试处理缓存在“手助”的 \"SERVER返回结果\" 有 ==> [ " + (processedCached == null ? 0 : processedCached.size()) + " ] 个SERVER 返回结果需要回传....");

                if (processedCached == null) {
                    return null;
                }

                Task oneTask;
                for (DataItem item : processedCached) {
                    if (item == null) {
                        continue;
                    }

                    // Marked as processed by the cloud and flagged for deletion, so a successful
                    // Bluetooth send drops the cached row, while a failed one saves the item again
                    // as waiting for the watch.
                    item.setState(DataItem.STATE_PROCESSED_BY_CLOUD);
                    item.addFlags(DataItem.FLAG_DEL_FROM_DB);

                    oneTask = sendDataToApp(item);
                    if (oneTask == null) {
                        continue;
                    }
                    try {
                        mData2WatchOverBltTaskManager.next(oneTask);
                    } catch (Exception e) {
                    }
                }

                mData2WatchOverBltTaskManager.execute();

                return null;
            }
        };
        mData2SrvOverNetworkTaskManager.next(cacheTask).execute();

    }


    /**
     * Action：Send to App
     */
    public Task sendDataToApp(final DataItem itemToApp) {
        if (itemToApp == null) {
            return null;
        }

        if (TextUtils.isEmpty(itemToApp.getOwner())) {
            throw new IllegalArgumentException("No Owner ! " + itemToApp);
        }

        Task task = new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation to) {
                if (TextUtils.isEmpty(itemToApp.getAction())) {

                    if (GlobalDefine.DEBUG_COMPANION) {
                        Log.i("WH-ASSIST", "sendDataToApp WARNNING: NO ACTION FOUND FOR: " + itemToApp.toShortString());
                    }
                    SolidLogger.getInstance().with("WH-ASSIST", "sendDataToApp WARNNING: NO ACTION FOUND FOR: " + itemToApp.toShortString());
                }
                data2ClientByBlt(itemToApp);
                return null;
            }
        };

        return task;
    }

    /**
     * Sends on the calling thread and does not queue anything. A null item is ignored, an empty
     * owner throws IllegalArgumentException, and a missing action is only logged before the item
     * is sent.
     */
    public void sendDataToServer(final DataItem itemToSrv) {

        if (itemToSrv == null) {
            return;
        }

        if (TextUtils.isEmpty(itemToSrv.getOwner())) {
            throw new IllegalArgumentException("No Owner ! " + itemToSrv);
        }

        if (TextUtils.isEmpty(itemToSrv.getAction())) {
            if (GlobalDefine.DEBUG_COMPANION) {
                Log.i("WH-ASSIST", "sendDataToServer WARNNING: NO ACTION FOUND FOR: " + itemToSrv.toShortString());
            }
            SolidLogger.getInstance().with("WH-ASSIST", "sendDataToServer WARNNING: NO ACTION FOUND FOR: " + itemToSrv.toShortString());
        }

        data2ServerByHttp(itemToSrv);
    }

    /**
     * Rebuilds the empty collector if it is null, so callers always get a non-null collector.
     */
    public EnumCollector getCollector() {
        if (mEnumCollector == null) {
            doInitEnumCollector();
        }
        return mEnumCollector;
    }

    public HttpTransporter getHttpTransporter() {
        return mHttpTransporter;
    }

    /**
     * Forwards to the HTTP transporter, so it must not be called before init has created it.
     */
    public void setPublicParamsBuilder(PublicParamsBuilder builder) {
        mHttpTransporter.setPublicParamsBuilder(builder);
    }

    /**
     * Clears the whole cache whenever the given uid differs from the stored one. The first call on
     * a new install also clears it, because the stored default is empty: stored "" and uid "u1"
     * differ. The uid is then saved with commit, which writes synchronously.
     */
    public void manageCurrUserId(Context context, String uid) {
        if (context == null || TextUtils.isEmpty(uid)) {
            return;
        }

        String key = "_uid";

        SharedPreferences prefs = context.getSharedPreferences("http_uid_storage", Context.MODE_PRIVATE);
        String localUid = prefs.getString(key, "");

        boolean needClear = !TextUtils.equals(localUid, uid);
        if (needClear) {
            clearHttpDB(context, uid);
        }

        prefs.edit().putString(key, uid).commit();

    }

    public void addTrafficMonitor(TrafficMonitor monitor) {
        if (mTrafficMonitorMap == null) {
            mTrafficMonitorMap = new ConcurrentHashMap<>();
        }

        synchronized (mTrafficMonitorMap) {
            // On a ConcurrentHashMap, contains checks values, so the same monitor instance is not
            // stored twice. A different monitor with the same package and action replaces the old
            // one under that key.
            if (!mTrafficMonitorMap.contains(monitor)) {
                //key --> package name + action
                //value --> monitor
                mTrafficMonitorMap.put(monitor.targetAtPackage() + "#" + monitor.targetAtAction(),
                        monitor);
            }
        }
    }

    /**
     * Removes by the derived key, so any monitor registered for the same package and action is
     * removed, not just this instance.
     */
    public void removeTrafficMonitor(TrafficMonitor monitor) {
        if (mTrafficMonitorMap == null || mTrafficMonitorMap.isEmpty()) {
            return;
        }

        synchronized (mTrafficMonitorMap) {
            mTrafficMonitorMap.remove(
                    monitor.targetAtPackage() + "#" + monitor.targetAtAction());
        }
    }


    public void setDataSyncMonitor(ManualDataSyncMonitor monitor) {
        this.mDataSyncMonitor = monitor;
    }

    /**
     * Reports -1 for failure to the manual sync monitor; nothing happens if no monitor is set.
     */
    public void notifyDataSyncFailed(DataItem item) {

        if (this.mDataSyncMonitor != null) {
            mDataSyncMonitor.notifyStateChangeFor(item, -1);
        }


    }

    /**
     * Reports 0 for success, and like the failure path it does nothing when no monitor is set.
     */
    public void notifyDataSyncSucceed(DataItem item) {

        if (this.mDataSyncMonitor != null) {
            mDataSyncMonitor.notifyStateChangeFor(item, 0);
        }


    }
}
