package com.normezo.watch.transport;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

/**
 * The key/value payload of a TransportDataItem. On a Parcel it is the byte length of the
 * marshalled bundle, then those bytes: the (Parcel, int) constructor is handed that length.
 */
public class DataBundle implements Parcelable {

    private final Bundle mBundle;

    public DataBundle() {
        mBundle = new Bundle();
    }

    /**
     * The parcel must be positioned just after the length prefix, as CREATOR leaves it. A null
     * bundle read back becomes an empty one.
     */
    public DataBundle(Parcel parcel, int length) {
        int start = parcel.dataPosition();
        Parcel data = Parcel.obtain();
        try {
            data.appendFrom(parcel, start, length);
            data.setDataPosition(0);
            // This class's own loader is used to unmarshal values of its own types, including
            // nested DataBundles.
            Bundle bundle = data.readBundle(getClass().getClassLoader());
            mBundle = bundle != null ? bundle : new Bundle();
        } finally {
            data.recycle();
        }
        // Exactly length bytes are skipped, however many readBundle consumed, so the next field of
        // the outer parcel reads from the right place.
        parcel.setDataPosition(start + length);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Parcel data = Parcel.obtain();
        try {
            data.writeBundle(mBundle);
            // The length prefix goes first; createFromParcel reads it back before handing the
            // remaining bytes to the constructor.
            dest.writeInt(data.dataSize());
            dest.appendFrom(data, 0, data.dataSize());
        } finally {
            data.recycle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DataBundle> CREATOR = new Creator<DataBundle>() {
        @Override
        public DataBundle createFromParcel(Parcel source) {
            // The argument order matters: readInt runs first, so the constructor starts at the
            // first byte after the prefix.
            return new DataBundle(source, source.readInt());
        }

        @Override
        public DataBundle[] newArray(int size) {
            return new DataBundle[size];
        }
    };

    /**
     * Set this before reading Parcelable or Serializable values of app classes, which need that
     * loader to load.
     */
    public void setClassLoader(ClassLoader loader) {
        mBundle.setClassLoader(loader);
    }

    public int size() {
        return mBundle.size();
    }

    public Set<String> keySet() {
        return mBundle.keySet();
    }

    public boolean containsKey(String key) {
        return mBundle.containsKey(key);
    }

    public Object get(String key) {
        return mBundle.get(key);
    }

    public void remove(String key) {
        mBundle.remove(key);
    }

    public void putString(String key, String value) {
        mBundle.putString(key, value);
    }

    public String getString(String key) {
        return mBundle.getString(key);
    }

    public String getString(String key, String defaultValue) {
        return mBundle.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        mBundle.putInt(key, value);
    }

    public int getInt(String key) {
        return mBundle.getInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return mBundle.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mBundle.putLong(key, value);
    }

    public long getLong(String key) {
        return mBundle.getLong(key);
    }

    public long getLong(String key, long defaultValue) {
        return mBundle.getLong(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
    }

    public boolean getBoolean(String key) {
        return mBundle.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mBundle.getBoolean(key, defaultValue);
    }

    public void putByte(String key, byte value) {
        mBundle.putByte(key, value);
    }

    public byte getByte(String key) {
        return mBundle.getByte(key);
    }

    public Byte getByte(String key, byte defaultValue) {
        return mBundle.getByte(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        mBundle.putFloat(key, value);
    }

    public float getFloat(String key) {
        return mBundle.getFloat(key);
    }

    public float getFloat(String key, float defaultValue) {
        return mBundle.getFloat(key, defaultValue);
    }

    public void putDouble(String key, double value) {
        mBundle.putDouble(key, value);
    }

    public double getDouble(String key) {
        return mBundle.getDouble(key);
    }

    public double getDouble(String key, double defaultValue) {
        return mBundle.getDouble(key, defaultValue);
    }

    public void putByteArray(String key, byte[] value) {
        mBundle.putByteArray(key, value);
    }

    public byte[] getByteArray(String key) {
        return mBundle.getByteArray(key);
    }

    public void putStringArray(String key, String[] value) {
        mBundle.putStringArray(key, value);
    }

    public String[] getStringArray(String key) {
        return mBundle.getStringArray(key);
    }

    public void putStringArrayList(String key, ArrayList<String> value) {
        mBundle.putStringArrayList(key, value);
    }

    public ArrayList<String> getStringArrayList(String key) {
        return mBundle.getStringArrayList(key);
    }

    public void putSerializable(String key, Serializable value) {
        mBundle.putSerializable(key, value);
    }

    public Serializable getSerializable(String key) {
        return mBundle.getSerializable(key);
    }

    public void putParcelable(String key, Parcelable value) {
        mBundle.putParcelable(key, value);
    }

    public <T extends Parcelable> T getParcelable(String key) {
        return mBundle.getParcelable(key);
    }

    public void putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        mBundle.putParcelableArrayList(key, value);
    }

    public <T extends Parcelable> ArrayList<T> getParcelableArrayList(String key) {
        return mBundle.getParcelableArrayList(key);
    }

    /**
     * A nested DataBundle is stored as a Parcelable, so on a parcel it uses this class's own
     * length-prefixed format.
     */
    public void putBundle(String key, DataBundle value) {
        mBundle.putParcelable(key, value);
    }

    public DataBundle getBundle(String key) {
        return mBundle.getParcelable(key);
    }

    @Override
    public String toString() {
        return "DataBundle" + mBundle;
    }
}
