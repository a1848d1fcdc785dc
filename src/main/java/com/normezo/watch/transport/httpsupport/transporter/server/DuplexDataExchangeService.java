/*
 * Runs a bound Android service that passes DataItem messages in both directions between registered
 * client apps and a single static Exchangee. Clients bind, send a registration message with their
 * package name and reply Messenger, and the service stores that pair in a static map that the
 * nested Exchangee also reads when sending. All incoming messages are handled on one
 * HandlerThread, and ordinary requests are forwarded to the Exchangee's query or onDataFromClient.
 * After a client registers, items cached while no client was reachable are re-sent, and any sent
 * successfully are deleted from the cache. onCreate first calls reset, which runs the full
 * onDestroy teardown before the service sets up its alarms.
 */
package com.normezo.watch.transport.httpsupport.transporter.server;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;

import com.normezo.watch.transport.httpsupport.AlarmDriver;
import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.StageFright.Command;
import com.normezo.watch.transport.httpsupport.autotrigger.AutoTransTriggerTransporter;
import com.normezo.watch.transport.httpsupport.autotrigger.WifiTransAutomaticAlarm;
import com.normezo.watch.transport.httpsupport.autotrigger.baseautoalarm.AutoAlarmManager;
import com.normezo.watch.transport.httpsupport.cacher.DataCacher;
import com.normezo.watch.transport.httpsupport.control.service.HttpTransportManager;
import com.normezo.watch.transport.httpsupport.global.GlobalDataSyncKicker;
import com.normezo.watch.transport.httpsupport.global.SyncNodeSwitcher;
import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.normezo.watch.transport.httpsupport.model.DataUtils;
import com.normezo.watch.transport.httpsupport.translogutils.DataParser;
import com.normezo.watch.transport.httpsupport.translogutils.TransLogs;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 双向交流器服务实现。
 */
public class DuplexDataExchangeService extends Service {

    /**
     * Maps a client package name to the Messenger it registered with; it is static so Exchangee
     * can reach it, is null until initExchangeHandler runs, and becomes null again after
     * onDestroy.
     */
    private static ConcurrentHashMap<String, Messenger> sPkg2ClientMap = null;
    /**
     * The one receiver for inbound client data, shared by every service instance; setExchangee
     * ignores null, so once set it can only be replaced, not cleared.
     */
    private static Exchangee sExchangee; // 对外

    private int mHost2AssistReqMap;

    private int reqClient2MeCount = 0, reqAssist2MeCount = 0,
            dataSuccMe2Client = 0, dataSuccMe2Assist = 0,
            cacheClient2Me = 0, cacheMe2Assist = 0;

    private void clearAllFlags(int what) {
    }

    private HandlerThread mWorkerThread;
    private Handler mWorkHandler = null;
    private Messenger mMessenger = null;
    private Context mContext = null;
    /**
     * Kept from AlarmDriver.startAlarmDriver so that onDestroy can cancel the same alarm.
     */
    private PendingIntent mPiCollectDataIntent; // 数据采集Alarm

    public static interface OnTransStateChangeListener {
        void onStateChange(DataItem item, int state);
    }

    /**
     * Handles the outbound side: subclasses implement query and onDataFromClient, which
     * dataFromClient calls on the worker thread, while the concrete methods here deliver items to
     * clients through sPkg2ClientMap.
     */
    public static abstract class Exchangee {

        private Context localContext;

        public Exchangee(Context context) {
            localContext = context;
        }

        public abstract void query(String uuid);
        public abstract void onDataFromClient(final String msg);

        /**
         * Does nothing when the Exchangee was built with a null context; otherwise it sends the
         * data-collect broadcast and then kicks the global sync with the given context.
         */
        private void handleDataUploadReq(Context ctx, DataItem item) {
            if(localContext == null) {
                return ;
            }
            if(GlobalDefine.DEBUG_BLT) {
                Log.i("WH-BLT", "[SRV]----> 助手触发数据上传 ====> " + item);
            }

            SolidLogger.getInstance().with("WH-BLT","[SRV]----> 助手触发数据上传 ====> " + item);

            ctx.sendBroadcast(new Intent("com.normezo.watch.httpsupport.COLLECT_DATA"));
            GlobalDataSyncKicker.getInstance().kick(ctx, 125);
        }

        /**
         * Sets the item's owner to pkg before sending, because sendToClient looks up the Messenger
         * by owner. The result of sendToClient is not checked, so an item that fails to reach this
         * package is only logged.
         */
        private void sendSpecCmdToPkg(final DataItem item, String pkg) {
            if (!TextUtils.isEmpty(pkg)) {
                item.setOwner(pkg);
                sendToClient(item);

                if(GlobalDefine.DEBUG_SERVER) {
                    Log.i("WH-SRV", "Duplex exchange 继续下报 ---> "
                            + item.getOwner() + " , " + item.getAction());
                }

                SolidLogger.getInstance().with("WH-SRV", "Duplex exchange 继续下报 ---> "
                        + item.getOwner() + " , " + item.getAction());
                return ;
            }
            if(GlobalDefine.DEBUG_SERVER) {
                Log.i("WH-SRV", "扔掉了 ！Drop for : " + pkg);
            }

            SolidLogger.getInstance().with("WH-SRV", "扔掉了 ！Drop for : " + pkg);
        }
        /**
         * 分发数据到所有的客户端。
         */
        public boolean dispatchToAllClient(final DataItem item) {
            // Only internal actions are dispatched, and only after the map exists. An item without
            // a "target" extra, or with an empty owner, goes to every registered package;
            // otherwise it goes to its owner alone, and the target value itself never picks the
            // recipient.
            if(!Command.isInternal(item.getAction())) {
                if(GlobalDefine.DEBUG_SERVER) {
                    Log.i("WH-SRV", "NOT internal action for : " + item);
                }

                SolidLogger.getInstance().with("WH-SRV", "NOT internal action for : " + item);
                return false;
            }
            if(sPkg2ClientMap == null) {
                if(GlobalDefine.DEBUG_SERVER) {
                    Log.i("WH-SRV", "Service 内部map是空的。。。。！");
                }
                SolidLogger.getInstance().with("WH-SRV", "Service 内部map是空的。。。。！");
                return false;
            }

            String pkg = item.getOwner();
            if(TextUtils.isEmpty(item.getExtraValByKey("target"))) {
                /*    全分发和规划内分发。   */
                pkg = "*";
            }

            if(TextUtils.isEmpty(pkg)) {
                pkg = "*";
            }

            if("*".equals(pkg)) {
                try {
                    // On broadcast the same item object is reused, so after the loop its owner is
                    // the last key visited. The method returns true even if some sends failed.
                    Set<String> allKeys = sPkg2ClientMap.keySet();
                    for (String who : allKeys) {
                        sendSpecCmdToPkg(item, who);
                    }
                    return true;
                }
                catch(Exception e) {
                    e.printStackTrace();

                    if(GlobalDefine.DEBUG_SERVER) {
                        Log.i("WH-SRV", "Failed to dispatch for : " + item, e);
                    }

                    SolidLogger.getInstance().with("WH-SRV","Failed to dispatch for : " + item, e);
                    return false;
                }
            }
            else {
                // A named owner must already be registered; for example, owner "com.a" with a
                // non-empty target returns false unless "com.a" completed registration or sent an
                // earlier request with a replyTo.
                boolean inDurationPkgZone = false;
                Set<String> allKeys = sPkg2ClientMap.keySet();
                if(allKeys != null) {
                    inDurationPkgZone = allKeys.contains(pkg);
                }
                if(!inDurationPkgZone) {
                    if(GlobalDefine.DEBUG_SERVER) {
                        Log.i("WH-SRV", "Failed to dispatch for : "
                                + pkg + " , NOT FOUND PKG. ACTION IS: " + item.getExtraValByKey("who"));
                    }

                    SolidLogger.getInstance().with("WH-SRV", "Failed to dispatch for : "
                            + pkg + " , NOT FOUND PKG. ACTION IS: " + item.getExtraValByKey("who"));
                    return false;
                }
                try {
                    sendSpecCmdToPkg(item, pkg);
                    return true;
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }

            return false;
        }

        /**
         * True only while the map exists and holds at least one client.
         */
        public boolean hasClient() {
            boolean status = false;
            synchronized(this) {
                status = sPkg2ClientMap != null && !sPkg2ClientMap.isEmpty();
            }
            return status;
        }

        /**
         * A null item counts as delivered. A false result means the owner has no registered
         * Messenger or the send failed, and callers such as tryToSendBackToClient then leave the
         * item in the cache.
         */
        public boolean sendToClient(final DataItem item) {

            if(item == null) {
                return true;
            }
            final Messenger msger = sPkg2ClientMap.get(item.getOwner());

            TransLogs.i(new DataParser(item, 2).getImportanceInfo());

            if(msger == null) {
                // 目标客户端不存在，通知并缓存到下次处理
                if(GlobalDefine.DEBUG_BLT) {
                    Log.i("WH-BLT", "sendToClient ---> " + item.getOwner()
                            + " , " + item.getAction() +" , 发现: 客户端不存在...通知并缓存到下次处理！");
                }
                SolidLogger.getInstance().with("WH-BLT", "sendToClient ---> " + item.getOwner()
                        + " , " + item.getAction() +" , 发现客户端不存在...通知并####缓存####到下次处理！");
                return false;
            }

            final Message msg = Message.obtain();
            final Bundle bundle = new Bundle();
            // The client receives the item as its string form under the data key and its
            // identifier under the uuid key.
            bundle.putString("@@@inner-key[![[--][data]", item.toString());
            bundle.putString("@@@inner-key[![[--][uuid]", item.getIdentifier());
            msg.setData(bundle);
            msg.replyTo = msger;

            try {
                msger.send(msg);
                return true;
            } catch (final Exception e) {
                // When the binder transaction is too large, the payload is written to a file by
                // DataUtils. The item is then re-sent without its data, carrying FLAG_BIG_DATA and
                // the file path in the "d-path" extra, by rewriting the data key in the same
                // bundle that msg carries.
                if(e instanceof TransactionTooLargeException) {
                    // 数据过大，改为通过文件传递数据
                    final File tmpFile = new File("/sdcard/.http-trans" + File.separator + item.getIdentifier());
                    if(tmpFile.exists()) {
                        tmpFile.delete();
                    }
                    String savedPath = DataUtils.saveToFileAndManage(item.getIdentifier(), item.getData());
                    // If saving the file fails, the item is reported as not delivered.
                    if (savedPath == null) {
                        return false;
                    }
                    item.setData(null);
                    item.addFlags(DataItem.FLAG_BIG_DATA);
                    item.addExtraPair("d-path", savedPath);
                    bundle.putString("@@@inner-key[![[--][data]", item.toString());
                    try {
                        msger.send(msg);
                        return true;
                    } catch (final RemoteException ex) {
                       ex.printStackTrace();
                        return false;
                    }
                }
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Set by reset to the time the service was created.
     */
    private long timeStartRunning = 0;

    /**
     * The schedule key chooses the path: -101 passes the uuid to Exchangee.query and stops, while
     * any other value, or a missing key (read as -1), passes the data string to onDataFromClient.
     * Nothing is forwarded while no Exchangee is set.
     */
    private void dataFromClient(final String from, final Bundle bundle) {
        int action = bundle.getInt("@@@inner-key[![[--][schedule]", -1);

        if (action != -1) {
            switch (action) {
                case -101:
                    if(sExchangee != null) {
                        final String uuid = bundle.getString("@@@inner-key[![[--][uuid]");
                        sExchangee.query(uuid);
                    }
                    return ;
            }
        }

        if(sExchangee != null) {
            final String data = bundle.getString("@@@inner-key[![[--][data]");
            sExchangee.onDataFromClient(data);
        }
    }

    /**
     * Runs under the instance lock, so concurrent onBind and onStart calls do not create two
     * worker threads. The map is created or emptied here, so any earlier registrations are lost.
     */
    private void initExchangeHandler() {

        synchronized (this) {
            if (sPkg2ClientMap == null) {
                sPkg2ClientMap = new ConcurrentHashMap<>();
            } else {
                sPkg2ClientMap.clear();
            }

            // The thread is created only once per instance, but each call builds a new Handler on
            // its looper.
            if (mWorkerThread == null) {
                mWorkerThread = new HandlerThread("wear-http-host-service");
                mWorkerThread.start();

                mWorkerThread.setPriority(Thread.MAX_PRIORITY);
            }

            mWorkHandler = new Handler(mWorkerThread.getLooper()) {
                @Override
                public void handleMessage(final Message msg) {

                    // A message with this what value is a registration: the client is mapped, its
                    // binder is watched for death, and two seconds later its cached replies are
                    // re-sent. When mapping fails, pkg is null and both later calls return at
                    // once.
                    if(msg.what == 2147483628) {
                        String pkg = mapPkg2Client(msg);
                        linkToDeath(pkg);
                        tryToSendBackToClient(pkg, 2000); // 尝试发送缓存的请求，先返回2s钟的间隔
                        return ;
                    }

                    // Every other message must carry a package name, or it is logged and dropped.
                    final Bundle datas = msg.getData();
                    final String pkg = datas.getString("@@@inner-key[![[--][pkg]");

                    if(GlobalDefine.DEBUG_SERVER) {
                        Log.i("WH-SRV", "===WearService 收到一个从: '" +
                                pkg + "' 发来的请求<<<<<<<<");
                    }

                    SolidLogger.getInstance().with("WH-ASSIST", "===WearService 收到一个从: '" +
                            pkg + "' 发来的请求<<<<<<<<");

                    if(TextUtils.isEmpty(pkg)) {
                        if(GlobalDefine.DEBUG_SERVER) {
                            Log.i("WH-SRV", "[DataService] ==> NO PKG !! IGNORE. " + msg.getData());
                        }
                        SolidLogger.getInstance().with("WH-SRV", "[DataService] ==> NO PKG !! IGNORE. " + msg.getData());
                        return ;
                    }

                    // This only adds a mapping when none exists, so a client's first request with
                    // a replyTo also registers it, and it never replaces an existing Messenger for
                    // that package.
                    if(sPkg2ClientMap.get(pkg) == null && msg.replyTo != null) {
                        Messenger msger = msg.replyTo;

                        // 没有缓存，注册并帮忙
                        sPkg2ClientMap.put(pkg, msg.replyTo);
                    }
                    dataFromClient(pkg, datas);
                }
            };
        }
    }
    /**
     * Registers a death recipient on the client's binder so that its map entry is removed when the
     * client process dies; it does nothing if the package is empty or unmapped.
     */
    private void linkToDeath(final String pkg) {
        if(TextUtils.isEmpty(pkg)) {
            return ;
        }
        Messenger msger = sPkg2ClientMap.get(pkg);
        if(msger == null) {
            if(GlobalDefine.DEBUG_SERVER) {
                Log.i("WH-SRV", "===没有信使于link death with: '" + pkg + "' .");
            }
            SolidLogger.getInstance().with("WH-SRV", "===没有信使于link death with: '" + pkg + "' .");
            return ;
        }
        final IBinder binder = msger.getBinder();
        try {
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    if(GlobalDefine.DEBUG_SRV) {
                        Log.i("WH-SRV", "@@@@@@ 客户端  ' " + pkg + "' 挂掉了..Mapping...");
                    }

                    SolidLogger.getInstance().with("WH-SRV", "@@@@@@ 客户端  ' " + pkg + "' 挂掉了..整理Mapp...");

                    if(sPkg2ClientMap != null) {
                        sPkg2ClientMap.remove(pkg);
                    }
                }
            }, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the package only when the message has a non-empty package and a replyTo Messenger
     * that is not already stored as a value, because ConcurrentHashMap.contains checks values, not
     * keys. In that case it stores or overwrites the mapping; otherwise it returns null.
     */
    private String mapPkg2Client(Message msg) {
        Bundle bin = msg.getData();
        final String pkg = bin.getString("@@@inner-key[![[--][pkg]");
        if(TextUtils.isEmpty(pkg)) {
            return null;
        }
        // 检查BINI包
        if(GlobalDefine.DEBUG_SERVER) {
            Log.i("WH-SRV", "client: '" + pkg + "' 请求握手...");
        }
        SolidLogger.getInstance().with("WH-SRV", "client: '" + pkg + "' 请求握手...");
        Messenger msgr = msg.replyTo;
        if(msgr != null) {
            if(!sPkg2ClientMap.contains(msgr)) {
                sPkg2ClientMap.put(pkg, msgr);
                if(GlobalDefine.DEBUG_SERVER) {
                    Log.i("WH-SRV", "client: '" + pkg + "' >>>>> 握手成功.");
                }
                SolidLogger.getInstance().with("WH-SRV", "client: '" + pkg + "' >>>>> 握手成功.");
                return pkg;
            }
        }
        return null;
    }

    /**
     * Records the start time, runs the same teardown as onDestroy so that alarms, the worker
     * thread, the map and the caches start empty, and then switches the sync node.
     */
    private void reset() {
        timeStartRunning = System.currentTimeMillis();
        onDestroy();
        SyncNodeSwitcher.self().changeTo(0, true);
    }

    public DuplexDataExchangeService() {

    }
    @Override
    public void onCreate() {
        super.onCreate();
        // reset must run before the alarms below are registered, because the teardown it calls
        // clears AutoAlarmManager and cancels the collect alarm.
        reset();
        mContext = getApplicationContext();
        SolidLogger.withContext(mContext);

        HttpTransportManager.doInit(mContext);

        // Starts the periodic data-collection alarm; the returned PendingIntent is needed later to
        // cancel it.
        mPiCollectDataIntent = AlarmDriver.startAlarmDriver(this, 7200000L);

        Log.i("WH-SRV", "-------------- Init Http-Support API -------"
                + "ver 1.09.4" + " ---------");
        SolidLogger.getInstance().with("WH-SRV", "-------------- Init Http-Support API -------"
                + "ver 1.10" + " ---------");

        // Adds the WiFi automatic transfer alarms to the shared AutoAlarmManager under that
        // alarm's name.
        WifiTransAutomaticAlarm wifiTransAutomaticAlarm = new WifiTransAutomaticAlarm(this);
        AutoAlarmManager.getInstance(this).addAutoAlarms(wifiTransAutomaticAlarm.getName(),
                wifiTransAutomaticAlarm.getAutoAlarmList());

    }

    /**
     * Creates the worker handler on first bind. The Messenger wraps it, so every client message is
     * handled in order on the worker thread.
     */
    @Override
    public IBinder onBind(Intent intent) {

        if (mWorkHandler == null) {
            initExchangeHandler();
        }

        if(mMessenger == null) {
            mMessenger = new Messenger(mWorkHandler);
        }
        return mMessenger.getBinder();
    }

    /**
     * Posts the ready broadcast 388 ms later on the worker thread, so that clients are told to
     * connect only after the handler exists.
     */
    public void onStart(final Intent intent, int startId) {
        if (mWorkHandler == null) {
            initExchangeHandler();
        }

        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GlobalDefine.DEBUG_SERVER) {
                    Log.i("WH-SRV", "<><><><><>发出 Service Ready..<><><><><>");
                }

                SolidLogger.getInstance().with("WH-ASSIST","<><><><><>Host Ready notify Service Ready..<><><><><>");

                // 在准备完毕后广播给CLIENT端
                mContext.sendBroadcast(new Intent("com.normezo.watch.httpsupport.EXCHANGEE_READY_TO ACCEPT"));
            }
        }, 388);
    }

    /**
     * Tears down in this order: the alarm, pending worker tasks, the thread, the client map, then
     * the cache, sync node, trigger and alarm singletons. Because reset also calls this method,
     * each step must tolerate fields that are still null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AlarmDriver.cancelAlarmDriver(this, mPiCollectDataIntent);

        // Removing callbacks first drops any pending ready broadcast or cache replay before the
        // looper quits.
        if(mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
        }
        if (mWorkerThread != null) {
            mWorkerThread.quitSafely();
            mWorkerThread = null;
        }

        // Setting the map to null makes dispatchToAllClient return false, and hasClient report no
        // clients, until the handler is initialised again.
        if(sPkg2ClientMap != null) {
            sPkg2ClientMap.clear();
            sPkg2ClientMap = null;
        }
        DataCacher.cleanUp();

        SyncNodeSwitcher.self().destory();

        AutoTransTriggerTransporter.getInstance(this).clear();
        AutoAlarmManager.getInstance(this).clearAll();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY; // 被系统回收后，在内存充裕时重新启动
    }

    /**
     * A null argument is ignored and keeps the current Exchangee.
     */
    public static void setExchangee(final Exchangee exchangee) {
        if (exchangee == null) {
            return;
        }
        sExchangee = exchangee;
    }

    /**
     * Runs on the worker thread after the given delay, giving the newly registered client time to
     * be ready before cached items arrive.
     */
    private void tryToSendBackToClient(final String pkg, final long delay) {
        if(TextUtils.isEmpty(pkg)) {
            return ;
        }
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(GlobalDefine.DEBUG_SERVER) {
                    Log.i("WH-SRV", "===握手完毕，尝试检查client: '" + pkg + "' 是否有暂存在service端的请求...");
                }
                SolidLogger.getInstance().with("WH-SRV", "====____===握手完毕，尝试检查client: '" + pkg + "' 是否有暂存在service端的请求...");
                final DataCacher cacher = DataCacher.getInstance(mContext);
                if(cacher == null) {
                    if(GlobalDefine.DEBUG_SERVER) {
                        Log.i("WH-SRV", "Cacher 竟然是 NULL？？？");
                    }
                    SolidLogger.getInstance().with("WH-SRV",  "Cacher 竟然是 NULL？？？");
                    return ;
                }
                // The query takes every item waiting to go from the service to an app client, not
                // only those owned by pkg; sendToClient then routes each item by its own owner.
                List<DataItem> all2ProcessList = cacher.query(DataItem.STATE_WAITING_IN_WEARSERVICE_2_APPCLIENT, DataCacher.QUERY_MODE_ALL_ITEM);
                if(GlobalDefine.DEBUG_SERVER) {
                    Log.i("WH-SRV", "该client: '" + pkg + "' 有 [ "
                            + (all2ProcessList == null ? 0 : all2ProcessList.size())
                            + " ] 个请求需要回传....");
                }
                SolidLogger.getInstance().with("WH-SRV", "该client: '" + pkg + "' 有 [ "
                        + (all2ProcessList == null ? 0 : all2ProcessList.size())
                        + " ] 个请求需要回传....");
                if(all2ProcessList == null) {
                    return ;
                }
                // Null entries are skipped, and an item whose owner has not registered stays
                // cached for a later registration.
                for(DataItem item : all2ProcessList) {
                    if(item == null) {
                        continue ;
                    }
                    if(GlobalDefine.DEBUG_SERVER) {
                        Log.i("WH-SRV", "尝试回传曾经缓存 的client: '" + pkg + "' 的请求返回 ： "
                                + item.getIdentifier() + " , " + item.getAction());
                    }
                    SolidLogger.getInstance().with("WH-SRV", "尝试回传曾经缓存 的client: '" + pkg + "' 的请求返回 ： "
                            + item.getIdentifier() + " , " + item.getAction());
                    if (sExchangee != null) {
                        // 重置该请求的状态后重新发送
                        item.setState(DataItem.STATE_PROCESSED_BY_CLOUD);
                        boolean succ = sExchangee.sendToClient(item);
                        if(succ) {
                            // 缓存移除
                            if (GlobalDefine.DEBUG_SERVER) {
                                Log.i("WH-SRV", "client: '" + pkg + "' 的请求  "
                                        + item.getIdentifier() + " , " + item.getAction()
                                        + " , 尝试从数据库移除...");
                            }
                            SolidLogger.getInstance().with("WH-SRV", "client: '" + pkg + "' 的请求  "
                                    + item.getIdentifier() + " , " + item.getAction()
                                    + " , 尝试从数据库移除...");
                            // Only items that were delivered are removed, by identifier; the
                            // result of the delete is only logged.
                            boolean bock = cacher.delete(item.getIdentifier());
                            if (GlobalDefine.DEBUG_SERVER) {
                                Log.i("WH-SRV", "client: '" + pkg + "' 的请求  "
                                        + item.getIdentifier() + " , " + item.getAction()
                                        + " , 移除完毕 , 结果" + bock);
                            }
                            SolidLogger.getInstance().with("WH-SRV", "client: '" + pkg + "' 的请求  "
                                    + item.getIdentifier() + " , " + item.getAction()
                                    + " , 移除完毕 , 结果" + bock);
                        }
                    }
                }
            }
        }, delay);
    }
}
