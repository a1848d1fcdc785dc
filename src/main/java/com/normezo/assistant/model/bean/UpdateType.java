package com.normezo.assistant.model.bean;

import android.content.Context;

import com.normezo.assistant.bean.Update;
import com.normezo.watch.companion.device.DeviceUtil;

/**
 * The kinds of assistant updates, and whether the current watch shows them.
 */
public enum UpdateType {
    UNKNOWN(0), ALARM(Update.TYPE_ALARM), EVENT(Update.TYPE_EVENT), MESSAGE(Update.TYPE_MESSAGE),
    NOTE(Update.TYPE_NOTE), FLIGHT(Update.TYPE_FLIGHT), EXPRESS(Update.TYPE_EXPRESS),
    CINEMA_TICKET(Update.TYPE_MSG_CINEMA_TICKET), DIDI(Update.TYPE_MSG_DIDI),
    TRAIN(Update.TYPE_MSG_TRAIN), VERIFY_CODE(Update.TYPE_MSG_VERIFY_CODE);

    public final int type;

    UpdateType(int type) {
        this.type = type;
    }

    /**
     * This overloads the enum's valueOf(String). An unknown number gives UNKNOWN, never null.
     */
    public static UpdateType valueOf(int type) {
        for (UpdateType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return UNKNOWN;
    }

    /** Flights need the flight feature; the other known kinds need the updates feature. */
    public boolean isDeviceSupport(Context context) {
        // UNKNOWN is never shown. A new kind falls into default, so it depends on the updates
        // feature.
        switch (this) {
            case UNKNOWN:
                return false;
            case FLIGHT:
                return DeviceUtil.isSupportAssistantFlight(context);
            default:
                return DeviceUtil.isSupportAssistantUpdates(context);
        }
    }
}
