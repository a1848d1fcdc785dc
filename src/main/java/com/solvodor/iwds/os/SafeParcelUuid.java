/*
 * Wraps a UUID so it can be written to and rebuilt from a SafeParcel as two longs; equality, hash
 * and string form all come from the wrapped UUID.
 */
package com.solvodor.iwds.os;

import java.util.UUID;

public class SafeParcelUuid implements SafeParcelable {
    public static final Creator<SafeParcelUuid> CREATOR = new Creator() {
        public SafeParcelUuid createFromParcel(SafeParcel parcel) {
            // Java evaluates arguments left to right, so the first readLong gives the most
            // significant bits, the same order writeToParcel writes them.
            return new SafeParcelUuid(new UUID(parcel.readLong(), parcel
                    .readLong()));
        }

        public SafeParcelUuid[] newArray(int size) {
            return new SafeParcelUuid[size];
        }
    };
    private UUID uuid;

    public SafeParcelUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public static SafeParcelUuid fromString(String uuidString) {
        // UUID.fromString throws IllegalArgumentException for malformed text, so this does too.
        return new SafeParcelUuid(UUID.fromString(uuidString));
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (null == o)
            return false;

        if (this == o)
            return true;

        if (!(o instanceof SafeParcelUuid))
            return false;

        SafeParcelUuid that = (SafeParcelUuid) o;

        // Two wrappers are equal exactly when their UUIDs are, which keeps this consistent with
        // hashCode.
        return this.uuid.equals(that.uuid);
    }

    public UUID getUuid() {
        return uuid;
    }

    public int hashCode() {
        return uuid.hashCode();
    }

    public String toString() {
        return uuid.toString();
    }

    public void writeToParcel(SafeParcel parcel, int flags) {
        parcel.writeLong(uuid.getMostSignificantBits());
        parcel.writeLong(uuid.getLeastSignificantBits());
    }
}
