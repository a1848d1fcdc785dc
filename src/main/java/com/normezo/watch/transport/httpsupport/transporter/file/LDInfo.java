/*
 * Carries one file-transfer command across a process or IPC boundary as an Android Parcelable with
 * an index, a command string, a file name and an MD5 string. The Parcel constructor and
 * writeToParcel must keep the same field order, fileName, index, CMD, md5, because a Parcel is
 * read back strictly in the order it was written.
 */
package com.normezo.watch.transport.httpsupport.transporter.file;

import android.os.Parcel;
import android.os.Parcelable;

public class LDInfo implements Parcelable {
    /**
     * 当前文件在表中的索引
     */
    public int index;

    /**
     * 当前命令的操作，一般指
     * {@link Const#CMD_REQUEST_FILE}
     */
    public String CMD;

    /**
     * 文件的名字
     */
    public String fileName;

    /**
     * 文件的MD5值
     */
    public String md5;

    public LDInfo() {

    }

    protected LDInfo(Parcel in) {
        fileName = in.readString();
        index = in.readInt();
        CMD = in.readString();
        md5 = in.readString();
    }

    /**
     * CREATOR is the static field that Android looks up to rebuild an LDInfo from a Parcel.
     */
    public static final Creator<LDInfo> CREATOR = new Creator<LDInfo>() {
        @Override
        public LDInfo createFromParcel(Parcel in) {
            return new LDInfo(in);
        }

        @Override
        public LDInfo[] newArray(int size) {
            return new LDInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeInt(index);
        dest.writeString(CMD);
        dest.writeString(md5);
    }
}
