/*
 * A task that answers a custom command with an access token. It asks the companion's token
 * listener for "_query_token" and wraps the result in an "_arrival_token" item. The item carries
 * the command's owner and "target" extra and is passed down through the collector's data2Lower.
 * TransportManager.onCustomCommand hands items with that action to its command-arrival listener.
 */
package com.normezo.watch.transport.httpsupport.control.assist;

import android.util.Log;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transport.httpsupport.model.DataItem;

class TokenTask extends Task {

    final ReportCollector collector;
    final DataItem customCommand;

    TokenTask(final ReportCollector collector,
              RunningStatus runningStatus,
              final DataItem data) {
        super(runningStatus);
        this.collector = collector;
        customCommand = data;
    }

    @Override
    public TaskOperation onExecute(TaskOperation preOperation) {
        String accessToken = collector.companion.tokenArrivalListener.callBack("_query_token");
        DataItem forToken = new DataItem();
        forToken.setAction("_arrival_token");
        forToken.setOwner(customCommand.getOwner());
        forToken.addExtraPair("target", customCommand.getExtraValByKey("target"));
        forToken.setData(accessToken);
        Log.i("wifi_trans","trans---sendToRom--"+forToken.toString());
        collector.data2Lower(forToken, null);
        return null;
    }
}
