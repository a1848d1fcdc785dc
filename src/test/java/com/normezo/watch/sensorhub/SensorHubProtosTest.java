package com.normezo.watch.sensorhub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

/** Wire round trips of the merged protos: fields from every piece, in all three presence words. */
public class SensorHubProtosTest {

    @Test
    public void sportConfigRoundTrip() throws Exception {
        SensorHubProtos.SportConfig config = new SensorHubProtos.SportConfig()
                .setMTodayStepGoal(8000)
                .setMIsTodayStepGoalAlertEnabled(true)
                .setMUserBasicCalories(1450.5f)
                .setMHRRSection3(142);
        config.mStepModel = new int[]{3, 7};

        SensorHubProtos.SportConfig back = SensorHubProtos.SportConfig.parseFrom(MessageNano.toByteArray(config));

        assertEquals(8000, back.getMTodayStepGoal());
        assertTrue(back.getMIsTodayStepGoalAlertEnabled());
        assertEquals(1450.5f, back.getMUserBasicCalories(), 0f);
        assertEquals(142, back.getMHRRSection3());
        assertArrayEquals(new int[]{3, 7}, back.mStepModel);
        assertFalse(back.hasMUserAge());
        // a field set to its default is still sent, a cleared one is not
        back.clearMHRRSection3().setMUserAge(0);
        SensorHubProtos.SportConfig again = SensorHubProtos.SportConfig.parseFrom(MessageNano.toByteArray(back));
        assertTrue(again.hasMUserAge());
        assertFalse(again.hasMHRRSection3());
    }

    @Test
    public void sportStatisticsRoundTrip() throws Exception {
        SensorHubProtos.SportStatistics stats = new SensorHubProtos.SportStatistics()
                .setMSportStartTimestamp(1500000000123L)
                .setMCurSportStatus(SensorHubProtos.STATUS_SPORT_RESUMED)
                .setMTodayFloorCount(12);
        stats.mTodayAcm = new SensorHubProtos.SportAcmInfo().setMDistance(4210.5f).setMStep(5300);
        stats.mSportThaWorkout = new SensorHubProtos.SportThaWorkout().setDuration(1800);
        stats.mGPSLonLatPoint = new long[]{116397128L, 39916527L};

        SensorHubProtos.SportStatistics back =
                SensorHubProtos.SportStatistics.parseFrom(MessageNano.toByteArray(stats));

        assertEquals(1500000000123L, back.getMSportStartTimestamp());
        assertEquals(SensorHubProtos.STATUS_SPORT_RESUMED, back.getMCurSportStatus());
        assertEquals(12, back.getMTodayFloorCount());
        assertEquals(4210.5f, back.mTodayAcm.getMDistance(), 0f);
        assertEquals(5300, back.mTodayAcm.getMStep());
        assertEquals(1800, back.mSportThaWorkout.getDuration());
        assertArrayEquals(new long[]{116397128L, 39916527L}, back.mGPSLonLatPoint);
        assertNull(back.mSwimInfo);
        // a sport status outside the enum is dropped on reading
        back.setMCurSportStatus(3);
        assertFalse(SensorHubProtos.SportStatistics.parseFrom(MessageNano.toByteArray(back)).hasMCurSportStatus());
    }
}
