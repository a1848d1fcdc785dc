/*
 * Holds the fields that identify one posted notification (package, id, tag, key and a target
 * package) and carries them across a Parcel. Three factories fill it: from a
 * StatusBarNotification, from a StatusBarNotificationData, or from raw values. The Parcel
 * constructor and writeToParcel must use the same field order: pkg, id, tag, key, targetPkg.
 */
package com.normezo.watch.notification.data;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

public class NotificationKeyData implements Parcelable {
    public String pkg;
    public int id;
    public String tag;
    public String key;
    public String targetPkg;

    private NotificationKeyData() {
    }

    private NotificationKeyData(Parcel in) {
        this.pkg = in.readString();
        this.id  = in.readInt();
        this.tag = in.readString();
        this.key = in.readString();
        this.targetPkg = in.readString();
    }

    public static NotificationKeyData from(StatusBarNotification rawData) {
        NotificationKeyData data = new NotificationKeyData();
        data.pkg = rawData.getPackageName();
        data.id  = rawData.getId();
        data.tag = rawData.getTag();
        // getKey exists only from API level 20, so on older releases key stays null.
        if (Build.VERSION.SDK_INT >= 20) {
            data.key = rawData.getKey();
        }
        // targetPkg is set only when MiPushSupport.isFromMiPush accepts the package; otherwise it
        // stays null.
        if (MiPushSupport.isFromMiPush(data.pkg)) {
            data.targetPkg = MiPushSupport.retrieveTargetPkgName(rawData.getNotification());
        }
        return data;
    }

    public static NotificationKeyData from(StatusBarNotificationData data) {
        NotificationKeyData keyData = new NotificationKeyData();
        keyData.pkg = data.pkg;
        keyData.id = data.id;
        keyData.tag = data.tag;
        // An empty key is not copied, so an empty string and null both end up as a null key.
        if (!TextUtils.isEmpty(data.key)) {
            keyData.key = data.key;
        }
        keyData.targetPkg = data.targetPkg;
        return keyData;
    }

    public static NotificationKeyData from(String pkg, int id, String tag, String key, String targetPkg) {
        NotificationKeyData data = new NotificationKeyData();
        data.pkg = pkg;
        data.id  = id;
        data.tag = tag;
        // Same rule as the other factories: an empty or null key leaves key null.
        if (!TextUtils.isEmpty(key)) {
            data.key = key;
        }
        data.targetPkg = targetPkg;
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // super.toString() adds the class name and identity hash in front, giving output like
        // NotificationKeyData@hash<Pkg : ..., Id : 3, ...>.
        builder.append(super.toString()).append("<")
                .append("Pkg : ").append(pkg).append(", ")
                .append("Id : ").append(id).append(", ")
                .append("Tag : ").append(tag).append(", ")
                .append("Key : ").append(key).append(", ")
                .append("TargetPkg : ").append(targetPkg)
                .append(">");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor exactly. Reordering or adding a field here
        // without the same change there shifts every later value on read.
        dest.writeString(this.pkg);
        dest.writeInt(this.id);
        dest.writeString(this.tag);
        dest.writeString(this.key);
        dest.writeString(this.targetPkg);
    }

    public static final Parcelable.Creator<NotificationKeyData> CREATOR = new Parcelable.Creator<NotificationKeyData>() {
        @Override
        public NotificationKeyData createFromParcel(Parcel source) {
            return new NotificationKeyData(source);
        }

        @Override
        public NotificationKeyData[] newArray(int size) {
            return new NotificationKeyData[size];
        }
    };
}
