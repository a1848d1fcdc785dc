/*
 * Singleton that starts data sync work for a bit mask of scenes and builds the internal DataItems
 * that drive sync. On a watch build, kick(Context, int) handles the service-to-assist scene and
 * only logs the app-to-service scene; on other builds it syncs to the cloud or to the watch
 * through WearHttpCompanion and only logs the sync-data scene. The other kick overload registers
 * or updates a ProcessStateMonitor in AnalysisStage, keyed by "package#action", begins a new sync
 * and makes the companion process its cached requests and responses. The public methods lock on
 * the instance.
 */
package com.normezo.watch.transport.httpsupport.global;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;
import clc.utils.taskmanager.TaskManager;

import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.StageFright.AnalysisStage;
import com.normezo.watch.transport.httpsupport.StageFright.ProcessStateMonitor;
import com.normezo.watch.transport.httpsupport.control.assist.WearHttpCompanion;
import com.normezo.watch.transport.httpsupport.control.service.HttpTransportManager;
import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.normezo.watch.transport.httpsupport.transporter.server.DuplexDataExchangeService;

import java.lang.ref.WeakReference;

public class GlobalDataSyncKicker {

    private static final boolean IS_WATCH = GlobalDefine.IS_WATCH;

    /**
     * Scene bits are ORed together and tested with a bitwise AND in kick; bit 0x2 has no constant.
     */
    public static final int KICK_CODE_APP_2_SRV = 0x1;
    public static final int KICK_CODE_SRV_2_ASSIST = 0x1 << 2;

    public static final int KICK_CODE_ASSIST_2_CLOUD = 0x1 << 3;
    public static final int KICK_CODE_ASSIST_2_WATCH = 0x1 << 4;

    public static final int KICK_CODE_ASSIST_SYNC_DATA = 0x1 << 6;

    /**
     * kick(Context, int) has no branch for this bit.
     */
    public static final int KICK_CODE_SRV_2_APP = 0x1 << 5;
    /**
     * 0x7d is 1 + 4 + 8 + 16 + 32 + 64, the OR of all six scene constants above.
     */
    public static final int KICK_CODE_OF_ALL = 0x7d;


    private static WeakReference<TaskManager> sTaskOfKiker;


    private static GlobalDataSyncKicker instance;

    private GlobalDataSyncKicker() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static GlobalDataSyncKicker getInstance() {
        synchronized (GlobalDataSyncKicker.class) {

            if (instance == null) {
                instance = new GlobalDataSyncKicker();
            }
            return instance;
        }
    }


    /**
     * -----------------------------具体的实现部分-------------------------------------------------
     */

    /**
     * 利用ConnectivityManager实现数据中转同步
     */
    private void handleAssist2Cloud(Context context) {
        // getActiveNetworkInfo returns null when there is no active network; the logging below
        // then throws and is caught, and the null check further down skips the sync.
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo aliveNetworkInfo = conManager.getActiveNetworkInfo();
        if (GlobalDefine.DEBUG_COMPANION) {
            try {
                NetworkInfo info1 = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo info2 = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                Log.i("WH-ASSIST", "****handleAssist2Cloud 同步，当前: " +
                        "mobile:" + info1.isConnected() + "\n"
                        + "wifi:" + info2.isConnected() + "\n"
                        + "active:" + aliveNetworkInfo.getTypeName());
            } catch (Exception e) {
            }
        }

        //////////////////////////////////SolidLogger/////////////////////////////////////////
        try {
            NetworkInfo info1 = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo info2 = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            SolidLogger.getInstance().with("WH-ASSIST", "****handleAssist2Cloud 同步，当前: " +
                    "mobile:" + info1.isConnected() + "\n"
                    + "wifi:" + info2.isConnected() + "\n"
                    + "active:" + aliveNetworkInfo.getTypeName());
        } catch (Exception e) {
        }
        //////////////////////////////////SolidLogger/////////////////////////////////////////

        if (aliveNetworkInfo != null && aliveNetworkInfo.isConnected()) {
            //直接同步收到的待上传的上报请求
            WearHttpCompanion companion = WearHttpCompanion.getInstance();
            if (companion != null) {
                companion.tryProcessCachedRequestWhileNetWorkAvalible();
            } else {
                if (GlobalDefine.DEBUG_SRV) {
                    Log.i("WH-SRV", "***同步 WearHttpCompanion(请求网络用的哟) 初始化失败 !*");
                }
                SolidLogger.getInstance().with("WH-SRV", "***WearHttpCompanion(请求网络用的哟) 同步 初始化失败 !*");
            }
        }
    }

    /**
     * 直接同步中间表
     */
    private void handleAssist2Srv() {
        // Does nothing when the companion is not available.
        WearHttpCompanion companion = WearHttpCompanion.getInstance();
        if (companion == null) {
            return;
        }
        companion.tryProcessCachedResponseWhileChannelAvalible();
    }

    //用于在表离同步结束发出同步指令，至于同步谁，这里不关心
    private void handleSrv2Assist(Context context) {
        //##在离时维持Companion的活性
        startService(context, new Intent());
        // The watch is treated as connected when either system setting is above 0; a missing
        // setting counts as 0.
        boolean conExist = Settings.System.getInt(context.getContentResolver(), "com.normezo.watch.extra.DEVICE_CONNECTION_STATUS", 0) > 0
                || Settings.System.getInt(context.getContentResolver(), "com.normezo.watch.extra.conn.ctrl", 0) > 0;
        if (GlobalDefine.DEBUG_BLT) {
            Log.i("WH-BLT", "****handleSrv2Assist 同步，当前: " + (conExist ? "已连接" : "断开了"));
        }

        //////////////////////////////////SolidLogger/////////////////////////////////////////
        SolidLogger.getInstance().with("WH-BLT", "****handleSrv2Assist 同步，当前: " + (conExist ? "已连接" : "断开了"));
        //////////////////////////////////SolidLogger/////////////////////////////////////////
        if (conExist) {
            HttpTransportManager manager = HttpTransportManager.getInstance(context);
            if (manager != null) {
                if (GlobalDefine.DEBUG_SRV) {
                    Log.i("WH-SRV", "handleSrv2Assist===> 即将出发缓存任务");
                }
                SolidLogger.getInstance().with("WH-SRV", "handleSrv2Assist===> 即将出发缓存任务");
                // Runs only while connected, so the manager can push its cached requests to the
                // phone.
                manager.tryProcessCachedRequestWhilePhoneAvalible(context);
            } else {
                if (GlobalDefine.DEBUG_SRV) {
                    Log.i("WH-SRV", "***Http Transport Manager 初始化失败 !*");
                }
                SolidLogger.getInstance().with("WH-SRV", "***Http Transport Manager 初始化失败 !*");
            }
        }
    }

    /**
     * Copies the action and extras of the given intent into an explicit intent for
     * DuplexDataExchangeService; the empty Intent used above gives a null action and no extras.
     */
    private void startService(Context context, Intent intent) {
        Intent startServiceIntent = new Intent(context, DuplexDataExchangeService.class);
        startServiceIntent.setAction(intent.getAction());
        startServiceIntent.putExtras(intent);
        context.startService(startServiceIntent);
    }

    /**
     * @param collectFrom Order的發送者答案
     * @param collectFor  Order的收集人的答案
     * @param action      Order的答案
     * @return DataItem
     */
    public DataItem genInternalEnumCollectAction(String collectFrom, String collectFor, String action) {
        // Empty arguments become "*", so ("", "x") produces the target extra "*#x", which
        // TransportCollector splits into package and action.
        synchronized (this) {
            collectFrom = TextUtils.isEmpty(collectFrom) ? "*" : collectFrom;
            collectFor = TextUtils.isEmpty(collectFor) ? "*" : collectFor;
            DataItem item = new DataItem(null, action, collectFrom, null);
            item.setData("<!@@%C%&&!>");
            item.addFlags(DataItem.FLAG_DATA_SYNC_FLOW);

            item.setState(DataItem.STATE_PROCESSED_BY_CLOUD);
            //目标Package与目标action
            item.addExtraPair("target",
                    collectFrom + "#" + collectFor);
            return item;
        }
    }

    /**
     * 跟前面的{@link #genInternalEnumCollectAction(String, String, String)} 没有任何关系
     * 只是为了同步而同步,无差别的同步
     *
     * @param owner 你自己的包名
     * @param act   非要加个action？？ 随便传
     * @return DataItem item
     */
    public DataItem genInternalSyncAction(String owner, String act) {
        // The "new-sync" extra set here is what onCustomCommand reads to decide that the peer
        // supports the new sync.
        synchronized (this){
            DataItem item = new DataItem(null, act, owner, null);
            item.addFlags(DataItem.FLAG_DATA_SYNC_FLOW);
            item.setState(DataItem.STATE_PROCESSED_BY_CLOUD);
            item.addExtraPair("new-sync","1");
            return item;
        }
    }

    /**
     * @param scene 指定同步哪个场景下的数据
     */
    public void kick(Context context, int scene) {
        synchronized (this) {
            // IS_WATCH is fixed at class load, so a build reacts only to its own set of scene
            // bits.
            if (IS_WATCH) {
                if ((scene & KICK_CODE_APP_2_SRV) != 0) {
                    if (GlobalDefine.DEBUG_BLT) {
                        Log.i("WH-BLT", "[KICK]----> CODE_APP_2_SRV not implement ====> ");
                    }
                    SolidLogger.getInstance().with("WH-BLT", "[KICK]----> CODE_APP_2_SRV not implement ====> ");
                }

                if ((scene & KICK_CODE_SRV_2_ASSIST) != 0) {
                    if (GlobalDefine.DEBUG_BLT) {
                        Log.i("WH-BLT", "[KICK]----> KICK_CODE_SRV_2_ASSIST  ====> ");
                    }
                    SolidLogger.getInstance().with("WH-BLT", "[KICK]----> KICK_CODE_SRV_2_ASSIST ====> ");
                    handleSrv2Assist(context);
                }
            } else {
                if ((scene & KICK_CODE_ASSIST_2_CLOUD) != 0) {
                    if (GlobalDefine.DEBUG_BLT) {
                        Log.i("WH-BLT", "[KICK]----> KICK_CODE_ASSIST_2_CLOUD  ====> ");
                    }
                    SolidLogger.getInstance().with("WH-BLT", "[KICK]----> KICK_CODE_ASSIST_2_CLOUD ====> ");
                    handleAssist2Cloud(context);
                }

                if ((scene & KICK_CODE_ASSIST_2_WATCH) != 0) {
                    if (GlobalDefine.DEBUG_BLT) {
                        Log.i("WH-BLT", "[KICK]----> KICK_CODE_ASSIST_2_WATCH  ====> ");
                    }
                    SolidLogger.getInstance().with("WH-BLT", "[KICK]----> KICK_CODE_ASSIST_2_WATCH ====> ");
                    handleAssist2Srv();
                }

                if ((scene & KICK_CODE_ASSIST_SYNC_DATA) != 0) {
                    if (GlobalDefine.DEBUG_BLT) {
                        Log.i("WH-BLT", "[KICK]----> KICK_CODE_ASSIST_SYNC_DATA  ====> ");
                    }
                    SolidLogger.getInstance().with("WH-BLT", "[KICK]----> KICK_CODE_ASSIST_SYNC_DATA ====> ");
                }
            }

        }
    }

    public void kick(Context context,ProcessStateMonitor.Jack jack,boolean reRequest){
        synchronized (this){
            // Key such as "pkg#act", used to look up an existing monitor so repeated kicks for one
            // target reuse it.
            String collectFor = jack.targetAtPackage() +
                    "#" +
                    jack.targetAtAction();
            ProcessStateMonitor monitor = AnalysisStage.getInstance().findProcessStateMonitor(collectFor);
            if(monitor==null){
                monitor = new ProcessStateMonitor();
                monitor.inJack(jack);
                AnalysisStage.getInstance().addReportArrivalListener(monitor);
            }else{
                monitor.inJack(jack);
            }

            // The sync begins only after the monitor is registered, so it can receive report
            // arrivals for this run.
            AnalysisStage.getInstance().beginNewSync(context,monitor);
            WearHttpCompanion.getInstance().tryProcessCachedRequestWhileNetWorkAvalible();
            WearHttpCompanion.getInstance().tryProcessCachedResponseWhileChannelAvalible();
        }
    }

}
