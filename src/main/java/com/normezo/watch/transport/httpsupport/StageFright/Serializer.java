/*
 * Gathers report items for a sync run under their report identifier and decides when and how the
 * matching data goes to the cloud. onEventProcessReportItem queues work on the serial task manager
 * that turns each report item into a ReportListInfo and stores it in the shared static map. When a
 * key item arrives, the code either asks the monitor to wait for the item ids that are still
 * pending and fires an internal sync action, or calls startUpload at once. startUpload groups the
 * stored items by owner#action, filters them by the monitor's target, and splits them between the
 * serial and parallel task managers. onEventOfDanceWith resumes the upload once the wait ends.
 */
package com.normezo.watch.transport.httpsupport.StageFright;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;
import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.cacher.DataCacher;
import com.normezo.watch.transport.httpsupport.control.assist.WearHttpCompanion;
import com.normezo.watch.transport.httpsupport.global.GlobalDataSyncKicker;
import com.normezo.watch.transport.httpsupport.model.DataItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Serializer {

    /**
     * Context from the first getInstance call, used for DataCacher lookups and handed to HolyBaby.
     */
    private Context mContext = null;
    private static volatile Serializer INSTANCE = null;
    /**
     * Set by the report task while it runs and returned by isBusy.
     */
    private boolean busy = false;

    /**
     * Report identifier to the ReportListInfo set collected for it. It is static and created
     * lazily in several places, and startUpload removes the entry for its report id once it has
     * run.
     */
    private static ConcurrentHashMap<String, HashSet<ReportListInfo>> mId2CurrentReportListSetMap;
    /**
     * "s-machine" runs report processing and serial uploads one task after another. "p-machine"
     * runs the per-item tasks queued by kickUploadNoSerialMachine.
     */
    private static TaskManager          sSerialMachineTaskManager;
    private static TaskManager          sNoSerialMachineTaskManager;
    private static final HashSet<String> INTERESTED_NODE        = new HashSet<>();

    private Serializer(Context context){
        mContext = context;
    }

    static {
        INTERESTED_NODE.add("com.normezo.watch.wearservices");
        INTERESTED_NODE.add("com.normezo.watch.hmwatchmanager");
        INTERESTED_NODE.add("com.normezo.watch.test");
        sSerialMachineTaskManager = new TaskManager("s-machine");
        sNoSerialMachineTaskManager = new TaskManager("p-machine");
    }


    /**
     * Double-checked locking on the volatile INSTANCE, so only the first caller's context is kept
     * and later contexts are ignored.
     */
    public static Serializer getInstance(Context context){
        if (INSTANCE == null){
            synchronized (Serializer.class){
                if (INSTANCE == null){
                    INSTANCE = new Serializer(context);
                }
            }
        }

        return INSTANCE;
    }

    /**
     * True as soon as any entry flagged as key reports data. Returns false for an empty set.
     */
    private boolean checkIfDataNeedSyncFromLower(HashSet<ReportListInfo> reportListInfos){

        //检查是否存在有数据的关键键
        for (ReportListInfo reportListInfo:reportListInfos){

            if (reportListInfo.isKey && reportListInfo.hasData(reportListInfo)){
                return true;
            }
        }

        return false;
    }

    /**
     * The "report-list" extra supplies the signature, and a non-empty "keyf" extra marks the entry
     * as a key. A null item gives null, and the caller treats that as nothing to store.
     */
    private ReportListInfo drawReportFrom(DataItem reportItem){

        if (reportItem == null){
            return null;
        }

        String reportListSign = reportItem.getExtraValByKey("report-list");
        String keyf = reportItem.getExtraValByKey("keyf");
        boolean isKey = !TextUtils.isEmpty(keyf);
        return ReportListInfo.from(reportListSign,isKey);
    }

    /**
     * Sends the whole action-to-id map to HolyBaby in one task on the serial manager, together
     * with that manager, so HolyBaby can queue further work behind it.
     */
    private void kickUploadSerialMachine(ProcessStateMonitor process, final ConcurrentHashMap<String,ConcurrentLinkedQueue<String>> who2UploadQueue){
        final ProcessStateMonitor monitor = process;


        Task task = new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation preTaskOperation) {
                HashSet<HolyBaby> missed = HolyBaby.zygoteAddAndFillHomeWorkAndKickToFly(mContext, monitor, who2UploadQueue, sSerialMachineTaskManager);
                if (missed != null && missed.isEmpty()){
                }
                // The state changes and the map is cleared only after HolyBaby has taken the ids.
                monitor.onUpdateAssist2CloudState(ProcessStateMonitor.STATE_PREPARE_REQUEST_CLOUD);
                who2UploadQueue.clear(); //这个whomap不再需要
                return null;
            }
        };

        sSerialMachineTaskManager.next(task).execute();

    }

    /**
     * Adds each queue size to the monitor's cloud total, then queues one task per id. Nothing runs
     * until the single execute after every action has been queued.
     */
    private void kickUploadNoSerialMachine(ProcessStateMonitor monitor,ConcurrentHashMap<String,ConcurrentLinkedQueue<String>> who2UploadQueue){

        for (String who:who2UploadQueue.keySet()){
            final ConcurrentLinkedQueue<String> idList = who2UploadQueue.get(who);
            monitor.appendSumOfNeedAssist2Cloud(idList.size());


            for (final String _id:idList){

                Task task = new Task(Task.RunningStatus.WORK_THREAD) {
                    @Override
                    public TaskOperation onExecute(TaskOperation preTaskOperation) {
                        // The id is looked up in the cache as stored, without dots removed,
                        // because letsDance keeps the full identifier for this path.
                        DataItem realItem = DataCacher.getInstance(mContext).query(_id);
                        if (realItem == null){
                            Log.i("WH-SERIAL_MODE" , "并没有找到 ==> REAL ITEM 并没有：　" + _id + " , 问题严重但还好是并发传....");
                            // A missing item still advances the upload counter and finishes one
                            // monitor step, with a null item, so the progress totals stay
                            // balanced.
                            SyncProcessManager.getInstance().tellWith(who, SyncProcessManager.STATE_CLOUD_DEC);

                            monitor.finishOneAssist2Cloud(realItem);
                            return null;
                        }


                        Log.i("WH-SERIAL_MODE" , "REAL ITEM 找到了：　" + realItem);
                        relaxData2Server(realItem);
                        monitor.finishOneAssist2Cloud(realItem);
                        return null;
                    }

                    private void relaxData2Server(DataItem realItem) {
                        // Removes the head of the shared queue, whichever id it holds, so the
                        // queue shrinks by one for each item sent, whatever order the tasks run
                        // in.
                        idList.poll();
                        realItem.addFlags(DataItem.FLAG_DEL_FROM_DB);
                        WearHttpCompanion.getInstance().sendDataToServer(realItem);
                    }
                };

                sNoSerialMachineTaskManager.next(task);
            }
        }

        sNoSerialMachineTaskManager.execute();

    }

    /**
     * Builds a map from target "who" to the ids still pending for it, drawn from every state key
     * of getWhomMapThings except 2. Ids have their dots removed, so "a.b.c" becomes "abc". cnt
     * counts new ids per who and is used only in the debug log.
     */
    private ConcurrentHashMap<String,HashSet<String>> toItemIdSet(HashSet<ReportListInfo> reportInfos){
        ConcurrentHashMap<String,HashSet<String>> withSiftId2LeftSet = new ConcurrentHashMap<>();
        int cnt = 0;

        //统计 哪些目的宝宝，还有哪些数据没有收到
        for (ReportListInfo reportListInfo:reportInfos){
            for (int state:reportListInfo.getWhomMapThings().keySet()){
                if (state != 2){
                    for (String who:reportListInfo.getWhomMapThings().get(state)){
                        HashSet<String>  leftId = withSiftId2LeftSet.get(who);
                        if (leftId == null){
                            leftId = new HashSet<>();
                            withSiftId2LeftSet.put(who,leftId);
                        }
                        // Items are read from getThings under the same who name that was listed
                        // for the state.
                        ConcurrentLinkedQueue<DataItem> staffs = reportListInfo.getThings().get(who);
                        for (DataItem item:staffs){

                            //统计处未收到响应列表
                            String id = item.getIdentifier().replace(".","");
                            if (!leftId.contains(id)){
                                cnt++;
                                if (GlobalDefine.DEBUG_SERIAL_MODE) {
                                    Log.i("WH-SERIAL_MODE", "arrival --> add targetWho to WAIT: " + who +" : "+ id + " 当前数目：" + cnt);
                                }

                            }
                            leftId.add(id);

                        }


                    }
                }
            }
        }

        if (GlobalDefine.DEBUG_SERIAL_MODE){

            if (GlobalDefine.DEBUG_SERVER){
                Log.i("WH-SRV", "toItemIdSet : " + withSiftId2LeftSet);
            }


            SolidLogger.getInstance().with("WH-SRV", "toItemIdSet : " + withSiftId2LeftSet);
        }




        return withSiftId2LeftSet;
    }


    /**
     * Called when a key item arrives while data still exists. With nothing pending it uploads at
     * once. Otherwise it registers the pending ids with the monitor and triggers a sync action,
     * and onEventOfDanceWith continues later.
     */
    private void kickUploadPoorMachine(ProcessStateMonitor monitor,HashSet<ReportListInfo> reportListInfos){

        ConcurrentHashMap<String, HashSet<String>> withSiftId2LeftSet = toItemIdSet(reportListInfos);

        //代到现在说明目的宝宝没有未收到的数据了
        if (withSiftId2LeftSet == null || withSiftId2LeftSet.isEmpty()){
            startUpload(monitor,monitor.trackWho());
            return;
        }

        // Ids are merged across every who into one set, so who A {x,y} and who B {y,z} give
        // {x,y,z} and a count of 3.
        Set<String> keys = withSiftId2LeftSet.keySet();
        HashSet<String> leftIds = new HashSet<>();
        for (String key:keys){
            if (GlobalDefine.DEBUG_SERIAL_MODE){
                Log.i("WH-SERIAL_MODE" ,"kickUploadPoorMachine ："  + monitor.trackWho() +" hash:" +monitor.hashCode());
            }

            leftIds.addAll(withSiftId2LeftSet.get(key));
        }

        int cnt = leftIds.size();
        if (monitor != null){
            monitor.appendSumOfNeedRom2Assist(cnt);
            monitor.startWaitForDataItems(leftIds);
            monitor.onUpdateRom2AssistState(ProcessStateMonitor.STATE_WAITING_FOR_LAZY_GIRL);
        }




        // An internal "_come_on" action sent through the collector starts the data flow the
        // monitor now waits for.
        DataItem itemSelfKick = GlobalDataSyncKicker.getInstance().genInternalSyncAction(null,"_come_on");


        WearHttpCompanion.getInstance().getCollector().addActionAndExecute(itemSelfKick);


    }



    /**
     * Filters every grouped item against the monitor's target package and actions, where "*"
     * accepts any, and routes each one that passes to the serial or the parallel queue. Returns
     * the number routed, or 0 for null targets.
     */
    private int letsDance(final ProcessStateMonitor monitor, ConcurrentLinkedQueue<ConcurrentHashMap<String,List<DataItem>>> targets){

        if (targets == null){
            return 0;
        }

        int cnt = 0;
        ConcurrentHashMap<String , ConcurrentLinkedQueue<String>> forSerialWho2Record = new ConcurrentHashMap<>();
        ConcurrentHashMap<String , ConcurrentLinkedQueue<String>> forPoorWho2Record   = new ConcurrentHashMap<>();

        for (ConcurrentHashMap<String,List<DataItem>> reportThings:targets){
            if (reportThings != null){
                Set<String> actions = reportThings.keySet();
                // The target package and action list are read again for every map, and both
                // filters below use them.
                final String targetPackage = monitor.targetAtPackage();
                HashSet<String> targetActionList = monitor.extractTargetActions();

                boolean anyAction    = TextUtils.equals(monitor.targetAtAction(), "*");
                boolean anyPackage   = TextUtils.equals(targetPackage, "*");

                for (String action:actions){
                    Log.i("WH-SERIAL_MODE","===> 这个item action的list: " + action + " , 即将被处理.");

                    List<DataItem> forSinkThings = reportThings.get(action);
                    for (DataItem item:forSinkThings){
                        if (item != null){
                            String pkg = item.getOwner();
                            String _action = item.getAction();
                            // An item is dropped when its owner differs from the target package,
                            // unless the target package is "*".
                            if (!TextUtils.equals(pkg,targetPackage) && (!anyPackage)){
                                Log.i("WH-SERIAL_MODE","letsDance ===> 扔掉：" + item.toShortString() + " , for ： " +monitor.trackWho());
                                continue;
                            }

                            if (!targetActionList.contains(_action) && (!anyAction)){
                                Log.i("WH-SERIAL_MODE","letsDance ===> xx扔掉：" + item.toShortString() + " , for ： " +monitor.trackWho());
                                continue;
                            }

                            // Serial ids are stored with dots removed, and parallel ids keep the
                            // full identifier for the cache lookup. Both queues are keyed by the
                            // owner#action group key.
                            if (ReportListInfo.isItemNeedSerial(item)){
                                String id = item.getIdentifier().replace(".","");
                                ConcurrentLinkedQueue<String> sarBehavior = forSerialWho2Record.get(action);
                                if (sarBehavior == null){
                                    sarBehavior = new ConcurrentLinkedQueue<>();
                                    forSerialWho2Record.put(action, sarBehavior);
                                }
                                sarBehavior.add(id);
                                cnt++;
                            }else {
                                ConcurrentLinkedQueue<String> poorBehavior = forPoorWho2Record.get(action);
                                if (poorBehavior == null){
                                    poorBehavior = new ConcurrentLinkedQueue<>();
                                    forPoorWho2Record.put(action,poorBehavior);
                                }

                                poorBehavior.add(item.getIdentifier());
                                cnt++;
                            }
                        }
                    }
                }
            }
        }

        // Serial and parallel kicks may both run for one call, each with only its own items.
        if (forSerialWho2Record != null && !forSerialWho2Record.isEmpty()  && !forSerialWho2Record.keySet().isEmpty()){
            kickUploadSerialMachine(monitor, forSerialWho2Record);
        }

        if (forPoorWho2Record != null && !forPoorWho2Record.isEmpty() && !forPoorWho2Record.keySet().isEmpty()){
            kickUploadNoSerialMachine(monitor, forPoorWho2Record);
        }

        return cnt;
    }


    private static void removeTimeOutTimer() {
    }

    private static void settleTimeOutTimer() {
    }

    /**
     * Uploads the items stored for the monitor's report id. Any positive count sends the preparing
     * and begin notifications, which set the cloud total before any STATE_CLOUD_DEC. Zero ends the
     * run as a success and detaches the monitor from report arrivals.
     */
    private void startUpload(ProcessStateMonitor process,String target) {

        if (mId2CurrentReportListSetMap == null){
            mId2CurrentReportListSetMap = new ConcurrentHashMap<>();
        }

        // Without a report id it returns before the map entry is touched.
        if (process.getReportId() == null){ return;}

        int cnt = letsDance(process, wholeFuseAndSort(mId2CurrentReportListSetMap.get(process.getReportId())));
        if (cnt > 0){
            SyncProcessManager.getInstance().tellWith(target, SyncProcessManager.STATE_OF_PREPARING_UPLOADING, cnt);
            SyncProcessManager.getInstance().tellWith(target, SyncProcessManager.STATE_BEGIN_UPLOAD_TOCLOUD,cnt);
            // This runs after letsDance, so it overwrites any sum that kickUploadNoSerialMachine
            // appended with the full routed count.
            process.setSumOfNeedAssist2Cloud(cnt);
            process.onUpdateAssist2CloudState(ProcessStateMonitor.STATE_BEGIN_SYNC);

        }else if (cnt == 0){ //0说明没有需要上传的数据，直接结束
            SyncProcessManager.getInstance().tellWith(target, SyncProcessManager.STATE_OF_END_SUCCESS);
            process.onFinish(target, 0);
            AnalysisStage.getInstance().removeReportArrivalListener(process);
        }

        // The entry is dropped in both branches, so a later key item for the same id starts from
        // an empty set.
        mId2CurrentReportListSetMap.remove(process.getReportId());
    }

    /**
     * Each item queue of each ReportListInfo becomes one map of its non-null items grouped by
     * owner#action, keeping their order. For example, items (p,a), (p,b), (p,a) give
     * {"p#a":[1st,3rd], "p#b":[2nd]}. Null input returns null.
     */
    public ConcurrentLinkedQueue<ConcurrentHashMap<String,List<DataItem>>> wholeFuseAndSort(HashSet<ReportListInfo> mapThings){
        synchronized (this){

            ConcurrentLinkedQueue<ConcurrentHashMap<String,List<DataItem>>> fuseMapThings = null;
            if (mapThings != null){
                //把所有事件提取出来
                fuseMapThings = new ConcurrentLinkedQueue<>();
                for (ReportListInfo reportListInfo:mapThings){
                    if (reportListInfo != null){
                        Collection<ConcurrentLinkedQueue<DataItem>> dismicths = reportListInfo.getThings().values();
                        //融合
                        for (ConcurrentLinkedQueue<DataItem> dataItemList:dismicths){
                            if (dataItemList != null){
                                ConcurrentHashMap<String,List<DataItem>> extractEvents = new ConcurrentHashMap<>();
                                for (DataItem item:dataItemList){
                                    if (item != null){
                                        //按 owner#action 分组
                                        String prefix = item.getOwner()+"#"+ item.getAction();
                                        if (extractEvents.get(prefix) == null){
                                            List<DataItem> events = new ArrayList<>();
                                            events.add(item);
                                            extractEvents.put(prefix, events);
                                        }else {
                                            extractEvents.get(prefix).add(item);
                                        }
                                    }
                                }

                                fuseMapThings.add(extractEvents);
                            }
                        }
                    }
                }
            }

            return fuseMapThings;
        }
    }

    public boolean isBusy(){
        return busy;
    }

    /**
     * Empties the set stored for this id, keeping the same set instance, or creates the map when
     * it does not exist yet. An id with no entry is left without one.
     */
    public void beginRecord(String id) {
        synchronized (this){

            if (mId2CurrentReportListSetMap != null){
                //针对当前报表ID，排一个流水
                HashSet<ReportListInfo> reportListInfos = mId2CurrentReportListSetMap.get(id);
                if (reportListInfos == null){

                }else {
                    reportListInfos.clear();
                }
            }else {
                mId2CurrentReportListSetMap = new ConcurrentHashMap<>();
            }
        }

    }

    public void feedRecord() {
        synchronized (this){
        }
    }

    /**
     * The lock covers only the queuing. The work runs on the serial manager, so report items are
     * handled one at a time in arrival order. Every item is stored, but only an item with a
     * non-empty "keyf" extra moves the sync forward.
     */
    public void onEventProcessReportItem(final ProcessStateMonitor process, final DataItem reportItem){
        synchronized (this){

            Task task = new Task(Task.RunningStatus.WORK_THREAD) {
                @Override
                public TaskOperation onExecute(TaskOperation preTaskOperation) {
                    busy = true;

                    ReportListInfo target = null;
                    target = drawReportFrom(reportItem);
                    if (target == null) {
                        busy = false;
                        return null;
                    }

                    if (mId2CurrentReportListSetMap == null) {
                        mId2CurrentReportListSetMap = new ConcurrentHashMap<>();
                    }

                    // Entries are stored under the report item's identifier, while startUpload
                    // reads them by process.getReportId(), so the two must match for any data to
                    // be found.
                    HashSet<ReportListInfo> reportListInfos = mId2CurrentReportListSetMap.get(reportItem.getIdentifier());
                    if (reportListInfos == null) {
                        reportListInfos = new HashSet<>();
                        mId2CurrentReportListSetMap.put(reportItem.getIdentifier(), reportListInfos);
                    }
                    reportListInfos.add(target);


                    String keyf = reportItem.getExtraValByKey("keyf");
                    boolean keyl = !TextUtils.isEmpty(keyf);

                    //表示主键
                    if (keyl) {

                        SyncProcessManager.getInstance().tellWith(reportItem.trackWho(), SyncProcessManager.STATE_OF_STATISTICS);

                        if (GlobalDefine.DEBUG_SERVER) {
                            Log.i("WH-SRV", "arrival ，收到了\"主键\" ： " + reportItem);
                        }

                        SolidLogger.getInstance().with("WH-SRV", "arrival ，收到了\"主键\" ： " + reportItem
                        );

                        // A key entry with data means watch data must arrive first, and the upload
                        // then continues from onEventOfDanceWith instead of here.
                        if (checkIfDataNeedSyncFromLower(reportListInfos)) {
                            SyncProcessManager.getInstance().tellWith(reportItem.trackWho(), SyncProcessManager.STATE_OF_WAIT_FOR_ROM);

                            if (GlobalDefine.DEBUG_SERVER) {
                                Log.i("WH-SRV", "KEYF说#####需要触发数据上报的action，因为有数据存在");
                            }


                            SolidLogger.getInstance().with("WH-SRV", "KEYF说#####需要触发数据上报的action，因为有数据存在");

                            kickUploadPoorMachine(process, reportListInfos);

                            // busy stays true on this path until the wait for watch data ends in
                            // onEventOfDanceWith.
                            busy = true;

                            return null;
                        }


                        // With no key data present, the upload starts at once on this worker
                        // thread.
                        startUpload(process, reportItem.trackWho());

                    } else {
                        if (GlobalDefine.DEBUG_SERVER) {
                            Log.i("WH-SRV", "arrival ，收到了非主键 ： " + reportItem);
                        }

                        SolidLogger.getInstance().with("WH-SRV", "arrival ，收到了非主键 ： " + reportItem);
                    }

                    busy = false;
                    return null;
                }
            };

            //依然使用TaskManager的串行机
            sSerialMachineTaskManager.next(task).execute();
        }
    }

    /**
     * Runs on the caller's thread under the instance lock. It clears busy before starting the
     * upload for the monitor's who.
     */
    public void onEventOfDanceWith(ProcessStateMonitor process) {
        synchronized (this){

            //kick
            busy = false;
            startUpload(process,process.trackWho());
        }
    }
}
