/*
 * Parses one report list and then parses another JSON string. The test expects flatten on the
 * first instance to still return its input unchanged.
 */
package com.normezo.watch.transport.httpsupport.StageFright;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportListInfoTest {

    @Test
    public void aListKeepsItsVersionWhenAnotherIsParsed() {
        String v0 = "{\"0\":{\"who\":\"com.normezo.watch.health#get\",\"sum\":1,\"data\":\"a\"}}";
        ReportListInfo info = ReportListInfo.from(v0);
        // The result is discarded; only its effect on info matters.
        ReportListInfo.from("{\"ver\":1}");

        assertEquals(v0, info.flatten());
    }
}
