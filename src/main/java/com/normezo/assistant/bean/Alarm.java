/*
 * Holds one alarm and builds it from a JSON object string.
 */
package com.normezo.assistant.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Alarm {
    public int hour;
    public int minutes;
    public String label;
    public boolean enabled;
    public int days;
    public long id;

    @Override
    public String toString() {
        return "Alarm{" +
                "hour=" + hour +
                ", minutes=" + minutes +
                ", label='" + label + '\'' +
                ", enabled=" + enabled +
                ", days=" + days +
                ", id=" + id +
                '}';
    }

    /**
     * id, hour, minutes, days and enabled are required. If any is missing or has the wrong type,
     * or the text is not a JSON object, the stack trace is printed and null is returned. Only
     * label is optional, and it defaults to "".
     */
    public static Alarm from(String json) {
        try {
            Alarm alarm = new Alarm();
            JSONObject jo = new JSONObject(json);
            alarm.id=jo.getLong("id");
            alarm.hour = jo.getInt("hour");
            alarm.minutes = jo.getInt("minutes");
            alarm.days = jo.getInt("days");
            alarm.enabled = jo.getBoolean("enabled");
            alarm.label = jo.optString("label","");
            return alarm;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
