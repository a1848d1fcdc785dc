package com.normezo.assistant.util;

import android.content.Context;

import com.normezo.assistant.bean.Update;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the card the watch shows for an assistant update.
 */
public class PinBuilder {

    /** The card: its type, title, text and time span. */
    public static Map<String, Object> buildDynamicMsg(Context context, Update update) {
        // Insertion order keeps the keys in this order. Null fields are kept as null values, not
        // left out.
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", update.type);
        msg.put("title", update.typeKey);
        msg.put("content", update.data);
        msg.put("startTime", update.startTime);
        msg.put("endTime", update.endTime);
        return msg;
    }
}
