/*
 * Carries one calendar Event, plus a list of sync ids, inside an Action. The DataBundle
 * constructor reads the base fields and then the event's fields, and toWatchData writes them back
 * under the same keys along with a reminder type. The event(...) overloads replace the Event, set
 * its sync id or set the id list, and each returns this for chaining.
 */
package com.normezo.assistant.dataexchange.actions;

import com.normezo.assistant.dataexchange.Action;
import com.normezo.assistant.dataexchange.Actions;
import com.normezo.assistant.dataexchange.ReminderType;
import com.normezo.watch.calendar.Event;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.util.ArraysUtil;

public class EventAction extends Action{
    private static final String KEY_SYNC_ID = "SyncId";
    private static final String KEY_TITLE = "Title";
    private static final String KEY_DESCRIPTION = "Description";
    private static final String KEY_DT_START = "DTStart";
    private static final String KEY_DT_END = "DTEnd";
    private static final String KEY_REMINDER_MINUTES = "ReminderMinutes";
    private static final String KEY_HAS_ALARM = "HasAlarm";
    private static final String KEY_RRULE = "RRule";
    private static final String KEY_ALL_DAY = "AllDay";
    private static final String KEY_REMINDER_TYPE = "ReminderType";
    public Event event = new Event();
    /**
     * Sent under "SyncIds", separately from and independently of event.syncId.
     */
    public String[] syncIds;

    public EventAction() {
    }

    /**
     * Reads every key that toWatchData writes except ReminderType, which has no place on the
     * Event.
     */
    public EventAction(DataBundle extras) {
        super(extras);
        event.syncId = extras.getString(KEY_SYNC_ID);
        event.title = extras.getString(KEY_TITLE);
        event.description = extras.getString(KEY_DESCRIPTION);
        event.startMillis = extras.getLong(KEY_DT_START);
        event.endMillis = extras.getLong(KEY_DT_END);
        event.reminderMinutes = extras.getInt(KEY_REMINDER_MINUTES);
        event.hasAlarm = extras.getBoolean(KEY_HAS_ALARM);
        event.rrule = extras.getString(KEY_RRULE);
        event.allDay = extras.getBoolean(KEY_ALL_DAY);
        syncIds = extras.getStringArray("SyncIds");
    }


    public EventAction event(Event event) {
        this.event = event;
        return this;
    }

    /**
     * Sets the id on the current Event, so an object passed earlier to event(Event) is changed in
     * place.
     */
    public EventAction event(String syncId) {
        this.event.syncId = syncId;
        return this;
    }

    public EventAction event(String[] syncIds) {
        this.syncIds = syncIds;
        return this;
    }

    @Override
    protected String target() {
        return Actions.EVENT;
    }

    @Override
    public String toString() {
        return "<" + super.toString() +
                ", " + event +
                ", SyncIds: " + ArraysUtil.toString(syncIds) + ">";
    }

    @Override
    public DataBundle toWatchData() {
        DataBundle extras = super.toWatchData();
        extras.putString(KEY_SYNC_ID, event.syncId);
        extras.putString(KEY_TITLE, event.title);
        extras.putString(KEY_DESCRIPTION, event.description);
        extras.putLong(KEY_DT_START, event.startMillis);
        extras.putLong(KEY_DT_END, event.endMillis);
        extras.putInt(KEY_REMINDER_MINUTES, event.reminderMinutes);
        extras.putBoolean(KEY_HAS_ALARM, event.hasAlarm);
        extras.putString(KEY_RRULE, event.rrule);
        extras.putBoolean(KEY_ALL_DAY, event.allDay);
        // Fixed at NOTIFYCATION whatever the event holds, so this class never sends ALARM.
        extras.putInt(KEY_REMINDER_TYPE,ReminderType.NOTIFYCATION);
        extras.putStringArray("SyncIds",syncIds);
        return extras;
    }
}
