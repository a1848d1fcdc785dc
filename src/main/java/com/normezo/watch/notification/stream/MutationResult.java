/*
 * Holds the outcome of one add, update or remove on a stream item: the item's id, a status code,
 * the operation type and an optional description. The fields are final and are set only by the
 * constructors. Instances cross processes through the Parcelable methods, and the private
 * constructor reads fields back in the order writeToParcel writes them.
 */
package com.normezo.watch.notification.stream;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class MutationResult implements Parcelable {

    /**
     * ADD, UPDATE and REMOVE are values for mType; STATUS_OK and the ERROR_ constants are values
     * for mCode. The two sets overlap, so 1 means ADD from getType but ERROR_ITEM_NOT_EXIST from
     * getCode.
     */
    public static final int ADD = 1;

    public static final Parcelable.Creator<MutationResult> CREATOR = new Parcelable.Creator<MutationResult>() {

        @Override
        public MutationResult createFromParcel(Parcel in) {
            return new MutationResult(in);
        }

        @Override
        public MutationResult[] newArray(int size) {
            return new MutationResult[size];
        }
    };

    public static final int ERROR_ITEM_NOT_EXIST = 1;

    public static final int ERROR_UNKNOWN = 2;

    public static final int REMOVE = 3;

    public static final int STATUS_OK = 0;

    public static final int UPDATE = 2;

    private final int mCode;

    private final String mDescription;

    private final StreamItemId mItemId;

    private final int mType;

    private MutationResult(Parcel in) {
        // The order must mirror writeToParcel: item id, code, type, description. The id needs
        // StreamItemId's class loader because writeParcelable stores the class name, which
        // readParcelable must resolve.
        mItemId = in.readParcelable(StreamItemId.class.getClassLoader());
        mCode = in.readInt();
        mType = in.readInt();
        mDescription = in.readString();
    }

    public MutationResult(@NonNull StreamItemId itemId, @NonNull int status, @NonNull int type,
                          @Nullable String description) {
        mItemId = itemId;
        mCode = status;
        mType = type;
        mDescription = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public int getCode() {
        return mCode;
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    @NonNull
    public StreamItemId getItemId() {
        return mItemId;
    }

    @NonNull
    public int getType() {
        return mType;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MutationResult{");
        sb.append("mItemId=").append(mItemId);
        sb.append(", mCode=").append(mCode);
        sb.append(", mType=").append(mType);
        sb.append(", mDescription=").append(mDescription);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mItemId, flags);
        dest.writeInt(mCode);
        dest.writeInt(mType);
        dest.writeString(mDescription);
    }
}
