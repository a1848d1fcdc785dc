/*
 * Carries report-list sync traffic for the companion. Incoming sync-list items get their
 * report-list converted to version 1 before base handling. Outgoing requests either go straight to
 * the report hub or, in auto mode, register a monitor and send a replacement item first. That
 * item's report-list is built from cached items waiting for the HTTP server, filtered by target
 * package and action. Downward data is sent over Bluetooth, and custom commands dispatch to these
 * paths or to a token task.
 */
package com.normezo.watch.transport.httpsupport.control.assist;

import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;
import clc.utils.taskmanager.Task;

import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.StageFright.AnalysisStage;
import com.normezo.watch.transport.httpsupport.StageFright.EnumCollector;
import com.normezo.watch.transport.httpsupport.StageFright.ProcessStateMonitor;
import com.normezo.watch.transport.httpsupport.StageFright.ReportListInfo;
import com.normezo.watch.transport.httpsupport.cacher.DataCacher;
import com.normezo.watch.transport.httpsupport.model.DataItem;

import java.util.HashSet;
import java.util.List;

/**
 * 手机 端报告 上报触发器
 */
class ReportCollector extends EnumCollector {

    /**
     * Supplies the Context, the Bluetooth send path, the token listener and the network task
     * manager used below.
     */
    final WearHttpCompanion companion;

    ReportCollector(final WearHttpCompanion companion) {
        this.companion = companion;
    }

    @Override
    protected void dataFromLower(DataItem data) {
        // Only sync-list items are rewritten; all other items reach super unchanged.
        if (TextUtils.equals("_report_sync_list", data.getAction())) {
            String rl = data.getExtraValByKey("report-list");
            // keyf counts as set when its extra is any non-empty string, unlike data2Upper, which
            // requires exactly "1".
            boolean keyf = !TextUtils.isEmpty(data.getExtraValByKey("keyf"));
            ReportListInfo info = ReportListInfo.from(rl, keyf);

            // A version-0 list is converted to version 1 and written back under the same key, so
            // the base class receives the v1 form.
            if (info.getVersion() == 0) {
                data.addExtraPair("report-list",
                        ReportListInfo.translateV0TOV1(info, Integer.valueOf("1")).flatten());
            }
        }

        super.dataFromLower(data);
    }

    @Override
    protected void dataLocal2Upper(DataItem data) {
        DataCacher cacher = DataCacher.getInstance(companion.mContext);
        ReportListInfo info = new ReportListInfo();

        // A null result leaves info empty, and the empty list is still flattened into the item.
        List<DataItem> list = cacher.query(DataItem.STATE_WAITING_IN_COMPANION_2_HTTP_SERVER, DataCacher.QUERY_MODE_ALL_ITEM);

        if (list != null) {
            String trgPack[] = data.trackTargetPackageAndAction();
            String trgPkg = trgPack[0];
            // Element 0 is the target package and element 1 the action; an action of "*" turns off
            // the action filter.
            boolean matchAll = TextUtils.equals("*", trgPack[1]);
            HashSet<String> actions = data.trackTargetActionSet();

            for (DataItem temp : list) {
                // Example: target "com.a" with action set {x}; an item owned by "com.b" is
                // skipped, and one owned by "com.a" with action y is skipped unless the action is
                // "*".
                if (!TextUtils.equals(trgPkg, temp.getOwner())) {
                    if (GlobalDefine.DEBUG_SERIAL_MODE) {
                        Log.i("WH-ASSIST", "需要: " + trgPkg + " , 忽略了这个家伙： "
                                + temp.toShortString());
                    }
                    continue;
                } else {
                    if (!matchAll && !actions.contains(temp.getAction())) {
                        if (GlobalDefine.DEBUG_SERIAL_MODE) {
                            Log.i("WH-ASSIST", "需要: " + matchAll + "忽略了这个action： "
                                    + temp.toShortString());
                        }
                        continue;
                    }
                }

                info.addItem(2, temp);
            }
        }

        // Overwrites report-list, owner and action on the passed item itself, so the caller's
        // DataItem becomes a sync-list item owned by this app.
        data.addExtraPair("report-list", info.flatten());
        data.setOwner(companion.mContext.getPackageName());
        data.setAction("_report_sync_list");
    }

    @Override
    protected void data2Upper(DataItem data, final OnReportResultListener l) {
        boolean self = TextUtils.equals("1",
                data.getExtraValByKey("self"));
        boolean keyf = TextUtils.equals("1",
                data.getExtraValByKey("keyf"));
        // Auto mode needs both self and keyf equal to "1"; any other combination forwards the item
        // unchanged to the report hub.
        boolean auto = self && keyf;
        if (!auto) {
            AnalysisStage.getInstance().handleReportHub(companion.mContext, data);
            return;
        }

        ProcessStateMonitor psm = null;

        /* 同步开始了，所以直接忽略 */
        if (null != (psm = AnalysisStage.getInstance().findProcessStateMonitor(data.trackWho()))) {
            if (GlobalDefine.DEBUG_SERIAL_MODE) {
                Log.i("WH-ASSIST", "已经在同步了，所以此次忽略" + data.toShortString());
            }

            SolidLogger.getInstance().with("WH-ASSIST", "已经在同步了，所以此次忽略 "
                    + data.toShortString());

            return;
        }

        /* 发现符合条件的 client 端数据之一 */
        final AutoStateMonitor certer = new AutoStateMonitor(this);
        final ProcessStateMonitor.Jack incline = new MonitorJack(this,
                data.trackTargetPackageAndAction(), certer);

        psm = certer;
        AnalysisStage.getInstance().addReportArrivalListener(psm);

        certer.setReportId(data.getIdentifier());
        certer.inJack(incline);

        /* 加监听 */
        AnalysisStage.getInstance().addReportArrivalListener(psm);

        // Copies the original extras, lets dataLocal2Upper fill report-list, drops keyf and reuses
        // the original identifier, so both hub calls carry the same id.
        final DataItem replaceItem = new DataItem();
        replaceItem.setAction("_report_sync_list");
        replaceItem.setOwner(companion.mContext.getPackageName());
        replaceItem.setExtraData(data.getExtraData().toString());

        /* 填数据 */
        dataLocal2Upper(replaceItem);
        replaceItem.removeExtraPairByKey("keyf");
        replaceItem.setIdentifier(data.getIdentifier());

        /* 搭上以前的车 */
        AnalysisStage.getInstance().handleReportHub(companion.mContext, replaceItem);

        if (GlobalDefine.DEBUG_SERIAL_MODE) {
            Log.i("WH-ASSIST", " AUTO MODE 添加了local data report ");
        }

        SolidLogger.getInstance().with("WH-SERIAL_MODE",
                "AUTO MODE 添加了local data report ");

        // The replacement goes to the hub first, then the original item.
        AnalysisStage.getInstance().handleReportHub(companion.mContext, data);
    }


    @Override
    protected void data2Lower(DataItem data, OnReportResultListener l) {
        /* 同步发往蓝牙就行了 */
        companion.data2ClientByBlt(data);
    }

    @Override
    protected void onCustomCommand(DataItem data) {
        super.onCustomCommand(data);
        String action = data.getAction();

        // Runs after the base handling: internal sync goes down over Bluetooth, and a client
        // trigger rewrites the item into a sync list.
        if (TextUtils.equals(action, "sync-internal-for-assist")) {
            data2Lower(data, null);
        } else if (TextUtils.equals(action, "_client_trigger_report")) {
            dataLocal2Upper(data);
        } else if(TextUtils.equals(action, "_query_token")) {
            Log.i("wifi_trans","rom--cmd"+action+"--customCommand--"+data.toString());
            // The token task runs only when a listener is set and the task manager exists;
            // otherwise only the log happens.
            if(companion.tokenArrivalListener != null) {
                TokenTask tokenTask = new TokenTask(this, Task.RunningStatus.WORK_THREAD, data);
                if(companion.mData2SrvOverNetworkTaskManager != null) {
                    companion.mData2SrvOverNetworkTaskManager.next(tokenTask).execute();
                }
            }
        }
    }
}
