/*
 * Carries DataItem traffic between watch and companion over one named Transporter channel, caching
 * items when the link is down and reporting each send result to a receiver. start() reads the bond
 * type from system settings, registers this object as data listener and broadcasts whenever the
 * channel goes live; stop() undoes the registration and clears the context. dataOut checks the
 * link, sends with a priority, and on non-iOS-BLE bonds arms a timeout trigger on a shared static
 * handler thread, keyed by identifier in a static map that dataOutResponseTo clears before calling
 * the receiver. Incoming bundles are converted and routed to two subclass hooks, and each
 * successful send restarts a 40 s timer that retries cached items.
 */
package com.normezo.watch.transport.httpsupport.transporter.blt;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.StageFright.Command;
import com.normezo.watch.transport.httpsupport.cacher.DataCacher;
import com.normezo.watch.transport.httpsupport.control.assist.WearHttpCompanion;
import com.normezo.watch.transport.httpsupport.control.service.HttpTransportManager;
import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.normezo.watch.transport.httpsupport.model.DataUtils;
import com.normezo.watch.transport.httpsupport.translogutils.DataParser;
import com.normezo.watch.transport.httpsupport.translogutils.TransLogs;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BltTransporter implements Transporter.DataListener {

    /**
     * Set in start() and true only when the stored bond type is VALUE_DEVICE_BOND_TYPE_IOS_BLE;
     * while true, dataOut arms no timeout trigger.
     */
    public static boolean IS_BLE = false;

    public static final int VALUE_DEVICE_BOND_TYPE_NONE = 0;
    public static final int VALUE_DEVICE_BOND_TYPE_ANDROID = 1;
    public static final int VALUE_DEVICE_BOND_TYPE_IOS_BLE = 2;

    public static final String KEY_DEVICE_BOND_TYPE = "com.normezo.watch.key.DEVICE_BOND_TYPE";

    public static final String ACTION_WATCH_CONNECT_WITH_COMPANION = "com.normezo.watch.WATCH_CONNED_4_COMPANION";

    public static final String ACTION_DEVICE_CONNECTION_CHANGED = "com.normezo.watch.action.DEVICE_CONNECTION_CHANGED";
    public static final String EXTRA_DEVICE_CONNECTION_STATUS = "com.normezo.watch.extra.DEVICE_CONNECTION_STATUS";

    public static final String CONN_BLE_CTRL = "com.normezo.watch.extra.conn.ctrl";

    public static final String ACTION_DEVICE_CONNECTION_CHANGED_IOS = "com.normezo.watch.action.DEVICE_CONNECTION_CHANGED_IOS";



    // 300s when bonded over iOS BLE, otherwise 15s
    private static long TIME_OUT_FOR_CALLBACK_FAILED_TRIGGER = 15 * 1000;

    /**
     * Assigned in the instance initializer at the end of the class; lookSideBlt picks one of the
     * two by GlobalDefine.IS_WATCH.
     */
    private Runnable looksideWatch2Assist;
    private Runnable looksideAssist2Watch;

    /**
     * Delay between the latest successful send and the run of the cached-item check in
     * lookSideBlt.
     */
    private static final long TIME_OUT_FOR_LOOKSIDE = 40 * 1000;

    /**
     * Static, so shared by every instance; keyed by item identifier, and an entry is present only
     * while a trigger is armed and no result has yet reached dataOutResponseTo. A second put with
     * the same identifier replaces the first trigger in the map.
     */
    private static ConcurrentHashMap<String, TimeOutCallbackTrigger> sTimeOutTriggerMap = new ConcurrentHashMap<>();

    /**
     * Posted with a delay by dataOut; if it runs before the channel reports a result, it reports
     * -1 to the item's receiver.
     */
    private class TimeOutCallbackTrigger implements Runnable {

        DataItem item;

        /**
         * Set just before the timeout result is delivered; the send callback reads it only to
         * choose its log text, as both of its branches cancel the trigger and deliver the real
         * code.
         */
        boolean onTheWay = false;

        BltTransporter.IResultReceiver responseListener;

        TimeOutCallbackTrigger(DataItem item, BltTransporter.IResultReceiver responseListener) {
            this.item = item;
            this.responseListener = responseListener;
        }

        @Override
        public void run() {

            if (item.getIdentifier() == null) {
                return;
            }
            // This lookup stops a late timeout after the real result has arrived, because
            // dataOutResponseTo removed the entry first; the map itself is never null, so the
            // first test always passes.
            if (null != sTimeOutTriggerMap && null == sTimeOutTriggerMap.get(item.getIdentifier())) {
                if (GlobalDefine.DEBUG_BLT) {
                    Log.i("WH-BLT", "Not Found Time Out Trigger For:" + item.getIdentifier() + " . IGNORED.");
                }
                SolidLogger.getInstance().with("WH-BLT", "Not Found Time Out Trigger For:" + item.getIdentifier() + " . IGNORED.");

                return;
            }
            if (GlobalDefine.DEBUG_BLT) {
                Log.i("WH-BLT", "callbackTrigger deployed:" + item.getIdentifier());
            }
            SolidLogger.getInstance().with("WH-BLT", "callbackTrigger deployed:" + item.getIdentifier());

            onTheWay = true;
            // -1 is the code the receiver gets when no send result arrived within
            // TIME_OUT_FOR_CALLBACK_FAILED_TRIGGER.
            dataOutResponseTo(item, -1, responseListener);
        }
    }


    private Context mContext = null;

    /**
     * Started once in the static initializer, so all instances post timeout triggers and lookside
     * runnables onto the same looper.
     */
    private static HandlerThread sTimeOutMonitor = new HandlerThread("http-support-timeout-monitor");

    private static Handler sBLTTimeOutHandler = null;

    static {
        sTimeOutMonitor.start();
        sBLTTimeOutHandler = new Handler(sTimeOutMonitor.getLooper());
    }

    private Transporter mTransporter = null;

    public Transporter getTransporter() {
        return mTransporter;
    }

    public final void start(Context context) {

        // A missing setting reads as VALUE_DEVICE_BOND_TYPE_NONE; for example a stored 2 makes
        // IS_BLE true and 1 or 0 makes it false.
        IS_BLE = VALUE_DEVICE_BOND_TYPE_IOS_BLE == Settings.System.getInt(context.getContentResolver(), KEY_DEVICE_BOND_TYPE, VALUE_DEVICE_BOND_TYPE_NONE);

        this.mContext = context;

        // The channel is selected by the module name in ModuleDef; send, listeners and service
        // connection all go through this object.
        mTransporter = Transporter.get(context, ModuleDef.BLE_TRANS_CHANNEL_MODULE_NAME);
        mTransporter.addDataListener(this);
        mTransporter.connectTransportService();
        // The listener stays registered after stop(), but mContext is null by then, so it
        // broadcasts only between start() and stop().
        mTransporter.addChannelListener(new Transporter.ChannelListener() {
            @Override
            public void onChannelChanged(boolean bLive) {
                //if has bee connected
                if (bLive && BltTransporter.this.mContext != null) {
                    Intent mIntent = new Intent();
                    mIntent.setAction(ACTION_WATCH_CONNECT_WITH_COMPANION);
                    BltTransporter.this.mContext.sendBroadcast(mIntent);
                }
            }
        });

        // Reads the same bond setting again: iOS BLE gives 5 * 60 * 1000 = 300000 ms, any other
        // value 15000 ms.
        TIME_OUT_FOR_CALLBACK_FAILED_TRIGGER = (VALUE_DEVICE_BOND_TYPE_IOS_BLE == Settings.System.getInt(context.getContentResolver(), KEY_DEVICE_BOND_TYPE, VALUE_DEVICE_BOND_TYPE_NONE)) ? 5 * 60 * 1000 : 15 * 1000;
        if (GlobalDefine.DEBUG_SERIAL_MODE) {
            Log.i("WH-SERIAL_MODE", "\n\t\t\t" + "*" + "当前callback 保证的time-out时间: " + TIME_OUT_FOR_CALLBACK_FAILED_TRIGGER / 1000 + " 秒" + "\n");
        }
        if (GlobalDefine.DEBUG_SERIAL_MODE) {
            SolidLogger.getInstance().with("WH-SERIAL_MODE", "\n\t\t\t" + "*"+"当前callback 保证的time-out时间: " + TIME_OUT_FOR_CALLBACK_FAILED_TRIGGER / 1000 + " 秒" + "\n");
        }

    }

    /**
     * Assumes start() ran first, since mTransporter is used without a null test; clearing mContext
     * also makes check() skip its settings test.
     */
    public final void stop(Context context) {
        mTransporter.removeDataListener(this);
        mTransporter.disconnectTransportService();
        this.mContext = null;
    }


    public interface IResultReceiver {
        void onResult(int res);
    }


    /**
     * True when Command.isInternal accepts the item's action; the same test gives internal
     * commands priority 3 in dataOut.
     */
    private boolean filterInnerCommand(DataItem item) {

        if (Command.isInternal(item.getAction())) {

            if (GlobalDefine.DEBUG_SERIAL_MODE) {
                Log.i("WH-SERIAL_MODE", "==> Take as 内部命令: " + item.toShortString());
            }
            if (GlobalDefine.DEBUG_SERIAL_MODE) {
                SolidLogger.getInstance().with("WH-SERIAL_MODE", "==> Take as 内部命令: " + item.toShortString());
            }

            return true;
        }
        return false;
    }

    /**
     * Empty here; onDataReceived calls it for internal commands, and it is the place for subclass
     * handling.
     */
    protected void handleInnerCommand(final DataItem item) {

    }


    /**
     * Empty here; onDataReceived calls it for every item that is not an internal command.
     */
    protected void plainItemDataIn(DataItem item) {

    }

    @Override
    public final void onDataReceived(TransportDataItem transportDataItem) {
        // Uses mContext, so data arriving after stop() fails here; the partial wake lock is
        // acquired with a 5 s timeout and is released by that timeout, not by an explicit release.
        PowerManager.WakeLock mWklk = ((PowerManager) mContext.getApplicationContext().getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake-for-http-sync");
        mWklk.acquire(5*1000);

        DataBundle response = transportDataItem.getData();

        final DataItem item = DataUtils.createDataBundleToDataItem(response);

        if (GlobalDefine.DEBUG_BLT) {
            Log.i("WH-BLT", "on data received from WearCompanion: " + item.toShortString());
        }
        SolidLogger.getInstance().with("WH-BLT", "on data received from WearCompanion: " + item.toShortString());

        if (filterInnerCommand(item)) {
            handleInnerCommand(item);
        } else {
            plainItemDataIn(item);
        }
    }


    /**
     * Returns false when the item was cached because check() failed, and true once the send was
     * handed to the transporter, before any result is known.
     */
    public final boolean dataOut(DataItem item, BltTransporter.IResultReceiver response) {
        if (!check()) {
            // The state records the direction; the lookside runnables query exactly these two
            // states to find waiting items.
            if (GlobalDefine.IS_WATCH) {
                item.setState(DataItem.STATE_WAITING_IN_WEARSERVICE_2_ASSIST);
            }else {
                item.setState(DataItem.STATE_WAITING_IN_COMPANION_2_WATCH);
            }
            DataCacher.getInstance(mContext).save(item);
            return false;
        }

        DataBundle reqBundle = DataUtils.createDataItemToDataBundle(item);
        // Internal commands get priority 3; other items parse the "p" extra, and a missing or
        // non-numeric value leaves 0, since Integer.valueOf throws on null or bad text and the
        // exception is caught. For example "2" gives 2 and "x" gives 0.
        if (Command.isInternal(item.getAction())) {
            reqBundle.putInt("priority", 3);
        } else {
            String priorityStr = item.getExtraValByKey("p");
            int priority = 0;

            try {
                priority = Integer.valueOf(priorityStr);
            } catch (Exception exception) {

            }
            reqBundle.putInt("priority", priority);
        }
        if (GlobalDefine.DEBUG_BLT) {
            Log.i("WH-BLT", "Sending ---> " + item.getOwner() + " , " + item.getAction());
        }
        SolidLogger.getInstance().with("WH-BLT", "Sending ---> " + item.getOwner() + " , " + item.getAction());

        // Built before send so the result callback can cancel it; it is only posted afterwards,
        // and only in the non-BLE case.
        TimeOutCallbackTrigger callbackTrigger = new TimeOutCallbackTrigger(item, response);

        mTransporter.send(item.getAction(), reqBundle, new Transporter.DataSendResultCallback() {
            @Override
            public void onResultBack(DataTransportResult dataTransportResult) {
                int resCode = dataTransportResult.getResultCode();

                DataParser parser = new DataParser(item, 1);
                TransLogs.i(parser.bleSendResText(item, resCode));

                if (!callbackTrigger.onTheWay) {
                    if (GlobalDefine.DEBUG_BLT) {
                        Log.i("WH-BLT", "callbackTrigger.onTheWay NOT on the way:" + item.getIdentifier());
                    }
                    SolidLogger.getInstance().with("WH-BLT","callbackTrigger.onTheWay NOT on the way:" + item.getIdentifier());

                    // Cancels the pending trigger if it has not run yet, so the receiver is not
                    // also given -1.
                    sBLTTimeOutHandler.removeCallbacks(callbackTrigger);
                    dataOutResponseTo(item, resCode, response);
                } else {
                    sBLTTimeOutHandler.removeCallbacks(callbackTrigger);
                    if (GlobalDefine.DEBUG_BLT) {
                        Log.i("WH-BLT", "callbackTrigger.onTheWay ON the way.....SHIT.....:" + item.getIdentifier());
                    }
                    SolidLogger.getInstance().with("WH-BLT","callbackTrigger.onTheWay ON the way.....SHIT.....:" + item.getIdentifier());
                    dataOutResponseTo(item, resCode, response);
                }

                // Only result code 0 restarts the lookside timer; failures leave any earlier
                // countdown running.
                if (resCode == 0) {
                    //如果PHONE端有消息输出，清空Touch的计时
                    lookSideBlt();
                }
            }
        });

        // No trigger is armed on iOS BLE or for items without an identifier; for the latter
        // dataOutResponseTo returns early, so their receiver is never called.
        if (!IS_BLE && item.getIdentifier() != null) {
            if (GlobalDefine.DEBUG_BLT) {
                Log.i("WH-BLT", "WITH --- CALL BACK --- DELAY !FOR ANDROID.");
            }
            sBLTTimeOutHandler.postDelayed(callbackTrigger, TIME_OUT_FOR_CALLBACK_FAILED_TRIGGER);
            sTimeOutTriggerMap.put(item.getIdentifier(), callbackTrigger);
        }
        if (GlobalDefine.DEBUG_BLT) {
            Log.i("WH-BLT", "After send ---> " + item.getOwner() + " , " + item.getAction() + " , targetWho " + item.getIdentifier());
        }
        SolidLogger.getInstance().with("WH-BLT","After send ---> " + item.getOwner() + " , " + item.getAction() + " , targetWho " + item.getIdentifier());
        return true;
    }

    /**
     * Fails when there is no transporter or its service is not connected; on the watch, while a
     * context is set, it also requires a connection flag in system settings.
     */
    public boolean check() {
        if (mTransporter == null) {
            if (GlobalDefine.DEBUG_BLT) {
                Log.i("WH-BLT", "Transporter is NULL!");
            }
            SolidLogger.getInstance().with("WH-SRV", "Transporter is NULL!");
            return false;
        }
        if (mContext != null && GlobalDefine.IS_WATCH) {
            boolean connected;
            // Either key counts: a value above 0 in the connection-status key or in the BLE
            // control key means connected, and a missing key reads as 0.
            connected = 0 < Settings.System.getInt(mContext.getContentResolver(), EXTRA_DEVICE_CONNECTION_STATUS, 0) || 0 < Settings.System.getInt(mContext.getContentResolver(), CONN_BLE_CTRL, 0);


            if (GlobalDefine.DEBUG_BLT) {
                Log.i("WH-BLT", "\n\t\t\t"+"Settings.System.getInt(mContext.getContentResolver(), CONN_BLE_CTRL, 0) = " + Settings.System.getInt(mContext.getContentResolver(), CONN_BLE_CTRL, 0) + "\n");
            }

            if (!connected) {
                if (GlobalDefine.DEBUG_BLT) {
                    Log.i("WH-BLT", "\n\t\t\t"+"******  手表跟手机压根就没连接! ******"+"\n");

                }

                SolidLogger.getInstance().with("WH-BLT","\n\t\t\t"+"******  手表跟手机压根就没连接! ******"+"\n");

                return false;
            }
        }
        if (!mTransporter.isTransportServiceConnected()) {
            if (GlobalDefine.DEBUG_BLT) {
                Log.i("WH-BLT", "Transporter service NOT connected!");
            }
            SolidLogger.getInstance().with("WH-BLT","Transporter service NOT connected!");
            return false;
        }
        return true;
    }

    /**
     * Synchronized on this instance so a timeout and a real result for one item do not interleave
     * inside it; removing the map entry before calling the receiver makes a later trigger run find
     * nothing and return.
     */
    private void dataOutResponseTo(DataItem output, int dataSendRes, IResultReceiver response) {
        synchronized (this) {
            if (output.getIdentifier() == null) {
                return;
            }
            boolean remove = null != sTimeOutTriggerMap && null != sTimeOutTriggerMap.remove(output.getIdentifier());
            if (GlobalDefine.DEBUG_BLT) {
                Log.i("WH-BLT", "Data send result code rev ---> " + output.getOwner() + " , " + output.getAction() + " , CODE： " + dataSendRes + " , targetWho : " + output.getIdentifier() + " , remove trigger res: " + remove);
            }
            SolidLogger.getInstance().with("WH-BLT", "Data send result code rev ---> " + output.getOwner() + " , " + output.getAction() + " , CODE： " + dataSendRes + " , targetWho : " + output.getIdentifier() + " , remove trigger res: " + remove);

            if (null != response) {
                response.onResult(dataSendRes);
            }
        }
    }

    /**
     * Items carrying FLAG_DATA_SYNC_FLOW return true without any lookup; for all others the answer
     * is BltORMM's markLook result, read under this instance's lock.
     */
    public boolean hasMark(DataItem item) {
        synchronized (this) {

            if (item.hasFlag(DataItem.FLAG_DATA_SYNC_FLOW)) {

                if (GlobalDefine.DEBUG_BLT) {
                    Log.i("WH-BLT", "FLAG_DATA_SYNC_FLOW 放行 ---> " + item.getOwner() + " , " + item.getIdentifier());
                }
                SolidLogger.getInstance().with("WH-BLT", "FLAG_DATA_SYNC_FLOW 放行 ---> " + item.getOwner() + " , " + item.getIdentifier());

                return true;
            }
            boolean hasMark = BltORMM.getInstance(mContext).markLook(item);

            if (hasMark) {
                if (GlobalDefine.DEBUG_BLT) {
                    Log.i("WH-BLT", "Has mark ---> " + item.getOwner() + " , " + item.getIdentifier());
                }
                SolidLogger.getInstance().with("WH-BLT", "Has mark ---> " + item.getOwner() + " , " + item.getIdentifier());
                return true;
            }
            if (GlobalDefine.DEBUG_BLT) {
                Log.i("WH-BLT", "Ignore from mark down ---> " + item.getOwner() + " , " + item.getIdentifier());
            }
            SolidLogger.getInstance().with("WH-BLT", "Ignore from mark down ---> " + item.getOwner() + " , " + item.getIdentifier());
            return false;
        }
    }

    /**
     * Returns the markDown result unchanged, under the same lock hasMark uses.
     */
    public boolean removeMark(DataItem item) {
        synchronized (this) {
            boolean res = BltORMM.getInstance(mContext).markDown(item);
            if (GlobalDefine.DEBUG_BLT) {
                Log.i("WH-BLT", "Remove mark ---> " + item.getOwner() + " , " + item.getIdentifier() + " res : " + res);
            }
            SolidLogger.getInstance().with("WH-BLT", "Remove mark ---> " + item.getOwner() + " , " + item.getIdentifier() + " res : " + res);
            return res;
        }
    }

    /**
     * Remove then re-post, so each call pushes the run back; after a burst of successful sends the
     * runnable fires 40 s after the last one.
     */
    public void lookSideBlt() {
        Runnable killSelf = GlobalDefine.IS_WATCH ? looksideWatch2Assist : looksideAssist2Watch;
        if (GlobalDefine.DEBUG_BLT) {
            Log.i("WH-BLT", (GlobalDefine.IS_WATCH ? "<WATCH> " : "<PHONE> ") + "==> LOOKSIDE TOUCH REMOVE & RELAUNCH! ");
        }
        SolidLogger.getInstance().with("WH-BLT",(GlobalDefine.IS_WATCH ? "<WATCH> " : "<PHONE> ") + "==> LOOKSIDE TOUCH REMOVE & RELAUNCH! ");

        sBLTTimeOutHandler.removeCallbacks(killSelf);
        sBLTTimeOutHandler.postDelayed(killSelf, TIME_OUT_FOR_LOOKSIDE);

    }

    {

        // Runs on the timeout thread; when any items wait in STATE_WAITING_IN_WEARSERVICE_2_ASSIST
        // it asks HttpTransportManager to process cached requests, otherwise it does nothing.
        looksideWatch2Assist = new Runnable() {
            @Override
            public void run() {
                if (GlobalDefine.DEBUG_BLT) {
                    Log.i("WH-BLT", "<WATCH>  LOOKSIDE LAUNCH#$%^&*$%^&++++++++++++++++++!");
                }
                SolidLogger.getInstance().with("WH-BLT","<WATCH>  LOOKSIDE LAUNCH#$%^&*$%^&++++++++++++++++++!");

                List cached = DataCacher.getInstance(mContext).query(DataItem.STATE_WAITING_IN_WEARSERVICE_2_ASSIST, DataCacher.QUERY_MODE_ALL_ITEM);
                if (null != cached && cached.size() > 0) {
                    HttpTransportManager.getInstance(mContext).tryProcessCachedRequestWhilePhoneAvalible(mContext);
                }
            }
        };

        // Phone-side counterpart: when items wait in STATE_WAITING_IN_COMPANION_2_WATCH it asks
        // WearHttpCompanion to process cached responses.
        looksideAssist2Watch = new Runnable() {
            @Override
            public void run() {
                if (GlobalDefine.DEBUG_BLT) {
                    Log.i("WH-BLT", "<PHONE> --> LOOKSIDE LAUNCH#$%^&*$%^&++++++++++++++++++!");
                }
                SolidLogger.getInstance().with("WH-BLT","<PHONE> --> LOOKSIDE LAUNCH#$%^&*$%^&++++++++++++++++++!");

                List cached = DataCacher.getInstance(mContext).query(DataItem.STATE_WAITING_IN_COMPANION_2_WATCH, DataCacher.QUERY_MODE_ALL_ITEM);
                if (null != cached && cached.size() > 0) {
                    WearHttpCompanion.getInstance().tryProcessCachedResponseWhileChannelAvalible();
                }
            }
        };

    }
}
