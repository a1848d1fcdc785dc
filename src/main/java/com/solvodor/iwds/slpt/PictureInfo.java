/*
 * Carries a picture's name, size and background color across processes as an Android Parcelable.
 * The pixel array mem is never parceled, so a received copy always has it null.
 */
package com.solvodor.iwds.slpt;

import android.os.Parcel;
import android.os.Parcelable;

public class PictureInfo implements android.os.Parcelable {
    public String pictureName;
    public int width;
    public int height;
    public int backgroundColor;
    /**
     * Left out of the parcel; both constructors set it to null.
     */
    public int[] mem;

    public static final Parcelable.Creator<PictureInfo> CREATOR = new Parcelable.Creator<PictureInfo>() {
        public PictureInfo createFromParcel(Parcel in) {
            return new PictureInfo(in);
        }

        public PictureInfo[] newArray(int size) {
            return new PictureInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes: name, width, height, background color;
     * reordering either side shifts every later field.
     */
    public PictureInfo(Parcel in) {
        pictureName = in.readString();
        width = in.readInt();
        height = in.readInt();
        backgroundColor = in.readInt();
        mem = null;
    }

    public PictureInfo(String pictureName, int width, int height, int backgroundColor) {
        super();
        this.pictureName = pictureName;
        this.width = width;
        this.height = height;
        this.backgroundColor = backgroundColor;
        this.mem = null;
    }

    /**
     * Omits backgroundColor and mem.
     */
    public String toString() {
        return "[picture: " + pictureName + " " + width + " " + height + "]";
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(pictureName);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(backgroundColor);
    }
}
