package com.normezo.watch.transport.httpsupport.StageFright;

import android.app.Application;

import com.normezo.watch.transport.httpsupport.global.GlobalDataSyncKicker;
import com.normezo.watch.transport.httpsupport.model.DataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnumCollectorTest {

    @Test
    public void requestsWaitForACommandAndWhatTheFireLeavesWaitsForTheNext() throws Exception {
        final LinkedBlockingQueue<List<String>> fires = new LinkedBlockingQueue<>();
        EnumCollector collector = new EnumCollector() {
            @Override
            public void onFire(DataItem condition, List<DataItem> synRequestList, List<DataItem> separateList) {
                List<String> seen = new ArrayList<>();
                seen.add(condition.getAction());
                for (DataItem item : separateList) {
                    seen.add(item.getAction());
                }
                fires.add(seen);
                // Takes only the first waiting request; the rest must stay collected.
                if (!separateList.isEmpty()) {
                    separateList.remove(0);
                }
            }
        };
        GlobalDataSyncKicker kicker = GlobalDataSyncKicker.getInstance();

        collector.addActionAndExecute(new DataItem("http://127.0.0.1/a", "a", "com.normezo.watch.health", "get"));
        collector.addActionAndExecute(new DataItem("http://127.0.0.1/b", "b", "com.normezo.watch.health", "get"));
        collector.addActionAndExecute(kicker.genInternalEnumCollectAction("com.normezo.watch.health", "*", "_client_trigger_report"));
        collector.addActionAndExecute(kicker.genInternalSyncAction("com.normezo.watch.health", "tell-internal-for-assist"));

        assertEquals("[_client_trigger_report, a, b]", fires.poll(5, TimeUnit.SECONDS).toString());
        assertEquals("[tell-internal-for-assist, b]", fires.poll(5, TimeUnit.SECONDS).toString());
    }
}
