/*
 * A Parcelable message that carries a byte body, a string data type, an int subtype and optional
 * string headers across processes. Constructors and setData gzip the body by default, and
 * setData(data, false) stores it raw. addPublicHeaders copies the type, subtype and a session key
 * into the headers. writeToParcel and the Parcel constructor must keep the same order: bytes,
 * type, subtype, headers.
 */
package com.normezo.watch.transdata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 定义需要在通道中传输的数据
 */
public class DataTrans implements Parcelable {

    /**
     * These are header keys. addPublicHeaders fills the data type, subtype and session id, while
     * the package key is not set anywhere in this class.
     */
    public final static String HEADERS_DATA_TYPE = "dataType";
    public final static String HEADERS_SUB_TYPE = "subType";
    public final static String HEADERS_PACKAGE_NAME = "TargetPackages";
    public final static String HEADERS_SESSION_ID = "sessionId";
    /**
     * Required by Parcelable. It rebuilds an instance through the Parcel constructor, and that
     * constructor's read order must match writeToParcel.
     */
    public static final Creator<DataTrans> CREATOR = new Creator<DataTrans>() {
        @Override
        public DataTrans createFromParcel(Parcel source) {
            return new DataTrans(source);
        }

        @Override
        public DataTrans[] newArray(int size) {
            return new DataTrans[size];
        }
    };
    /**
     * Holds the body as stored: gzip output from the compressing paths, or raw bytes from
     * setData(data, false).
     */
    private byte[] data; //数据内容
    private String dataType;
    private int subType;
    /**
     * Null until the first addHeader call, or when the incoming parcel carried a null map.
     */
    private HashMap<String, String> headers;

    /**
     * Stores the gzipped form of data. A null data leaves the body null.
     */
    public DataTrans(byte[] data, String type, int subType) {
        this.data = getDataWithGZip(data);
        dataType = type;
        this.subType = subType;
    }

    /**
     * Leaves both the body and the headers null until they are set.
     */
    public DataTrans(String dataType, int subType) {
        this.dataType = dataType;
        this.subType = subType;
    }

    /**
     * Reads in exactly the order writeToParcel writes. The header values are Strings, which
     * HashMap's class loader can load.
     */
    public DataTrans(Parcel source) {
        data = source.createByteArray();
        dataType = source.readString();
        subType = source.readInt();
        headers = source.readHashMap(HashMap.class.getClassLoader());
    }

    public static byte[] unZipData(byte[] data) {
        return ZipUtil.unZip(data);
    }

    public void addHeader(String key, String value) {
        if (headers == null) headers = new HashMap<>();
        headers.put(key, value);
    }

    /**
     * Writes three headers from the current fields and overwrites any earlier values under the
     * same keys. subType is turned into decimal text, for example 12 becomes "12". It returns the
     * live map, not a copy.
     */
    public HashMap<String, String> addPublicHeaders(String targetSessionKey) {
        addHeader(HEADERS_DATA_TYPE, dataType);
        addHeader(HEADERS_SUB_TYPE, String.valueOf(subType));
        addHeader(HEADERS_SESSION_ID, targetSessionKey);
        return headers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Does not touch any field. It gzips the argument and returns null for null input.
     */
    public byte[] getDataWithGZip(byte[] data) {
        byte[] result = null;
        if (data != null) {
            result = ZipUtil.gZip(data);
        }
        return result;
    }

    public byte[] getDataWithZip(byte[] data) {
        byte[] result = null;
        if (data != null) {
            result = ZipUtil.zip(data);
        }
        return result;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * Always returns a new, non-null map, which is empty when there are no headers. Changing it
     * does not affect the stored headers, and its order follows the HashMap's iteration.
     */
    public LinkedHashMap getSendHeaders() {
        LinkedHashMap target = new LinkedHashMap();
        if (headers != null && headers.size() > 0) target.putAll(headers);
        return target;
    }

    /**
     * Compresses by default, the same as the byte-array constructor.
     */
    public void setData(byte[] data) {
        setData(data, true);
    }

    public void setData(byte[] data, boolean needCompress) {
        if (needCompress) {
            this.data = getDataWithGZip(data);
        } else {
            this.data = data;
        }
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * The field order here is the wire format the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
        dest.writeString(dataType);
        dest.writeInt(subType);
        dest.writeMap(headers);
    }
}
