/*
 * Holds one calendar event and converts it to and from the JSON shape with keys start_time,
 * end_time, allday, remind_enabled, remind_minutes and an integer repeat code. fromIOSJSON reads
 * those keys and turns the repeat code into an RRULE string through a ScheduleRepeatViewModel
 * anchored at the start time. parseToIosJson goes the other way: it reads serialized events by
 * their field names and maps each rrule back to a repeat code with parseRRule. compareTo orders
 * events with all-day ones first.
 */
package com.normezo.watch.calendar;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.normezo.assistant.arch.EventRecurrence;
import com.normezo.assistant.arch.RecurrenceModel;
import com.normezo.assistant.arch.RruleUtil;
import com.normezo.assistant.arch.ScheduleRepeatViewModel;

import java.io.Serializable;

import org.json.JSONObject;

public class Event implements Comparable, Serializable {
	private static final String TEST_JSON = "{\"repeat\": 0,\"allday\": false,\"end_time\": 1536379200000,\"id\": \"1536377335333\",\"title\": \"标题\",\"start_time\": 1536375600000,\"remind_enabled\": false,\"description\": \"备注\",\"remind_minutes\": 0}";

    /**
     * Repeat codes used in the JSON repeat field; obtainRRule turns them into rules, while
     * parseRRule returns whatever checkModel yields, or REPEAT_NEVER on failure.
     */
    public static final int REPEAT_NEVER = 0;//不重复
    public static final int REPEAT_EVERY_DAY = 1;//天
    public static final int REPEAT_EVERY_WORKDAY = 2;//工作日(周一至周五)
    public static final int REPEAT_EVERY_WEEK = 3;//周
    public static final int REPEAT_EVERY_TWO_WEEK = 4;//双周
    public static final int REPEAT_EVERY_MONTH = 5;//月
    public static final int REPEAT_EVERY_YEAR = 6;//年
    public static final int REPEAT_CUSTOM = 7;//自定义

    /**
     * fromIOSJSON never sets this, so imported events keep 0 and carry their external identifier
     * in syncId.
     */
    public int id;
    public String syncId;
    public String title;
    public String description;
    public long startMillis;
    public long endMillis;
    public boolean allDay;
    public String rrule;
    public boolean hasAlarm;
    public int reminderMinutes;

    public static class Instance {}

    public static class Reminder implements Serializable {
        public int minutes;
        public int method;

        @Override
        public String toString() {
            return "<minutes: " + minutes + ", method: " + method + '>';
        }
    }

    /**
     * Returns null instead of throwing when the text is not a JSON object.
     */
    public static Event fromIOSJSON(String json) {
        try {
            return fromIOSJSON(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Missing keys take org.json defaults: empty strings, 0 for times and minutes, false for
     * flags, and REPEAT_NEVER for repeat.
     */
    public static Event fromIOSJSON(JSONObject obj) {
        try {
            Event event = new Event();
            event.syncId = obj.optString("id");
            event.allDay = obj.optBoolean("allday");
            event.startMillis = obj.optLong("start_time");
            event.endMillis = obj.optLong("end_time");
            event.title = obj.optString("title");
            event.hasAlarm = obj.optBoolean("remind_enabled");
            event.description = obj.optString("description");
            event.reminderMinutes = obj.optInt("remind_minutes");
            // Runs after startMillis is set because the rule is anchored to the start time.
            event.rrule = obtainRRule(obj.optInt("repeat", REPEAT_NEVER), event.startMillis);
            return event;
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Returns an empty string when the view model ends with no model, as for REPEAT_NEVER.
     * Example: repeat 4 calls setRepeat(1, 2, null), the model is copied into an EventRecurrence,
     * and its toString text is returned.
     */
    private static String obtainRRule(int repeat, long startTime) {
        String rrule = "";
        ScheduleRepeatViewModel viewModel = new ScheduleRepeatViewModel();
        viewModel.setStartTime(startTime);
        switch (repeat) {
            case REPEAT_NEVER:
                viewModel.setModel(null);
                break;
            case REPEAT_EVERY_DAY:
                viewModel.setRepeat(0, 1, null);
                break;
            case REPEAT_EVERY_WORKDAY:
                viewModel.setRepeat(1, 1, new boolean[]{false, true, true, true, true, true, false});
                break;
            case REPEAT_EVERY_WEEK:
                viewModel.setRepeat(1, 1, null);
                break;
            case REPEAT_EVERY_TWO_WEEK:
                viewModel.setRepeat(1, 2, null);
                break;
            case REPEAT_EVERY_MONTH:
                viewModel.setRepeat(2, 1, null);
                break;
            case REPEAT_EVERY_YEAR:
                viewModel.setRepeat(3, 1, null);
                break;
            // REPEAT_CUSTOM and unknown codes set nothing beyond the start time, so the result
            // rests on the view model's default model.
            case REPEAT_CUSTOM:
                break;
        }
        RecurrenceModel model = viewModel.getModel();
        if (model != null) {
            EventRecurrence er = new EventRecurrence();
            RruleUtil.copyModelToEventRecurrence(model, er);
            rrule = er.toString();
        }
        return rrule;
    }

    /**
     * Loads the rule into a view model anchored at startTime and classifies it with checkModel;
     * any exception, such as from a malformed rule, yields REPEAT_NEVER.
     */
    public static int parseRRule(String rrule, long startTime) {
        try {
            ScheduleRepeatViewModel viewModel = new ScheduleRepeatViewModel();
            viewModel.setStartTime(startTime);
            viewModel.setRrule(rrule);
            return viewModel.checkModel(viewModel.getModel());
        } catch (Exception e) {
            return REPEAT_NEVER;
        }
    }

    /**
     * Expects a JSON array of objects keyed by this class's field names. Null input, non-array
     * text, or an array that yields no items returns null rather than an empty array.
     */
    public static String parseToIosJson(String json) {
        if (json != null) {
            JSONArray ja = JSONArray.parseArray(json);
            if (ja != null) {
                JSONArray result = new JSONArray(ja.size());
                for (int i = 0; i < ja.size(); ++i) {
                    com.alibaba.fastjson.JSONObject obj = ja.getJSONObject(i);
                    // Non-object entries are skipped, and an entry whose conversion throws is
                    // dropped while the others continue.
                    if (obj != null) {
                        try {
                            com.alibaba.fastjson.JSONObject item = new com.alibaba.fastjson.JSONObject();
                            item.put("id", obj.getString("syncId"));
                            item.put("title", obj.getString("title"));
                            item.put("description", obj.getString("description"));
                            // Missing numbers and flags read as 0 or false; startTime is kept
                            // because parseRRule needs it.
                            long startTime = obj.getLongValue("startMillis");
                            item.put("start_time", startTime);
                            item.put("end_time", obj.getLongValue("endMillis"));
                            item.put("allday", obj.getBooleanValue("allDay"));
                            item.put("remind_enabled", obj.getBooleanValue("hasAlarm"));
                            item.put("remind_minutes", obj.getIntValue("reminderMinutes"));
                            item.put("repeat", parseRRule(obj.getString("rrule"), startTime));
                            result.add(item);
                        } catch (Exception ignored) {}
                    }
                }
                if (result.size() > 0) {
                    return result.toJSONString();
                }
            }
        }
        return null;
    }

    /**
     * All-day events sort before timed ones and tie with each other whatever their times; timed
     * events sort by startMillis. A non-Event argument throws ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object obj) {
        Event e = (Event)obj;
        if (allDay) {
            if (e.allDay) {
                return 0;
            }
            return -1;
        }
        if (e.allDay) {
            return 1;
        }
        return Long.compare(startMillis, e.startMillis);
    }

    @Override
    public String toString() {
        return "<"
                + "id: " + id
                + ", syncId: '" + syncId + '\''
                + ", title: '" + title + '\''
                + ", description: '" + description + '\''
                + ", startMillis: " + startMillis
                + ", endMillis: " + endMillis
                + ", allDay: " + allDay
                + ", rrule: '" + rrule + '\''
                + ", hasAlarm: " + hasAlarm
                + ", reminderMinutes: " + reminderMinutes
                + '>';
    }
}
