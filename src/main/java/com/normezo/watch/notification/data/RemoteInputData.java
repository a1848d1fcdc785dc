/*
 * Describes one reply input of a notification action (its result key, label and preset choices)
 * and lazily builds the handler that submits a reply for it. Only resultKey, label and choices go
 * through a Parcel, in that order. action and the cached handler are set only through the from
 * factories and are not written.
 */
package com.normezo.watch.notification.data;

import android.annotation.TargetApi;
import android.app.RemoteInput;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.normezo.watch.notification.NotificationHandler;
import com.normezo.watch.util.Config;

public class RemoteInputData implements Parcelable {
    public static final String TAG = "Noti-RemoteInput-Data";
    public static final boolean DEBUG = Config.isDebug();

    public String resultKey;
    public String label;
    public String[] choices;
    /**
     * Owning action. handler() reads the notification key, the index, the wearable flag and the
     * notification's isLocal flag from it.
     */
    NotificationData.ActionData action;
    private NotificationHandler.Handler handler;

    private RemoteInputData() {
    }

    public RemoteInputData(Parcel in) {
        this.resultKey = in.readString();
        this.label = in.readString();
        this.choices = in.createStringArray();

        if (DEBUG) {
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static RemoteInputData from(NotificationData.ActionData action, RemoteInput remoteInput) {
        // Label and choices are turned into Strings. A null label stays null, and a null or empty
        // choices array becomes null.
        return from(action, remoteInput.getResultKey(), Utils.toString(remoteInput.getLabel()),
                Utils.toStringArray(remoteInput.getChoices()));
    }

    public static RemoteInputData from(NotificationData.ActionData action, String key, String label, String[] choices) {
        RemoteInputData data = new RemoteInputData();
        data.action = action;
        data.resultKey = key;
        data.label = label;
        data.choices = choices;

        if (DEBUG) {
        }

        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Built on the first call and cached, so later calls return the same handler even if fields
     * change afterwards. It needs action and action.noti to be set.
     */
    public NotificationHandler.Handler handler() {
        if (handler == null) {
            handler = NotificationHandler.prepareRemoteInputHandler(this.action.noti.key,
                    this.action, this.action.index, this, this.action.isWearable,
                    this.action.noti.isLocal);
        }
        return handler;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultKey);
        dest.writeString(this.label);
        dest.writeStringArray(this.choices);
    }

    public static final Parcelable.Creator<RemoteInputData> CREATOR = new Parcelable.Creator<RemoteInputData>() {
        @Override
        public RemoteInputData createFromParcel(Parcel source) {
            return new RemoteInputData(source);
        }

        @Override
        public RemoteInputData[] newArray(int size) {
            return new RemoteInputData[size];
        }
    };
}
