/*
 * Captures a posted status-bar notification, or a notification from an iOS source, as a Parcelable
 * record. The record holds the identifying fields and a NotificationData body. Android
 * notifications get their ids from from(StatusBarNotification) and their body from
 * NotificationData.from. iOS ones come from fromIOS and carry only iOSPkg, iOSUid and the body.
 * When read back from a Parcel, the body's key, isIOS and isLocal values are overwritten from this
 * record.
 */
package com.normezo.watch.notification.data;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;

public class StatusBarNotificationData implements Parcelable {
    public static final String TAG = "Noti-StatusBar-Data";
    public String pkg;
    public int id;
    public String tag;
    public String key;
    public String groupKey;
    public NotificationData notification;
    public String iOSPkg;
    public byte[] iOSUid;
    public boolean isIOS = false;
    public String targetPkg;

    private StatusBarNotificationData() {
    }

    private StatusBarNotificationData(Parcel in) {
        this.pkg = in.readString();
        this.id = in.readInt();
        this.tag = in.readString();
        this.key = in.readString();
        this.groupKey = in.readString();
        // The NotificationData class loader is passed so the nested parcelable can be resolved
        // during unmarshalling.
        this.notification = in.readParcelable(NotificationData.class.getClassLoader());
        this.iOSPkg = in.readString();
        this.iOSUid = in.createByteArray();
        // The boolean travels as an int, 1 for true and 0 for false, matching writeToParcel.
        this.isIOS = in.readInt() != 0;
        if (this.notification != null) {
            this.notification.isIOS = this.isIOS;
        }
        this.targetPkg = in.readString();
        // The nested notification's key is rebuilt from this record's fields, and isLocal is
        // forced to false. As a result, any unparceled notification counts as non-local.
        if (this.notification != null) {
            this.notification.key = NotificationKeyData.from(this.pkg, this.id, this.tag, this.key, this.targetPkg);
            this.notification.isLocal = false;
        }
    }

    /**
     * Returns a record with every field null or zero and isIOS false.
     */
    public static StatusBarNotificationData empty() {
        return new StatusBarNotificationData();
    }

    public static StatusBarNotificationData from(Context context, StatusBarNotification rawData) {
        // Defaults isLocal to true.
        return from(context, rawData, true);
    }

    public static StatusBarNotificationData from(Context context, StatusBarNotification rawData, boolean isLocal) {
        StatusBarNotificationData data = StatusBarNotificationData.from(rawData);
        // The body gets its own NotificationKeyData built from the same raw notification, so its
        // key fields match this record's.
        data.notification = NotificationData.from(context, NotificationKeyData.from(rawData),
                rawData.getNotification(), isLocal);
        return data;
    }

    public static StatusBarNotificationData from(StatusBarNotification rawData) {
        StatusBarNotificationData data = new StatusBarNotificationData();
        data.pkg = rawData.getPackageName();
        data.id = rawData.getId();
        data.tag = rawData.getTag();
        // key needs API level 20 and groupKey needs Lollipop; on older releases they stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            data.key = rawData.getKey();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            data.groupKey = rawData.getGroupKey();
        }
        if (MiPushSupport.isFromMiPush(data.pkg)) {
            data.targetPkg = MiPushSupport.retrieveTargetPkgName(rawData.getNotification());
        }
        return data;
    }

    public static StatusBarNotificationData fromIOS(String iOSPkg, byte[] iOSUid, String iOSTitle, String iOSMessage, long when) {
        // For iOS records pkg, tag, key, groupKey and targetPkg stay null and id stays 0. Only
        // iOSPkg and iOSUid describe the source.
        StatusBarNotificationData data = new StatusBarNotificationData();
        data.iOSPkg = iOSPkg;
        data.iOSUid = iOSUid;
        data.isIOS = true;
        data.notification = NotificationData.fromIOS(iOSPkg, iOSUid, iOSTitle, iOSMessage, when);
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString()).append("<")
                .append("Pkg : ").append(pkg).append(", ")
                .append("Id : ").append(id).append(", ")
                .append("Tag : ").append(tag).append(", ")
                .append("Key : ").append(key).append(", ")
                .append("GroupKey : ").append(groupKey).append(", ")
                .append("TargetPkg : ").append(targetPkg)
                .append(">");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the contract with the Parcel constructor, so both must change
        // together.
        dest.writeString(this.pkg);
        dest.writeInt(this.id);
        dest.writeString(this.tag);
        dest.writeString(this.key);
        dest.writeString(this.groupKey);
        dest.writeParcelable(this.notification, 0);
        dest.writeString(this.iOSPkg);
        dest.writeByteArray(this.iOSUid);
        dest.writeInt(this.isIOS ? 1 : 0);
        dest.writeString(this.targetPkg);
    }

    public static final Parcelable.Creator<StatusBarNotificationData> CREATOR = new Parcelable.Creator<StatusBarNotificationData>() {
        @Override
        public StatusBarNotificationData createFromParcel(Parcel source) {
            return new StatusBarNotificationData(source);
        }

        @Override
        public StatusBarNotificationData[] newArray(int size) {
            return new StatusBarNotificationData[size];
        }
    };

}
