/*
 * Routes DataItems between the local client processes and the upper side over the Bluetooth
 * transporter, using the channels held by the shared HttpTransportManager. Upward reports of local
 * items are debounced per identifier: dataLocal2Upper keeps one Local2Upper per identifier in
 * mId2UpperTaskMap and re-posts it on the shared handler, so only the last call in a 3280 ms
 * window fires. When it fires, a task queued on the manager's task manager drops the map entry and
 * calls realReport2Upper. realReport2Upper attaches a report list built from cached items and
 * sends the item up. onCustomCommand routes internal actions to the lower or upper direction by
 * action name.
 */
package com.normezo.watch.transport.httpsupport.control.service;

import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;
import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.StageFright.EnumCollector;
import com.normezo.watch.transport.httpsupport.StageFright.ReportListInfo;
import com.normezo.watch.transport.httpsupport.cacher.DataCacher;
import com.normezo.watch.transport.httpsupport.global.GlobalDataSyncKicker;
import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.normezo.watch.transport.httpsupport.transporter.blt.BltTransporter;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 中转处理的Collector
 */
class TransportCollector extends EnumCollector {

    /**
     * 指令id与任务映射
     */
    ConcurrentHashMap<String, Local2Upper> mId2UpperTaskMap = new ConcurrentHashMap<>();

    /**
     * Supplies the context, the Bluetooth transporter, the client exchange, the shared handler and
     * the task manager used by every method here.
     */
    final HttpTransportManager manager;

    TransportCollector(HttpTransportManager manager) {
        this.manager = manager;
    }

    /**
     * Sends the item over the Bluetooth transporter and passes the transporter's result code to
     * the listener when one is given; unlike data2Upper it has no owner check.
     */
    private void real2Upper(DataItem item, OnReportResultListener listener) {
        if(manager.mBltTranser != null || item== null){
            manager.mBltTranser.dataOut(item,new BltTransporter.IResultReceiver() {
                @Override
                public void onResult(int result) {
                    if(listener!=null){
                        listener.onReportResult(result);
                    }
                }
            });
        }
    }

    /**
     * 能真正执行到上层的是经过包装好的item
     * @param item 传递进来的item还是是一条普通指令
     */
    final void realReport2Upper(DataItem item) {
        //将额外参数列表数据进行填充
        DataCacher cacher = DataCacher.getInstance(manager.mContext);
        // The list is tagged with the current report-list version; version 0 makes the filter
        // below accept every cached item.
        ReportListInfo reportListInfo = new ReportListInfo(GlobalDefine.CURR_REPORT_LIST_VER);
        // Every cached item in the "waiting in wear service to assist" state is a candidate for
        // the report list.
        List<DataItem> reportEnumList = cacher.query(DataItem.STATE_WAITING_IN_WEARSERVICE_2_ASSIST,DataCacher.QUERY_MODE_ALL_ITEM);
        if(reportEnumList!=null){
            // Index 0 of the tracked target is the target package, and "*" there means all owners.
            String owner = item.trackTargetPackageAndAction()[0];
            HashSet<String>  actions = item.trackTargetActionSet();
            for ( DataItem di : reportEnumList){
                // Filter example: for owner "a" and actions {"x"}, a cached item (a, x) is added,
                // (a, y) is skipped unless the set also holds "*", and (b, x) is skipped.
                if(TextUtils.equals("*",owner) || GlobalDefine.CURR_REPORT_LIST_VER == 0) {
                    reportListInfo.addItem(1, di);
                }else{
                    if(TextUtils.equals(owner,di.getOwner()) ){
                        if(actions.contains(di.getAction()) || actions.contains("*")){
                            reportListInfo.addItem(1, di);
                        }
                    }
                }
            }
        }
        // The owner becomes this app's package, so data2Upper would drop this item; it is
        // therefore sent through real2Upper, which does not check the owner.
        item.setOwner(manager.mContext.getPackageName());
        item.addExtraPair("report-list", reportListInfo.flatten());
        item.addExtraPair("keyf","1");
        real2Upper(item,null);
    }

    @Override
    protected void data2Lower(DataItem item, OnReportResultListener listener) {
        // With no client connected the item is only logged, and the listener is never called.
        if (!manager.mExchangeeForClient.hasClient()) {
            if (GlobalDefine.DEBUG_SERVER) {
                Log.i("WH-SRV", "没有client ---> " + item.getOwner() + " , " + item.getAction());
            }

            SolidLogger.getInstance().with("WH-SRV", "没有client ---> " + item.getOwner() + " , " + item.getAction());

        } else {
            // The listener gets 0 when dispatch to the clients returns true, otherwise -1.
            boolean ret = manager.mExchangeeForClient.dispatchToAllClient(item);
            if (listener != null) {
                listener.onReportResult(ret ? 0 : -1);
            }
        }
    }

    @Override
    protected void data2Upper(final DataItem item, final OnReportResultListener listener) {
        if(manager.mBltTranser != null || item== null){
            // Items owned by this package are not sent from here; they are only logged, and the
            // listener is not called in that branch.
            if (manager.mContext == null||!TextUtils.equals(item.getOwner(),manager.mContext.getPackageName())){
                manager.mBltTranser.dataOut(item,new BltTransporter.IResultReceiver() {
                    @Override
                    public void onResult(int result) {
                    if(listener!=null){
                        listener.onReportResult(result);
                    }
                }
                });
            }else{
                if (GlobalDefine.DEBUG_SERVER){
                    Log.i("WH-SRV", "自己不再这里上传: " + item.getOwner() + " , id: " + item.getIdentifier());
                }
            }
        }
    }

    @Override
    protected void dataFromUpper(DataItem item) {
        // In report-list version 1, a sync action with owner "*" is queued and run before the
        // normal handling; it carries the "new-sync" extra that onCustomCommand checks on the
        // other side.
        if (GlobalDefine.CURR_REPORT_LIST_VER == 1) {
            addActionAndExecute(GlobalDataSyncKicker.getInstance().genInternalSyncAction("*", "sync-internal-for-assist"));
        }
        super.dataFromUpper(item);
    }

    @Override
    protected void dataLocal2Upper(DataItem item) {
        // The map holds only the first item seen for an identifier, so later calls with the same
        // identifier reset the timer but do not replace the item that gets reported.
        String ident = item.getIdentifier();
        Local2Upper local2Upper = mId2UpperTaskMap.get(ident);
        if (local2Upper == null) {
            local2Upper = new Local2Upper(item);
            mId2UpperTaskMap.put(ident, local2Upper);
        }
        // Removing the pending post before re-posting restarts the 3280 ms delay instead of
        // queuing a second run.
        HttpTransportManager.sHandler.removeCallbacks(local2Upper);
        HttpTransportManager.sHandler.postDelayed(local2Upper, 3280L);
    }

    @Override
    protected void onCustomCommand(DataItem item) {
        //让其接入通用的路由流程
        String action = item.getAction();
        // A non-empty "new-sync" extra marks the peer as supporting the new sync, and that choice
        // is saved before the item is passed down to the clients.
        if(TextUtils.equals(action,"sync-internal-for-assist")){
            if(!TextUtils.isEmpty(item.getExtraValByKey("new-sync"))){
                Log.i("WH-SERIAL_MODE", "---xx----------感觉对方是个“新的”助手");
                GlobalDefine.saveSyncSupport(true);
            }else{
                Log.i("WH-SERIAL_MODE", "---xx----------感觉对方是个“旧的”助手");
                GlobalDefine.saveSyncSupport(false);
            }
            data2Lower(item,null);
        }else if(TextUtils.equals(action,"tell-internal-for-assist")){
            data2Upper(item,null);
        }else if (TextUtils.equals(action,"_client_trigger_report")) {
                String[] targetPACKandACT = item.trackTargetPackageAndAction();
                // Missing target parts are replaced by placeholder text, so the manager never
                // receives null.
                String pack = targetPACKandACT[0] == null ? "没有target" : targetPACKandACT[0];
                String act = targetPACKandACT[1] == null ? "没有target" : targetPACKandACT[1];

                manager.triggerOnceReportTypedUploadCache(pack, act);
        }else if(TextUtils.equals(action,"_query_token")){
            data2Upper(item,null);
        }else if(TextUtils.equals(action,"_arrival_token")){
            data2Lower(item,null);
        }
    }

    @Override
    protected void triggerPoorEnergy(DataItem item){
        // Cached requests are processed first, and then the item is forwarded to every cooperating
        // client.
        manager.tryProcessCachedRequestWhilePhoneAvalible(manager.mContext);
        //塞给合作Client进程
        manager.mExchangeeForClient.dispatchToAllClient(item);
    }

    /**
     * Runs on the shared handler when the debounce delay ends, and hands the actual report to a
     * worker-thread task.
     */
    class Local2Upper implements Runnable {
        DataItem targetItem;

        Local2Upper(DataItem item) {
            targetItem = item;
        }

        @Override
        public void run() {
            Task uploadTask = new Task(Task.RunningStatus.WORK_THREAD) {

                @Override
                public TaskOperation onExecute(TaskOperation preTask) {
                    //即将执行，将自己占用的控件清空
                    mId2UpperTaskMap.remove(targetItem.getIdentifier());
                    realReport2Upper(targetItem);
                    return null;
                }
            };
            // Queues the task on the manager's task manager, so the report runs on a work thread
            // in order with the other tasks sent over Bluetooth.
            manager.mData2AssistOverBltTaskManager.next(uploadTask).execute();
            if(targetItem==null){

            }

        }
    }

}
