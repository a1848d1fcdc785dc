/*
 * Packs a Uri, a creation time in milliseconds and a DataBundle into a Parcelable for the Binder
 * calls. The Uri holds the module name as its authority and the action as its last path segment.
 * writeToParcel and the Parcel constructor must handle the URI string, the time and the bundle in
 * the same order.
 */
package com.normezo.watch.transport;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class TransportDataItem
    implements Parcelable
{

    public TransportDataItem()
    {
        createTime = 0L;
    }

    public TransportDataItem(Uri uri1, long l)
    {
        uri = uri1;
        createTime = l;
        data = new DataBundle();
    }

    public TransportDataItem(Parcel parcel)
    {
        // The fields are read in the order writeToParcel writes them: URI string, time, then
        // bundle.
        uri = Uri.parse(parcel.readString());
        createTime = parcel.readLong();
        data = new DataBundle(parcel, parcel.readInt());
        data.setClassLoader(getClass().getClassLoader());
    }

    public TransportDataItem(String s)
    {
        createTime = 0L;
        android.net.Uri.Builder builder = new android.net.Uri.Builder();
        builder.scheme("Transport");
        builder.authority(s.trim());
        uri = builder.build();
        createTime = System.currentTimeMillis();
        data = new DataBundle();
    }

    public void addAction(String s)
    {
        android.net.Uri.Builder builder = uri.buildUpon();
        builder.appendEncodedPath(s);
        uri = builder.build();
    }

    public int describeContents()
    {
        return 0;
    }

    public String getAction()
    {
        return uri.getLastPathSegment();
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public DataBundle getData()
    {
        return data;
    }

    public String getModuleName()
    {
        return uri.getAuthority();
    }

    public Uri getUri()
    {
        return uri;
    }

    public void setData(DataBundle databundle)
    {
        data = databundle;
    }

    public String toString()
    {
        return (new StringBuilder("[")).append(uri).append(", Time=").append(createTime).append(", Data=").append(data!=null?data.size():"null").append("]").toString();
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(uri.toString());
        parcel.writeLong(createTime);
        data.writeToParcel(parcel, 0);
    }

    /**
     * The Stubs rebuild items through this creator; createFromParcel goes through createItem to
     * the Parcel constructor.
     */
    public static final android.os.Parcelable.Creator<TransportDataItem> CREATOR = new android.os.Parcelable.Creator<TransportDataItem>() {

        public TransportDataItem createFromParcel(Parcel parcel)
        {
            return createItem(parcel);
        }

        public TransportDataItem createItem(Parcel parcel)
        {
            return new TransportDataItem(parcel);
        }

        public TransportDataItem[] createItemArray(int i)
        {
            return new TransportDataItem[i];
        }

        public TransportDataItem[] newArray(int i)
        {
            return createItemArray(i);
        }

    }
;
    private long createTime;
    private DataBundle data;
    private Uri uri;

}
