package com.normezo.assistant.dataexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.normezo.assistant.dataexchange.actions.EventAction;
import com.normezo.watch.calendar.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventActionTest {
    /**
     * The %d is filled with each repeat choice. The start and end are epoch milliseconds 3,600,000
     * apart, one hour.
     */
    private static final String IOS_EVENT = "{\"id\":\"e1\",\"title\":\"Standup\",\"start_time\":1536375600000,"
            + "\"end_time\":1536379200000,\"repeat\":%d,\"remind_enabled\":true,\"remind_minutes\":10}";

    @Test
    public void eventCrossesAsAnActionBundleAndKeepsItsRepeat() {
        Event event = Event.fromIOSJSON(String.format(IOS_EVENT, Event.REPEAT_EVERY_WORKDAY));
        assertEquals("FREQ=WEEKLY;BYDAY=MO,TU,WE,TH,FR", event.rrule);

        // Round trip: the action is turned into watch data and parsed back, as the receiving side
        // would do.
        EventAction received = new EventAction(new EventAction().event(event).add().toWatchData());

        assertEquals(Actions.EVENT, received.target);
        assertEquals(Action.ADD, received.action);
        assertEquals("Standup", received.event.title);
        assertEquals(10, received.event.reminderMinutes);
        // Converting back to iOS JSON shows that the workday repeat code survives the trip.
        String ios = Event.parseToIosJson(JSON.toJSONString(Collections.singletonList(received.event)));
        assertTrue(ios, ios.contains("\"repeat\":" + Event.REPEAT_EVERY_WORKDAY));
    }

    @Test
    public void everyRepeatChoiceSurvivesTheRule() {
        // The loop relies on the repeat constants being consecutive from REPEAT_NEVER to
        // REPEAT_EVERY_YEAR.
        for (int repeat = Event.REPEAT_NEVER; repeat <= Event.REPEAT_EVERY_YEAR; repeat++) {
            Event event = Event.fromIOSJSON(String.format(IOS_EVENT, repeat));
            assertEquals(event.rrule, repeat, Event.parseRRule(event.rrule, event.startMillis));
        }
        // An interval rule that matches no preset choice maps to REPEAT_CUSTOM.
        assertEquals(Event.REPEAT_CUSTOM, Event.parseRRule("FREQ=DAILY;INTERVAL=3", 1536375600000L));
    }
}
