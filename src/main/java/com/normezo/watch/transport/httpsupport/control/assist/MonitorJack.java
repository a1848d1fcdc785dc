/*
 * Gives a ProcessStateMonitor its target package and action, read from target[0] and target[1].
 * When processing finishes, it removes the paired auto monitor from AnalysisStage's report-arrival
 * listeners. Progress updates are ignored.
 */
package com.normezo.watch.transport.httpsupport.control.assist;

import com.normezo.watch.transport.httpsupport.StageFright.AnalysisStage;
import com.normezo.watch.transport.httpsupport.StageFright.ProcessStateMonitor;

class MonitorJack implements ProcessStateMonitor.Jack {

    final ReportCollector collector;
    final ProcessStateMonitor autoMonitor;

    /* target[0] is package .. */
    final String[] target;

    MonitorJack(ReportCollector collector, String[] target, ProcessStateMonitor auto) {
        this.collector = collector;
        this.target = target;
        autoMonitor = auto;
    }

    @Override
    public void onFinish(int result, boolean async, long totalCost) {
        AnalysisStage sage = AnalysisStage.getInstance();
        // Detaches the auto monitor only once the run is over, so it still receives reports while
        // processing is in progress.
        sage.removeReportArrivalListener(autoMonitor);
    }

    @Override
    public void onUpdate(int done, int total, int current) {

    }

    @Override
    public String targetAtAction() {
        // target must hold at least two entries, or this throws ArrayIndexOutOfBoundsException.
        return target[1];
    }

    @Override
    public String targetAtPackage() {
        return target[0];
    }
}
