/*
 * Starts one sync round and routes the reports that come back. A lazily created singleton records
 * the first-boot state, marks the monitor's state through SyncProcessManager, registers the
 * monitor under its trackWho key and sends a "_query_sync_list" collect action through the
 * collector from WearHttpCompanion. A returning report item is matched to its monitor by the
 * item's trackWho and handed to that monitor's onReportArrival. Keys have the form
 * "package#action", where the action part may list alternatives joined by "|" or be "*". The
 * listener map is created on the first registration, so handling or removal depends on a round
 * having started.
 */
package com.normezo.watch.transport.httpsupport.StageFright;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;
import clc.utils.taskmanager.TaskManager;

import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.control.assist.WearHttpCompanion;
import com.normezo.watch.transport.httpsupport.global.GlobalDataSyncKicker;
import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.normezo.watch.transport.httpsupport.model.DataUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AnalysisStage {
    private static final long TIMEOUT_COLLECT_REPORT = 10*1000;

    /**
     * 3 * 60 * 1000 = 180000 milliseconds, i.e. three minutes.
     */
    public static final Long INTERVAL_OF_TWICE_TRIGGER = 3 * 60 * 1000L;


    /**
     * Overwritten at the start of every round and read later in the same round when the query is
     * built.
     */
    private static boolean IS_FIRST_BOOT ;
    /**
     * Packages that have already been sent the real first-boot value; each later query for the
     * same package sends false instead.
     */
    private static final HashSet<String> NEED_FIRST_BOOT_FLAG = new HashSet<String>(); // 需要首次启动标识 //
    private static TaskManager sTaskManager = new TaskManager("analysis-stage");
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private volatile static AnalysisStage singleton = null;
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    EnumCollector mEnumCollector ;

    /**
     * Keyed by monitor.trackWho(); a second monitor with the same key replaces the first.
     */
    private ConcurrentHashMap<String, ProcessStateMonitor> mWho2ReportArrivalListenerMap ;

    private AnalysisStage(){}

    /**
     * The collector is fetched only while none is held, so the first non-null collector is kept
     * for every later round.
     */
    private void checkCollector(){
        WearHttpCompanion wearHttpCompanion = WearHttpCompanion.getInstance();
        if (mEnumCollector == null)
            mEnumCollector = wearHttpCompanion.getCollector();
    }

    /**
     * 单例获取方式
     */
    public static AnalysisStage getInstance() {
        if (singleton == null) {
            synchronized (AnalysisStage.class){
                if (singleton == null)
                    singleton = new AnalysisStage();
            }
        }
        return singleton;
    }

    /**
     * Returns true only the first time a package is seen, and records it at that moment.
     */
    private boolean needAddFirstBootFlag(String target){
        if (NEED_FIRST_BOOT_FLAG.contains(target))
            return false ;

        NEED_FIRST_BOOT_FLAG.add(target);
        return true ;
    }

    /**
     * Without a collector the monitor is moved straight to STATE_OF_END_FAILED and nothing is
     * sent.
     */
    private void queryDrawReportList(final ProcessStateMonitor scanner){

        if (mEnumCollector != null) {

            final String CMD_FETCH_REPORT_LIST = "_query_sync_list";

            // The state is set to collecting before the action is sent, so the monitor is in that
            // state before any reply can arrive.
            SyncProcessManager.getInstance()
                    .tellWith(scanner.trackWho(), SyncProcessManager.STATE_OF_COLLECT_INFO);

            DataItem item = GlobalDataSyncKicker.getInstance().genInternalEnumCollectAction(
                    scanner.targetAtPackage(),
                    scanner.targetAtAction(), CMD_FETCH_REPORT_LIST);
            item.addExtraPair("ver", "1");

            // 需要首次启动标识的，只添加一次 //
            if (needAddFirstBootFlag(scanner.targetAtPackage()))
                item.addExtraPair("is_clear", String.valueOf(IS_FIRST_BOOT)) ;
            else
                item.addExtraPair("is_clear", String.valueOf(false)) ;

            // 发起查询 //
            mEnumCollector.addActionAndExecute(item);

            // 设置Report事件标识，后面对此事件监听消费 //
            scanner.setReportId(item.getIdentifier());
        }
        else
            SyncProcessManager.getInstance()
                    .tellWith(scanner.trackWho(), SyncProcessManager.STATE_OF_END_FAILED);
    }

    /**
     * The map is created on demand here, which is the only place it is created.
     */
    public void addReportArrivalListener(ProcessStateMonitor monitor) {
        if (mWho2ReportArrivalListenerMap == null)
            mWho2ReportArrivalListenerMap = new ConcurrentHashMap<>();
        mWho2ReportArrivalListenerMap.put(monitor.trackWho(), monitor) ;
    }

    /**
     * 开始一次刷新动作
     */
    public void beginNewSync(Context context, final ProcessStateMonitor scanner) {

        // Locking on the singleton runs each round's steps as one unit. IS_FIRST_BOOT must be set
        // and the collector fetched before the query, because the query reads both.
        synchronized (this) {

            IS_FIRST_BOOT = DataUtils.isFirstBoot(context) ;

            // 加载存储 //
            Serializer.getInstance(context);

            SyncProcessManager.getInstance().tellWith(scanner.trackWho(), SyncProcessManager.STATE_OF_CLEAR);

            // 初始化一次 //
            checkCollector();

            // 添加当次Report监听列表 //
            addReportArrivalListener(scanner);

            // 查询是否有画报数据 //
            queryDrawReportList(scanner);
        }
    }

    /**
     * 寻找等待Report的回调接口
     */
    public ProcessStateMonitor findProcessStateMonitor(String who){
        // Returns null when nothing is registered yet or who is empty.
        if (mWho2ReportArrivalListenerMap == null || TextUtils.isEmpty(who))
            return null ;

        // who must contain "#": the text before it is the package, the text after it the action.
        String _who[] = who.split("#") ;
        String who_package = _who[0] ;
        String who_action = _who[1] ;

        Set<String> wholeTarget = mWho2ReportArrivalListenerMap.keySet() ;
        for (String t : wholeTarget) {
            // Registered keys are matched when they begin with the package part.
            if (t.startsWith(who_package)) {

                Set<String> actions = new HashSet<>() ;
                String[] actionSplit = t.split("#") ;
                // A key "com.a#sync|push" gives the action set {sync, push}, so who "com.a#sync"
                // matches it.
                actions.addAll(Arrays.asList(actionSplit[1].split("\\|") )) ;

                // The first match in the map's iteration order wins; that order is not defined for
                // ConcurrentHashMap.
                if (actions.contains(who_action) || actions.contains("*")) {

                    ProcessStateMonitor listener = mWho2ReportArrivalListenerMap.get(t);
                    return listener;
                }
            }
        }

        return null ;
    }

    /**
     * 解析到画报信息
     */
    public void handleReportHub(final Context context, final DataItem item) {

        // Unlike findProcessStateMonitor, the lookup below uses the exact trackWho key, with no
        // prefix or "|" matching.
        final String target = item.getIdentifier() ;
        final String who = item.trackWho();

        if (GlobalDefine.DEBUG_SERIAL_MODE)
            Log.i("WH-SERIAL_MODE", "Touch handle report hub for : " + target);
        SolidLogger.getInstance().with("WH-SERIAL_MODE", "Touch handle report hub for : " + target);

        if (GlobalDefine.DEBUG_SERIAL_MODE)
            Log.i("WH-SERIAL_MODE", "Real handle report hub for : " + item.getIdentifier());
        SolidLogger.getInstance().with("WH-SERIAL_MODE", "Real handle report hub for : " + item.getIdentifier());


        // If no monitor was ever registered, the report is dropped silently.
        if (mWho2ReportArrivalListenerMap != null) {

            ProcessStateMonitor monitor = mWho2ReportArrivalListenerMap.get(who);
            if (monitor == null) {
                if (GlobalDefine.DEBUG_SERIAL_MODE)
                    Log.i("WH-SERIAL_MODE", "未能找到Report 处理器 for : " + item.getIdentifier());
                SolidLogger.getInstance().with("WH-SERIAL_MODE", "未能找到Report 处理器 for : " + item.getIdentifier()) ;
                return ;
            }

            if (GlobalDefine.DEBUG_SERIAL_MODE)
                Log.i("WH-SERIAL_MODE", "找到Report 处理器 : " + monitor.targetWho() + " for : " + item.getIdentifier() );
            SolidLogger.getInstance().with("WH-SERIAL_MODE", "找到Report 处理器 : " + monitor.targetWho() + " for : " + item.getIdentifier()) ;

            // The monitor is passed both as the receiver and as an argument.
            monitor.onReportArrival(context, monitor, item);
        }

    }



    public void removeReportArrivalListener(ProcessStateMonitor listener) {
        if (listener == null)
            return ;

        mWho2ReportArrivalListenerMap.remove(listener.trackWho()) ;
    }

    public void removeReportArrivalListener(String listener) {
        if (TextUtils.isEmpty(listener))
            return ;

        mWho2ReportArrivalListenerMap.remove(listener) ;
    }


}
