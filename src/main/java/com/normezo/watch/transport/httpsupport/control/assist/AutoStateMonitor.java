/*
 * A ProcessStateMonitor that always reports itself as automatic and keeps the ReportCollector it
 * was given.
 */
package com.normezo.watch.transport.httpsupport.control.assist;

import com.normezo.watch.transport.httpsupport.StageFright.ProcessStateMonitor;

class AutoStateMonitor extends ProcessStateMonitor {
    final ReportCollector collector;
    AutoStateMonitor(ReportCollector collector) {
        this.collector = collector;
    }

    @Override
    protected boolean isAuto() {
        return true;
    }
}
