/*
 * Wraps one status bar notification record as a stream entry with a stable identity, a local flag
 * and an iOS flag, and makes it Parcelable so it can be passed through Android parcels. The
 * identity is built from the record itself: iOS records use iOSPkg, iOSUid and the notification
 * title, and other records use pkg, id and tag. Copy constructors can either share the source's
 * record or swap it for a placeholder holding only the notification key. The notification key and
 * group key are carried separately so they survive copies whose record was dropped.
 */
package com.normezo.watch.notification.stream;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.normezo.watch.notification.data.NotificationData;
import com.normezo.watch.notification.data.StatusBarNotificationData;

import java.util.Objects;

public class StreamItem implements Parcelable {

    public static final Creator<StreamItem> CREATOR = new Creator<StreamItem>() {
        @Override
        public StreamItem createFromParcel(Parcel in) {
            return new StreamItem(in);
        }

        @Override
        public StreamItem[] newArray(int size) {
            return new StreamItem[size];
        }
    };

    private final StreamItemId mId;
    private final StatusBarNotificationData mNotificationData;
    private final boolean mIsLocal;
    /**
     * These two keys are left null by the record-based constructors and are filled only by the
     * copy constructor or by unparceling.
     */
    private String mNotificationKey;
    private String mNotificationGroupKey;
    private final boolean mIsIOS;

    public StreamItem(@NonNull StatusBarNotificationData notificationData) {
        this(notificationData, false);
    }

    public StreamItem(@NonNull StatusBarNotificationData notificationData, boolean isLocal) {
        // Branch on the record's isIOS flag to choose the identity fields; for example an Android
        // record with pkg, id and tag yields a StreamItemId of exactly those three values.
        this(notificationData.isIOS ?
                new StreamItemId(notificationData.iOSPkg, notificationData.iOSUid, notificationData.notification.title) :
                new StreamItemId(notificationData.pkg, notificationData.id, notificationData.tag), notificationData, isLocal);
    }

    /**
     * supportCombin reaches the StreamItemId only on the iOS branch; Android records build the
     * same id as the two-argument constructor.
     */
    public StreamItem(@NonNull StatusBarNotificationData notificationData, boolean isLocal, boolean supportCombin) {
        this(notificationData.isIOS ?
                new StreamItemId(notificationData.iOSPkg, notificationData.iOSUid, notificationData.notification.title, supportCombin) :
                new StreamItemId(notificationData.pkg, notificationData.id, notificationData.tag), notificationData, isLocal);
    }

    public StreamItem(@NonNull StreamItem item) {
        // If the source has a record, this is a full copy that shares that same record object; if
        // it has none, the key-only path runs and the copy's record stays null.
        this(item, item.getStatusBarNotification() == null);
    }

    public StreamItem(@NonNull StreamItem item, boolean updateKeyOnly) {
        this.mId = item.getId();
        // The key-only path keeps a placeholder only for non-local items whose record has a
        // notification, copying just notification.key; local items or items with no notification
        // get a null record, so getNotification will return null.
        if (updateKeyOnly) {
            if (!item.mIsLocal && item.getStatusBarNotification() != null && item.getStatusBarNotification().notification != null) {
                StatusBarNotificationData sbnData = StatusBarNotificationData.empty();
                sbnData.notification = NotificationData.empty();
                sbnData.notification.key = item.getStatusBarNotification().notification.key;
                sbnData.notification.isLocal = false;
                this.mNotificationData = sbnData;
            } else {
                this.mNotificationData = null;
            }
        } else {
            this.mNotificationData = item.getStatusBarNotification();
        }
        // Take the keys from the source's record when present, otherwise inherit the source's
        // stored keys, so keys survive a chain of copies that lost their records.
        if (item.getStatusBarNotification() != null) {
            this.mNotificationKey = item.getStatusBarNotification().key;
            this.mNotificationGroupKey = item.getStatusBarNotification().groupKey;
        } else {
            this.mNotificationKey = item.mNotificationKey;
            this.mNotificationGroupKey = item.mNotificationGroupKey;
        }
        this.mIsLocal = item.mIsLocal;
        this.mIsIOS = item.mIsIOS;
    }

    /**
     * requireNonNull throws NullPointerException with the given message, so items built from
     * records never hold a null id or record.
     */
    private StreamItem(@NonNull StreamItemId streamItemId, @NonNull StatusBarNotificationData statusBarNotificationData, boolean isLocal) {
        this.mId = Objects.requireNonNull(streamItemId, "streamItemId can't be null.");
        this.mNotificationData = Objects.requireNonNull(statusBarNotificationData, "NotificationData can't be null.");
        this.mIsLocal = isLocal;
        this.mIsIOS = statusBarNotificationData.isIOS;
    }

    /**
     * Reads must follow the exact order used in writeToParcel: id, record, local flag, key, group
     * key, iOS flag.
     */
    private StreamItem(Parcel in) {
        this.mId = in.readParcelable(StreamItemId.class.getClassLoader());
        this.mNotificationData = in.readParcelable(StatusBarNotificationData.class.getClassLoader());
        this.mIsLocal = in.readInt() != 0;
        this.mNotificationKey = in.readString();
        this.mNotificationGroupKey = in.readString();
        this.mIsIOS = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public StreamItemId getId() {
        return mId;
    }

    public boolean getIsLocal() {
        return this.mIsLocal;
    }

    /**
     * The record can be null after a key-only copy, so guard before reading its notification.
     */
    public NotificationData getNotification() {
        if (mNotificationData == null) {
            return null;
        }
        return this.mNotificationData.notification;
    }

    public String getNotificationGroupKey() {
        return mNotificationGroupKey;
    }

    public String getNotificationKey() {
        return mNotificationKey;
    }

    public StatusBarNotificationData getStatusBarNotification() {
        return this.mNotificationData;
    }

    public boolean isIOS() {
        return this.mIsIOS;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("StreamItem{");
        sb.append("mNd=").append(mNotificationData);
        sb.append(", mIsLocal=").append(mIsLocal);
        sb.append(", mIsIOS=").append(mIsIOS);
        sb.append('}');
        // Prefixes the default Object string (class name and hash) and a newline before the field
        // summary.
        return super.toString()+"\n"+sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mId, flags);
        dest.writeParcelable(this.mNotificationData, flags);
        // Booleans are written as 1 or 0 and read back as "not zero".
        dest.writeInt(this.mIsLocal ? 1 : 0);
        dest.writeString(this.mNotificationKey);
        dest.writeString(this.mNotificationGroupKey);
        dest.writeInt(this.mIsIOS ? 1 : 0);
    }
}
