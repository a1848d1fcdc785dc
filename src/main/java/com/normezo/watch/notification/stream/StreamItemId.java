/*
 * Identifies one notification in the stream, either by creator package, notification id and tag,
 * or in iOS form by package, uid bytes and title. A combine flag decides whether iOS ids match by
 * uid or by package and title. equals and hashCode branch on the same two flags, so equal ids get
 * equal hashes as Java hashing requires. writeToParcel and the private Parcel constructor share
 * one fixed field order, and CREATOR rebuilds ids through that constructor.
 */
package com.normezo.watch.notification.stream;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

/**
 * Identifier of a notification in the stream.
 */
public class StreamItemId implements Parcelable {

    /**
     * createFromParcel hands the parcel to the private constructor, so reading follows the order
     * set in writeToParcel; newArray returns an array of nulls of the given size.
     */
    public static final Creator<StreamItemId> CREATOR = new Creator<StreamItemId>() {
        @Override
        public StreamItemId createFromParcel(Parcel in) {
            return new StreamItemId(in);
        }

        @Override
        public StreamItemId[] newArray(int size) {
            return new StreamItemId[size];
        }
    };

    private String mIOSPkg;
    private byte[] mIOSUid;
    private boolean mIsIOS;
    private String mIOSTitle;
    /**
     * Only the four-argument constructor sets this; the other constructors leave it false.
     */
    private boolean mSupportCombin;

    private final String mCreatorPackageName;
    private final int mNotificationId;
    private final String mTag;

    /**
     * Reads follow writeToParcel order.
     */
    private StreamItemId(Parcel in) {
        // Each read must sit at the same position as its write in writeToParcel; a field added in
        // one place but not the other shifts every later field onto the wrong bytes.
        this.mCreatorPackageName = in.readString();
        this.mNotificationId = in.readInt();
        this.mTag = in.readString();
        this.mIOSPkg = in.readString();
        this.mIOSUid = in.createByteArray();
        this.mIsIOS = in.readInt() != 0;
        this.mIOSTitle = in.readString();
        this.mSupportCombin = in.readInt() != 0;
    }

    /**
     * The non-iOS form. The iOS package and uid are set to an empty string and an empty array
     * rather than left null. The iOS flag stays false.
     */
    public StreamItemId(@NonNull String creatorPackageName, @NonNull int notificationId,
            @Nullable String tag) {
        this.mCreatorPackageName = Objects
                .requireNonNull(creatorPackageName, "creatorPackageName can't be null.");
        this.mNotificationId = Objects
                .requireNonNull(notificationId, "notificationId can't be null.");
        // mIOSTitle stays null here, which writeString and readString carry through a parcel as
        // null.
        this.mTag = tag;
        this.mIOSPkg = "";
        this.mIOSUid = new byte[0];
    }

    /**
     * The iOS form, with the non-iOS fields blanked. The combine flag stays false, so equality
     * uses the uid bytes.
     */
    public StreamItemId(@NonNull String pkg, @NonNull byte[] iosUid, @NonNull String title) {
        this.mCreatorPackageName = "";
        this.mNotificationId = 0;
        this.mTag = "";
        this.mIOSPkg = pkg;
        this.mIOSUid = iosUid;
        this.mIsIOS = true;
        this.mIOSTitle = title;
    }

    /**
     * With supportCombin true, two iOS ids holding the same package and title are equal whatever
     * their uids.
     */
    public StreamItemId(@NonNull String pkg, @NonNull byte[] iosUid, @NonNull String title, @NonNull boolean supportCombin) {
        this.mCreatorPackageName = "";
        this.mNotificationId = 0;
        this.mTag = "";
        this.mIOSPkg = pkg;
        this.mIOSUid = iosUid;
        this.mIsIOS = true;
        this.mIOSTitle = title;
        this.mSupportCombin = supportCombin;
    }

    /**
     * 0 means the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Which fields count depends only on this id's flags. iOS without combine compares uid bytes.
     * iOS with combine compares package and title. Otherwise package, id and tag are compared.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (!(obj instanceof StreamItemId)) {
            return false;
        }
        StreamItemId streamItemId = (StreamItemId) obj;
        if (streamItemId == this) {
            return true;
        }
        // Ids of different kinds or different combine settings never match, even when every other
        // field agrees.
        if (this.mIsIOS != streamItemId.mIsIOS || this.mSupportCombin != streamItemId.getIOSSupportCombin()) {
            return false;
        }
        if (this.mIsIOS) {
            if (!this.mSupportCombin) {
                // Arrays.equals compares contents, so ids built from separate arrays {1, 2} and
                // {1, 2} are equal; package and title play no part here.
                return Arrays.equals(this.mIOSUid, streamItemId.getIOSUID());
            }
            // Example: two ids with package "a", title "t" and uids {1} and {2} are equal, because
            // the uids are not looked at.
            if (!Objects.equals(this.mIOSPkg, streamItemId.getIOSPackage()) ||
                    !Objects.equals(this.mIOSTitle, streamItemId.getmIOSTitle())) {
                isEqual = false;
            }
            return isEqual;
        } else if (!Objects.equals(this.mCreatorPackageName, streamItemId.getCreatorPackageName()) ||
                !Objects.equals(this.mNotificationId, streamItemId.getNotificationId()) ||
                !Objects.equals(this.mTag, streamItemId.getTag())) {
            isEqual = false;
        }
        return isEqual;
    }

    @NonNull
    public String getCreatorPackageName() {
        return this.mCreatorPackageName;
    }

    public String getIOSPackage() {
        return this.mIOSPkg;
    }

    public boolean getIOSSupportCombin() {
        return this.mSupportCombin;
    }

    public byte[] getIOSUID() {
        return this.mIOSUid;
    }

    @NonNull
    public int getNotificationId() {
        return this.mNotificationId;
    }

    @Nullable
    public String getTag() {
        return mTag;
    }

    public String getmIOSTitle() {
        return mIOSTitle;
    }

    @Override
    public int hashCode() {
        int result;
        // Each branch hashes exactly the fields its equals branch compares. Example: a combine id
        // with null package and null title gives (0 + 527) * 31 + 0 = 16337.
        if (this.mIsIOS) {
            if (this.mSupportCombin) {
                return ((Objects.hashCode(this.mIOSPkg) + 527) * 31) + Objects.hashCode(this.mIOSTitle);
            }
            // Hashes the uid contents rather than the array identity, to agree with Arrays.equals.
            return Arrays.hashCode(this.mIOSUid) + 527;
        }
        result = ((Objects.hashCode(this.mCreatorPackageName) + 527) * 31) + Objects.hashCode(this.mNotificationId);
        return (result * 31) + Objects.hashCode(this.mTag);
    }

    @Override
    public String toString() {
        // Title and combine flag are left out, so two ids that print alike may still be unequal.
        final StringBuilder sb = new StringBuilder("StreamItemId{");
        sb.append("mCreatorPackageName=").append(mCreatorPackageName);
        sb.append(", mNotificationId=").append(mNotificationId);
        sb.append(", mTag=").append(mTag);
        sb.append(", mIOSPkg=").append(mIOSPkg);
        sb.append(", mIOSUid=").append(Arrays.toString(mIOSUid));
        sb.append(", mIsIOS=").append(mIsIOS);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCreatorPackageName);
        dest.writeInt(this.mNotificationId);
        dest.writeString(this.mTag);
        dest.writeString(this.mIOSPkg);
        // The byte array is written with its length, and createByteArray builds a new array from
        // it when reading back.
        dest.writeByteArray(this.mIOSUid);
        // Booleans travel as 1 or 0 and are read back as true for any nonzero int.
        dest.writeInt(this.mIsIOS ? 1 : 0);
        dest.writeString(this.mIOSTitle);
        dest.writeInt(this.mSupportCombin ? 1 : 0);
    }
}
