/*
 * Bridges a local app client and a Bluetooth link to the assistant side, and keeps items in
 * DataCacher whenever either end can't take them. Requests from the client arrive through the
 * Exchangee callback, are cached, and are queued on the outbound task manager, which calls
 * sendDataItemToAssist. That method skips items already in flight, sends over BltTransporter, and
 * on the result either deletes the cached row or saves it again. Data from the Bluetooth side goes
 * through plainItemDataIn and handleDataFromRemote to process on a second task manager, which
 * hands it to the client or caches it. Internal commands from either side go to the EnumCollector,
 * whose onFire sends batches in priority order, while the singleton's two task managers, cacher
 * and in-flight id queue are shared by all these paths.
 */
package com.normezo.watch.transport.httpsupport.control.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;
import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.StageFright.Command;
import com.normezo.watch.transport.httpsupport.StageFright.EnumCollector;
import com.normezo.watch.transport.httpsupport.Utils;
import com.normezo.watch.transport.httpsupport.cacher.DataCacher;
import com.normezo.watch.transport.httpsupport.global.GlobalDataSyncKicker;
import com.normezo.watch.transport.httpsupport.global.SyncNodeSwitcher;
import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.normezo.watch.transport.httpsupport.model.DataUtils;
import com.normezo.watch.transport.httpsupport.translogutils.DataParser;
import com.normezo.watch.transport.httpsupport.translogutils.TransLogs;
import com.normezo.watch.transport.httpsupport.transporter.blt.BltORMM;
import com.normezo.watch.transport.httpsupport.transporter.blt.BltTransporter;
import com.normezo.watch.transport.httpsupport.transporter.server.DuplexDataExchangeService;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Built once through doInit. Construction registers the client callback, starts the Bluetooth
 * transporter and starts DuplexDataExchangeService, so the first getInstance or doInit call has
 * all these side effects.
 */
public class HttpTransportManager {

    public static final String ACTION_BLUETOOTH_CONNECTION_CHANGED = "com.normezo.watch.action.DEVICE_CONNECTION_CHANGED";
    private static final long TIME_DELAY_TO_TRIGGER_REPORT_CACHE = 10000L;

    /**
     * Set from the application context in the constructor, so the long-lived singleton does not
     * keep a shorter-lived context alive. It is replaced in
     * tryProcessCachedRequestWhilePhoneAvalible only when the cacher is null and no context is
     * stored.
     */
    Context mContext;

    static Handler sHandler = new Handler(Looper.getMainLooper());
    private static HttpTransportManager sInstance = null;
    /**
     * Runs the process tasks for data arriving from the Bluetooth side. These tasks are kept apart
     * from the outbound queue below.
     */
    private TaskManager mData2AppClientOverMSGTaskManager;
    /**
     * Holds the outbound work: sends to the assistant, file deletions from fillDataByFile, cache
     * re-sends and report triggers.
     */
    TaskManager mData2AssistOverBltTaskManager;

    DuplexDataExchangeService.Exchangee mExchangeeForClient;
    BltTransporter mBltTranser;
    private DataCacher mDataCacher;
    /**
     * Reflective handle to containsKeyId, looked up on first use by getBleDataTransContainId and
     * reused afterwards.
     */
    private static Method bleTransContainMethod;

    /**
     * Identifiers handed to the Bluetooth sender and not yet answered. sendDataItemToAssist
     * creates it lazily and adds non-internal ids after each send, and the send result callback
     * removes them. It is a concurrent queue because task threads and the result callback both
     * read and change it.
     */
    private ConcurrentLinkedQueue<String> sendingItemalreadyList;

    /**
     * Double-checked creation: only the first call builds the instance, and the context passed to
     * any later call is ignored.
     */
    public static void doInit(Context context) {
        if (sInstance == null) {
            synchronized (HttpTransportManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpTransportManager(context);
                }
            }
        }
    }

    /**
     * Returns the single instance, creating it on the first call.
     */
    public static HttpTransportManager getInstance(Context context) {
        doInit(context);
        return sInstance;
    }


    private HttpTransportManager(Context context) {
        mContext = context.getApplicationContext();
        // Entry point for requests from the local client. Each raw string is parsed into a
        // DataItem and then routed by the SyncNodeSwitcher gate, the internal-command check and
        // the d-path and test extras.
        mExchangeeForClient = new DuplexDataExchangeService.Exchangee(mContext) {
            @Override
            public void onDataFromClient(String data) {
                if (GlobalDefine.DEBUG_SERVER) {
                    Log.i("WH-SRV", "\n这次请求的数据是" + "onDataFromClient ---> " + data + " \n=========\n");
                }
                SolidLogger.getInstance().with("WH-SRV", "\n这次请求的数据是" + "onDataFromClient ---> " + data + " \n=========\n");
                if (GlobalDefine.DEBUG_SERVER) {
                    String data2print = data;
                    try {
                        // Decoding only feeds this debug print. If it throws, the raw string is
                        // printed instead.
                        data2print = DataUtils.drillUnzipData(DataItem.from(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.i("WH-SRV", "数据 ==> Data 区域: " + data2print);
                }

                DataItem bean = DataItem.from(data);
                // When mayGo(0) is false, the else branch logs that a Wi-Fi transfer is running
                // and only stores the item with STATE_WAITING_FOR_WIFI_TRANS. Nothing is sent in
                // that case.
                if (SyncNodeSwitcher.self().mayGo(0)) {
                    // Internal commands bypass the cache and go straight to the EnumCollector,
                    // whose onFire decides what is sent.
                    if (Command.isInternal(bean.getAction())) {
                        if (GlobalDefine.DEBUG_SERIAL_MODE) {
                            Log.i("WH-SERIAL_MODE", "onDataFromClient --> " + bean.getAction());
                        }
                        SolidLogger.getInstance().with("WH-SERIAL_MODE", "onDataFromClient --> " + bean.getAction());
                        mEnumCollector.addActionAndExecute(bean);
                        return;
                    }
                    SolidLogger.getInstance().with("WH-SERIAL_MODE", "NEW Send To Assist === > " + bean.toShortString() + " ， 助手支持串行情况：" + GlobalDefine.supportNewSync());
                    SolidLogger.getInstance().with("WH-SRV", "数据 ==> Data 区域: " + DataUtils.drillUnzipData(DataItem.from(data)));
                    // 如果收到的数据里面带有 d-path 标记，需要做填充
                    if (!TextUtils.isEmpty(bean.getExtraValByKey("d-path"))) {
                        // The payload is stored in the file named by d-path. fillDataByFile moves
                        // it into data before the item is cached, so the cached copy carries the
                        // payload rather than the path.
                        String filePath = bean.getExtraValByKey("d-path");
                        if (GlobalDefine.DEBUG_LD) {
                            SolidLogger.getInstance().with("WH-LD", "@@@@  需要填充 data : " + bean.getIdentifier() + " <> " + filePath);
                        }
                        if (GlobalDefine.DEBUG_LD) {
                            Log.i("WH-LD", "@@@@@  需要填充 data : " + bean.getIdentifier() + " <> " + filePath);
                        }
                        fillDataByFile(filePath, bean);
                    }
                    // Saved before sending so the item outlives a failed send. The success
                    // callback deletes it again because needLooksideDB is passed as true.
                    bean.setState(DataItem.STATE_WAITING_IN_WEARSERVICE_2_ASSIST);
                    DataCacher.getInstance(mContext).save(bean);

                    // 将testmode下的数据进行拦截处理；
                    String testSignal =  bean.getExtraValByKey("test");
                    // Items whose extra test equals "1" stay in the cache and are not sent from
                    // here. Because they are saved in the waiting-for-assistant state, the cache
                    // re-send task can still pick them up later.
                    if (TextUtils.equals(testSignal, "1")) {
                        if (GlobalDefine.DEBUG_LD) {
                            Log.i("WH-LD", "@@@@@  收到测试数据 ： " + bean.toShortString() + " 只缓存！");
                        }
                        return;
                    }
                    realSendData2Assist(bean, true);
                } else {
                    SolidLogger.getInstance().with("WH-SRV", "##$@@@@@@@@@@@@@@@@@" + " WIFI TRANS 正在进行，透传回避！！ for : " + bean.toShortString());
                    if (GlobalDefine.DEBUG_SERVER) {
                        Log.w("WH-SRV", "##$@@@@@@@@@@@@@@@@@" + " WIFI TRANS 正在进行，透传回避！！ for : " + bean.toShortString());
                    }
                    bean.setState(DataItem.STATE_WAITING_FOR_WIFI_TRANS);// 仅仅保存在数据库，晚点发送
                    DataCacher.getInstance(mContext).save(bean);
                }
            }

            @Override
            public void query(String data) {

            }

            // Wraps the send in a WORK_THREAD task on the outbound manager, so the Bluetooth work
            // does not run on the callback's own thread.
            public void realSendData2Assist(final DataItem bean, final boolean needLooksideDB) {
                Task data2AssistTask = new Task(Task.RunningStatus.WORK_THREAD) {
                    @Override
                    public TaskOperation onExecute(TaskOperation taskOperation) {
                        sendDataItemToAssist(bean, needLooksideDB);
                        return null;
                    }
                };
                mData2AssistOverBltTaskManager.next(data2AssistTask).execute();
            }
        };
        mDataCacher = DataCacher.getInstance(context);
        mData2AppClientOverMSGTaskManager = new TaskManager("Data2AppClientOverMSGTaskManager");
        mData2AssistOverBltTaskManager = new TaskManager("Data2AssistOverBltTaskManager");
        // Registered only after both task managers exist, since realSendData2Assist queues onto
        // the outbound one.
        DuplexDataExchangeService.setExchangee(mExchangeeForClient);

        if (mBltTranser == null) {
            // Inbound side of the Bluetooth link: inner commands go to the collector, and plain
            // data goes to the client path.
            mBltTranser = new BltTransporter() { // 获取助手端的指令
                @Override
                protected void handleInnerCommand(DataItem bean) {
                    super.handleInnerCommand(bean);
                    // mEnumCollector is created by initEnumCollector only after start() below. A
                    // command that arrives in between is handled by the superclass alone.
                    if (mEnumCollector != null) {
                        mEnumCollector.addActionAndExecute(bean);
                    }
                }

                @Override
                protected void plainItemDataIn(DataItem bean) {
                    // Only items that carry a transporter mark are handled, and the mark is
                    // removed first. A later delivery of the same item without a fresh mark is
                    // therefore dropped.
                    if (!mBltTranser.hasMark(bean)) {
                        return;
                    }
                    mBltTranser.removeMark(bean);

                    DataParser parser = new DataParser(bean, 2);
                    TransLogs.i(parser.bleReceiveResText());

                    if (GlobalDefine.DEBUG_SERVER) {
                        Log.i("WH-SRV", "===>>> 助手传来了数据: " + bean.getIdentifier());
                    }
                    SolidLogger.getInstance().with("WH-SRV", "===>>> 助手传来了数据: " + bean.getIdentifier());
                    Log.i("WH-SRV", "===>>> 助手传来了数据: " + bean.toShortString());
                    // Delivery to the client continues asynchronously through
                    // handleDataFromRemote.
                    handleDataFromRemote(bean);
                }
            };
            mBltTranser.start(mContext);
        }
        // Called after the transporter has started, which is why handleInnerCommand null-checks
        // the collector.
        initEnumCollector();

        startService(mContext);
    }

    /**
     * 用文件内容填充data，并异步删除该文件
     */
    private void fillDataByFile(String path, DataItem bean) {
        // The payload is swapped in synchronously on the caller's thread; only the file deletion
        // is deferred.
        String data = Utils.readFileToString(path);
        // d-path is removed so the cached and sent item no longer points at a file.
        bean.removeExtraPairByKey("d-path");
        bean.setData(data);

        Task removeTask = new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation taskOperation) {
                File file = new File(path);
                file.delete();
                return null;
            }
        };
        // Only queued with next() and not executed here. The send task that onDataFromClient
        // queues next on the same manager is followed by execute().
        mData2AssistOverBltTaskManager.next(removeTask);
    }

    // 通过反射查询BLE传输中是否包含该id
    private static boolean getBleDataTransContainId(String id) {

        // Any failure to find or call the method, or a non-Boolean result, yields false, so
        // isSendingNow then treats the id as not in flight.
        boolean isContain = false;
        try {
            // The lookup happens once and later calls reuse the static Method. It is invoked with
            // a null receiver, which only works if containsKeyId is static.
            if (bleTransContainMethod == null) {
                Class bleTransClazz = Class.forName("com.normezo.watch.ble.trasnfer.BLEDataTransfor");
                bleTransContainMethod = bleTransClazz.getMethod("containsKeyId", String.class);
            }
            Object obj = bleTransContainMethod.invoke(null, id);
            if (obj instanceof Boolean) {
                isContain = (Boolean) obj;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isContain;
    }

    /**
     * Collects internal sync commands from both sides; onFire releases a collected batch for
     * sending.
     */
    private EnumCollector mEnumCollector;

    private void initEnumCollector() {
        if (mEnumCollector == null) {
            mEnumCollector = new EnumCollector() {
                @Override
                public void onFire(DataItem condition, List<DataItem> synRequestList, List<DataItem> separateList) {
                    if (GlobalDefine.DEBUG_SERIAL_MODE) {
                        Log.i("WH-SERIAL_MODE", "收集同步请求，将此批请求重新运转...~~");
                    }
                    SolidLogger.getInstance().with("WH-SERIAL_MODE", "收集同步请求，将此批请求重新运转...~~");
                    if (separateList == null) {
                        separateList = new ArrayList<>();
                    }
                    // The merge is by identifier. If the batch already holds an item with the
                    // condition's identifier, that item is sent instead of the condition object.
                    boolean found = false;
                    for (DataItem req : separateList) {
                        if (TextUtils.equals(req.getIdentifier(), condition.getIdentifier())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        separateList.add(condition);
                    }
                    // Higher priority goes first: priorities 1, 5 and 3 come out as 5, 3, 1. Equal
                    // priorities keep their incoming order because Collections.sort is stable.
                    Collections.sort(separateList, new Comparator<DataItem>() {
                        @Override
                        public int compare(DataItem o1, DataItem o2) {
                            int prio1 = o1.getPriority();
                            int prio2 = o2.getPriority();
                            if (prio1 > prio2) {
                                return -1;
                            } else if (prio1 < prio2) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                    DataItem dataItem;
                    if (separateList != null && separateList.size() > 0) {
                        Log.i("WH-SERIAL_MODE", "发现队列待发送数据 : " + separateList.size() + " << 优先处理");
                        SolidLogger.getInstance().with("WH-SERIAL_MODE", "发现队列待发送数据 : " + separateList.size() + " << 优先处理");
                        // An iterator is used so each item can be removed from the list before it
                        // is sent or handed back.
                        Iterator<DataItem> seIter = separateList.iterator();
                        while (seIter.hasNext()) {
                            dataItem = seIter.next();
                            if (dataItem != null) {
                                Log.i("WH-SERIAL_MODE", "sendDataItemToAssist : " + dataItem.toShortString());
                                SolidLogger.getInstance().with("WH-SERIAL_MODE", "sendDataItemToAssist : " + dataItem.toShortString());
                                seIter.remove();

                                // Each item is reset to STATE_NEW before sending, whatever state
                                // it carried in the batch.
                                dataItem.setState(DataItem.STATE_NEW);
                                if (!BltTransporter.IS_BLE) {
                                    sendDataItemToAssist(dataItem, true);
                                } else {
                                    // Over BLE, a send needs the system setting free_num to be
                                    // above 0, and a missing setting reads as 0. Otherwise the
                                    // current item goes back to the collector through
                                    // addActionAndExecute and the rest of the list is not sent in
                                    // this call.
                                    if (Settings.System.getInt(mContext.getContentResolver(), "free_num", 0) > 0) {
                                        sendDataItemToAssist(dataItem, true);
                                    } else {
                                        // 否则，将自己重新添加回排它组，并return
                                        addActionAndExecute(dataItem);
                                        return;
                                    }
                                }
                            }
                        }
                        return;
                    } else {
                        Log.i("WH-SERIAL_MODE", "队列无待发送数据 << 查看自己的");
                    }

                    Log.i("WH-SERIAL_MODE", "sendDataItemToAssist : " + condition.toShortString() + " << 自己");
                    SolidLogger.getInstance().with("WH-SERIAL_MODE", "sendDataItemToAssist : " + condition.toShortString() + " << 自己");
                    condition.setState(DataItem.STATE_NEW);
                    if (!BltTransporter.IS_BLE) {
                        sendDataItemToAssist(condition, true);
                    } else {
                        if (Settings.System.getInt(mContext.getContentResolver(), "free_num", 0) > 0) {
                            sendDataItemToAssist(condition, true);
                        } else {
                            addItemToSendingList(condition.getIdentifier());
                            SolidLogger.getInstance().with("WH-SERIAL_MODE", "ble正被其他任务占用！简单缓存！");
                            // 将自己重新添加回排它组
                            addActionAndExecute(condition);
                        }
                    }
                }
            };

            mEnumCollector.setName("EC-HttpTransportManager");
        }
    }

    /**
     * A null queue or a null identifier is only logged. The queue allows duplicates, and
     * ConcurrentLinkedQueue.remove takes out one occurrence per call.
     */
    private void addItemToSendingList(String identifier) {

        if (sendingItemalreadyList != null && identifier != null) {
            sendingItemalreadyList.add(identifier);
            TransLogs.ii("***加入列表中****" + identifier);
        } else {
            TransLogs.ii("***未能加入列表中****" + "itemId:" + identifier + "sendingItemalreadyList is null?:" + (sendingItemalreadyList == null));
        }
    }

    // 在助手发送完毕后remove
    private void removeItemToSendingList(String identifier) {
        // The contains check runs before remove so that only ids actually present are removed and
        // logged.
        if (sendingItemalreadyList != null && identifier != null && sendingItemalreadyList.contains(identifier)) {
            sendingItemalreadyList.remove(identifier);
            TransLogs.ii("***从列表中删除****" + identifier);
        }
    }

    /**
     * An id counts as in flight only if it is in the local queue and the BLE transfer also reports
     * it through reflection. An id still in the queue after the BLE side has dropped it is treated
     * as free and can be sent again.
     */
    private boolean isSendingNow(String id) {
        if (sendingItemalreadyList != null && id != null && sendingItemalreadyList.contains(id)) {
            if (getBleDataTransContainId(id)) {
                TransLogs.ii("***BLE过滤了****" + id);
                return true;
            } else {
                TransLogs.ii("***BLE中不存在****" + id);
            }
        }
        TransLogs.ii("***isSendingNow false");
        return false;
    }

    /**
     * The lock covers only logging and queueing. process itself runs later on a worker thread of
     * the client manager and takes the same lock.
     */
    private void handleDataFromRemote(DataItem bean) {
        synchronized (this) {
            if (Command.isInternal(bean.getAction())) {
                Log.i("WH-SERIAL_MODE", "Data from Service WITH ");
            }
            if (GlobalDefine.DEBUG_SERVER) {
                Log.i("WH-SRV", "Will handleDataFromRemote ---> " + bean.getOwner() + " , " + bean.getAction() + " , state : " + (bean.getState() == DataItem.STATE_PROCESSED_BY_CLOUD ? "已经助手处理" : "未经助手处理过"));
            }
            SolidLogger.getInstance().with("WH-SRV", "Will handleDataFromRemote ---> " + bean.getOwner() + " , " + bean.getAction() + " , state : " + (bean.getState() == DataItem.STATE_PROCESSED_BY_CLOUD ? "已经助手处理" : "未经助手处理过"));
            Task sendingTask = new Task(Task.RunningStatus.WORK_THREAD) {
                @Override
                public TaskOperation onExecute(TaskOperation taskOperation) {
                    process(bean);
                    return null;
                }
            };
            mData2AppClientOverMSGTaskManager.next(sendingTask).execute();
        }
    }

    /**
     * Only state 0 leads to delivery to the client; any other state is logged and dropped without
     * being cached.
     */
    private void process(DataItem dataItem) {
        synchronized (this) {
            if (GlobalDefine.DEBUG_SERVER) {
                Log.i("WH-SRV", "PROCESS DATA NOW ---> " + dataItem.getOwner() + " , " + dataItem.getAction());
                String data = dataItem.getData();
                int dataLen = data == null ? 0 : data.length();
                data = TextUtils.isEmpty(data) ? data : data.substring(0, Math.min(200, dataLen));
                Log.i("WH-SRV", "SHOW SOME DATA ? ------> \n" + data + " , " + dataItem.getExtraData() + " \n ==============\n\n");
            }
            SolidLogger.getInstance().with("WH-SRV", "PROCESS DATA NOW ---> " + dataItem.getOwner() + " , " + dataItem.getAction());
            switch (dataItem.getState()) {
                case 0:// 已经助手处理，来自助手的信息，发给client
                    if (mContext != null && dataItem != null) {
                        if (GlobalDefine.DEBUG_SERVER) {
                            Log.i("WH-SRV", "尝试将数据返回给client ---> " + dataItem.getIdentifier() + " , " + dataItem.getAction());
                        }

                        SolidLogger.getInstance().with("WH-SRV", "尝试将数据返回给client ---> " + dataItem.getIdentifier() + " , " + dataItem.getAction());
                        // If sendToClient returns false, the item is saved with
                        // STATE_WAITING_IN_WEARSERVICE_2_APPCLIENT instead of being lost.
                        if (mExchangeeForClient.sendToClient(dataItem)) {
                            if (GlobalDefine.DEBUG_SERVER) {
                                Log.i("WH-SRV", "回传成功 ---> " + dataItem.getOwner() + " , " + dataItem.getAction() + " , state: " + dataItem.getState());
                            }
                            SolidLogger.getInstance().with("WH-SRV", "回传成功 ---> " + dataItem.getOwner() + " , " + dataItem.getAction() + " , state: " + dataItem.getState());
                        } else {// 将数据缓存
                            if (GlobalDefine.DEBUG_SERVER) {
                                Log.i("WH-SRV", "客户端不存在，将缓存 ---> " + dataItem.getOwner() + " , " + dataItem.getAction() + " , state: " + dataItem.getState());
                            }
                            SolidLogger.getInstance().with("WH-SRV", "客户端不存在，将缓存 ---> " + dataItem.getOwner() + " , " + dataItem.getAction() + " , state: " + dataItem.getState());

                            dataItem.setState(DataItem.STATE_WAITING_IN_WEARSERVICE_2_APPCLIENT);// 送往client的缓存区修改自己的状态
                            mDataCacher.save(dataItem);
                            if (GlobalDefine.DEBUG_SERVER) {
                                Log.i("WH-SRV", "缓存完成 ---> " + dataItem.getOwner() + " , " + dataItem.getAction() + " , state: " + dataItem.getState());
                            }
                            SolidLogger.getInstance().with("WH-SRV", "缓存完成 ---> " + dataItem.getOwner() + " , " + dataItem.getAction() + " , state: " + dataItem.getState());
                        }
                    }
                    break;
                default:
                    if (GlobalDefine.DEBUG_SERVER) {
                        Log.i("WH-SRV", "不认识的STATE ---> " + dataItem.getOwner() + " , " + dataItem.getAction() + " , state: " + dataItem.getState());
                    }
                    SolidLogger.getInstance().with("WH-SRV", "不认识的STATE ---> " + dataItem.getOwner() + " , " + dataItem.getAction() + " , state: " + dataItem.getState());
                    break;
            }
        }
    }

    private DataItem query0(String identifier) {
        return mDataCacher.query(identifier);
    }

    /**
     * When check() fails, the item is cached as waiting for the assistant and the method returns
     * without calling dataOut.
     */
    private void sendByBlt(DataItem bean, BltTransporter.IResultReceiver receiver) {
        if (GlobalDefine.DEBUG_SERVER) {
            Log.i("WH-SRV", "Will send ---> " + bean.getOwner() + " , " + bean.getAction() + " , to 助手.");
        }
        SolidLogger.getInstance().with("WH-SRV", "Will send ---> " + bean.getOwner() + " , " + bean.getAction() + " , to 助手.");
        if (!mBltTranser.check()) {
            if (GlobalDefine.DEBUG_SERVER) {
                Log.i("WH-SRV", "手表未连接，数据将被缓存 , will CACHE ---> " + bean + " \n\n=========\n\n\n");
            }
            SolidLogger.getInstance().with("WH-SRV", "手表未连接，数据将被缓存 , will ######CACHE######  ---> " + bean + " \n");
            bean.setState(DataItem.STATE_WAITING_IN_WEARSERVICE_2_ASSIST);
            mDataCacher.save(bean);
            return;
        } else {
            // The outcome arrives later through receiver.onResult, which treats 0 as success.
            mBltTranser.dataOut(bean, receiver);
            if (GlobalDefine.DEBUG_SERVER) {
                Log.i("WH-SRV", "Data Sent Result Code ---> " + bean.getOwner() + " , " + bean.getAction() + " , to Assistant. ");
            }
            SolidLogger.getInstance().with("WH-SRV", "Data Sent Result Code ---> " + bean.getOwner() + " , " + bean.getAction() + " , to Assistant. ");
        }
    }

    /**
     * Central outbound step used by the client path, the collector and the cache re-send. Items
     * with no identifier or already in flight are skipped. Otherwise the send runs synchronously
     * through run() on the calling thread.
     */
    private void sendDataItemToAssist(final DataItem bean, final boolean needLooksideDB) {

        if (sendingItemalreadyList == null) {
            sendingItemalreadyList = new ConcurrentLinkedQueue<>();
        }
        final String id = bean.getIdentifier();
        if (id == null || isSendingNow(id)) {
            TransLogs.ii("***在列表中忽略了****" + id);
            return;
        } else {
            tryToSendDataItemToAssist(bean, needLooksideDB).run();
            // Internal commands are never recorded, so they are never filtered out as duplicates.
            if (!(Command.isInternal(bean.getAction()))) {
                addItemToSendingList(id);
            }
            TransLogs.ii("***不在列表中并且发送了****" + id);
        }
    }

    private void startService(Context context) {
        if (GlobalDefine.DEBUG_SERVER) {
            Log.i("WH-SRV", "\n\t====================\tWEAR HTTP SERVICE START\t========================\n");
        }
        SolidLogger.getInstance().with("WH-SRV", "\n\t====================\tWEAR HTTP SERVICE START\t========================\n");
        try {
            // A failure to start the service is printed and not rethrown, so construction still
            // completes.
            context.startService(new Intent(context, DuplexDataExchangeService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Runnable tryToSendDataItemToAssist(final DataItem bean, final boolean needLooksideDB) {
        // The lock guards only building the Runnable. The send happens when the caller runs it,
        // outside the lock.
        synchronized (this) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    DataParser parser = new DataParser(bean, 1);
                    TransLogs.i(parser.getImportanceInfo());

                    if (GlobalDefine.DEBUG_SERVER) {
                        String beanStr = bean.toString();
                        Log.i("WH-SRV", "尝试将下面数据发送到手助端>>>>> " + (beanStr.length() > 1000 ? beanStr.substring(0, 1000) : beanStr) + " ,是否大数据: " + bean.hasFlag(DataItem.FLAG_BIG_DATA));
                    }
                    // Log copies of the item are cut to the first 1000 characters.
                    String beanStr = bean.toString();
                    SolidLogger.getInstance().with("WH-SRV", "尝试将下面数据发送到手助端>>>>> " + (beanStr.length() > 1000 ? beanStr.substring(0, 1000) : beanStr));
                    TransLogs.ii("***ble发送****" + bean.getIdentifier());
                    sendByBlt(bean, new BltTransporter.IResultReceiver() {
                        @Override
                        public void onResult(int ret) {
                            // The id leaves the in-flight queue on any result, success or failure,
                            // so a failed item is not blocked from a retry.
                            removeItemToSendingList(bean.getIdentifier());
                            if (ret == 0) {// 成功了
                                // The item is marked in BltORMM only on success.
                                BltORMM.getInstance(mContext).mark(bean);
                                if (GlobalDefine.DEBUG_SERVER) {
                                    Log.i("WH-SRV", "蓝牙传输成功 SUCCESS ---> " + bean + " \n=========\n\n\n");
                                }
                                SolidLogger.getInstance().with("WH-SRV", "蓝牙传输成功 SUCCESS ---> " + bean + " \n");

                                // Every caller shown passes true, so a successful send removes the
                                // cached copy saved before sending.
                                if (needLooksideDB) {
                                    // 从数据库中删除；
                                    boolean del = mDataCacher.delete(bean.getIdentifier());
                                    if (GlobalDefine.DEBUG_SERVER) {
                                        Log.i("WH-SRV", "从数据库删除完成 ---> " + bean.getIdentifier() + " , " + bean.getOwner() + " , 删除结果: " + del + " \n=========\n\n\n");
                                    }
                                    SolidLogger.getInstance().with("WH-SRV", "从数据库删除完成 ---> " + bean.getIdentifier() + " , " + bean.getOwner() + " , 删除结果: " + del + " \n=========\n\n\n");
                                    TransLogs.i(parser.getCacheDeleteStateText(del));
                                }
                                // After a success, lookSideBlt runs on the transporter. Over BLE
                                // it runs only when free_num is above 0.
                                if (mBltTranser != null) {
                                    if (!BltTransporter.IS_BLE) {
                                        mBltTranser.lookSideBlt();
                                    } else {
                                        if (Settings.System.getInt(mContext.getContentResolver(), "free_num", 0) > 0) {
                                            mBltTranser.lookSideBlt();
                                        }
                                    }
                                }
                            } else { // 不成功，缓存之！
                                if (GlobalDefine.DEBUG_SERVER) {
                                    Log.i("WH-SRV", "\n上传到手助失败，即将缓存: ---> " + bean + " \n=========\n\n\n");
                                }
                                SolidLogger.getInstance().with("WH-SRV", "\n上传到手助失败@@@，即将缓存: ---> " + bean + " \n");
                                // On failure the item is saved again as waiting for the assistant,
                                // which is the state the cache re-send task queries.
                                bean.setState(DataItem.STATE_WAITING_IN_WEARSERVICE_2_ASSIST);
                                mDataCacher.save(bean);
                                TransLogs.i(parser.getCachaThisText());
                            }
                        }
                    });
                }
            };
            return runnable;
        }
    }

    /**
     * Queues a task on the outbound manager that asks the collector for the sync list of targetPkg
     * and targetAction.
     */
    public void triggerOnceReportTypedUploadCache(final String targetPkg, final String targetAction) {
        Task reportTask = new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation taskOperation) {
                new ReportTriggerForCacheRunnable(targetPkg, targetAction).run();
                return null;
            }
        };
        mData2AssistOverBltTaskManager.next(reportTask).execute();
    }

    /**
     * Builds an internal _query_sync_list action through GlobalDataSyncKicker, adds the extras
     * ver=1 and self=1, and feeds it to the collector. It does nothing if the context or the
     * collector is missing.
     */
    private class ReportTriggerForCacheRunnable implements Runnable {

        public String targetPkg;
        public String targetAction;

        ReportTriggerForCacheRunnable(String targetPkg, String targetAction) {
            this.targetPkg = targetPkg;
            this.targetAction = targetAction;
        }

        @Override
        public void run() {
            if (mContext != null && mEnumCollector != null) {
                DataItem queryAction = GlobalDataSyncKicker.getInstance().genInternalEnumCollectAction(targetPkg, targetAction, "_query_sync_list");
                queryAction.addExtraPair("ver", "1");
                queryAction.addExtraPair("self", "1");
                mEnumCollector.addActionAndExecute(queryAction);
            }
        }
    }

    /**
     * Re-sends every item cached as waiting for the assistant, on the outbound manager.
     */
    public void tryProcessCachedRequestWhilePhoneAvalible(Context context) {
        synchronized (this) {
            if (mDataCacher == null) {
                if (GlobalDefine.DEBUG_SERVER) {
                    Log.i("WH-SRV", "DataCacher is 空，重新初始化...");
                }
                SolidLogger.getInstance().with("WH-SRV", "DataCacher is 空，重新初始化...");
                // A stored context takes precedence; the argument is used only when none is
                // stored.
                context = this.mContext != null ? this.mContext : context;
                this.mContext = context;
                mDataCacher = DataCacher.getInstance(mContext);
                // Returns here if the cacher still can't be obtained, since the task below reads
                // it.
                if (mDataCacher != null) {
                } else {
                    return;
                }
            }
            // The same Task object is built lazily and reused on every call. It is removed from
            // the outbound manager before being queued again with next().
            if (coreTaskOfProcessCachedRequestWhilePhoneAvalible == null) {
                coreTaskOfProcessCachedRequestWhilePhoneAvalible = new Task(Task.RunningStatus.WORK_THREAD) {
                    @Override
                    public TaskOperation onExecute(TaskOperation taskOperation) {
                        List<DataItem> ddlist;
                        ddlist = mDataCacher.query(DataItem.STATE_WAITING_IN_WEARSERVICE_2_ASSIST, DataCacher.QUERY_MODE_ALL_ITEM);
                        if (GlobalDefine.DEBUG_SERVER) {
                            Log.i("WH-SRV", "尝试处理缓存在service的请求 有 ==> [ " + (ddlist == null ? 0 : ddlist.size()) + " ] 个请求需要重新发起....");
                        }
                        SolidLogger.getInstance().with("WH-SRV", "尝试处理缓存在service的请求 有 ==> [ " + (ddlist == null ? 0 : ddlist.size()) + " ] 个请求需要重新发起....");
                        if (ddlist != null) {
                            for (DataItem _it : ddlist) {
                                if (_it == null) {
                                    continue;
                                }
                                // Only the in-memory state is reset here; the cached row keeps its
                                // waiting state until a successful send deletes it. Over BLE,
                                // items are sent only while free_num is above 0, so the rest stay
                                // cached for a later call.
                                _it.setState(DataItem.STATE_NEW);
                                if (!BltTransporter.IS_BLE) {
                                    sendDataItemToAssist(_it, true);
                                } else {
                                    if (Settings.System.getInt(mContext.getContentResolver(), "free_num", 0) > 0) {
                                        sendDataItemToAssist(_it, true);
                                    }
                                }
                            }
                        }
                        return null;
                    }
                };
            }
            mData2AssistOverBltTaskManager.removeTask(coreTaskOfProcessCachedRequestWhilePhoneAvalible);
            mData2AssistOverBltTaskManager.next(coreTaskOfProcessCachedRequestWhilePhoneAvalible).execute();
        }

    }

    /**
     * Lazily built re-send task shared by all calls of tryProcessCachedRequestWhilePhoneAvalible.
     */
    private Task coreTaskOfProcessCachedRequestWhilePhoneAvalible = null;
}
