/*
 * Parcelable result of one send, pairing a reduced copy of the sent item with a status code;
 * CREATOR rebuilds it on the receiving side.
 */
package com.normezo.watch.transport;

import android.os.Parcel;
import android.os.Parcelable;

public class DataTransportResult implements Parcelable {
    public static final Parcelable.Creator<DataTransportResult> CREATOR = new Creator<DataTransportResult>() {
        public DataTransportResult createFromParcel(Parcel source) {
            return new DataTransportResult(source);
        }

        public DataTransportResult[] newArray(int size) {
            return new DataTransportResult[size];
        }
    };
    public static final int RESULT_FAILED_CHANNEL_UNAVAILABLE = 1;
    public static final int RESULT_FAILED_IWDS_CRASH = 3;
    public static final int RESULT_FAILED_LINK_DISCONNECTED = 2;
    public static final int RESULT_FAILED_TRANSPORT_SERVICE_UNCONNECTED = 4;
    public static final int RESULT_OK = 0;
    private TransportDataItem dataItem;
    private int resultCode;

    public DataTransportResult(TransportDataItem dataItem, int resultCode) {
        // Copies only the uri and create time into a new item, so the data payload is not carried
        // back; the create time is what DataTransportManager matches callbacks on.
        this.dataItem = new TransportDataItem(dataItem.getUri(), dataItem.getCreateTime());
        this.resultCode = resultCode;
    }

    public DataTransportResult(Parcel in) {
        // Fields are read in the same order writeToParcel writes them, the item and then the
        // result code; changing only one side breaks unmarshalling.
        this.dataItem = (TransportDataItem) in.readParcelable(TransportDataItem.class.getClassLoader());
        this.resultCode = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public TransportDataItem getDataItem() {
        return this.dataItem;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public String toString() {
        String resultString = "NONE";
        // Codes outside 0 to 4 keep the label NONE; e.g. code 2 prints the item followed by ",
        // FAILED_LINK_DISCONNECTED".
        switch (this.resultCode) {
            case 0:
                resultString = "OK";
                break;
            case RESULT_FAILED_CHANNEL_UNAVAILABLE /*1*/:
                resultString = "FAILED_CHANNEL_UNAVAILABLE";
                break;
            case RESULT_FAILED_LINK_DISCONNECTED /*2*/:
                resultString = "FAILED_LINK_DISCONNECTED";
                break;
            case RESULT_FAILED_IWDS_CRASH /*3*/:
                resultString = "FAILED_IWDS_CRASH";
                break;
            case RESULT_FAILED_TRANSPORT_SERVICE_UNCONNECTED /*4*/:
                resultString = "FAILED_TRANSPORT_SERVICE_UNCONNECTED";
                break;
        }
        return this.dataItem + ", " + resultString;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.dataItem, 0);
        dest.writeInt(this.resultCode);
    }
}
