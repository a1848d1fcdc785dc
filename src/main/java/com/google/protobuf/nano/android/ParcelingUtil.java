/*
 * Rebuilds a nano protobuf message from a parcel that holds a class name followed by its
 * serialized bytes.
 */
package com.google.protobuf.nano.android;

import android.os.Parcel;
import android.util.Log;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

final class ParcelingUtil {

    /**
     * Reads the class name and then the byte array, so the writer must have written them in that
     * order. Loads the class, checks that it is a MessageNano, creates it with its no-argument
     * constructor and merges the bytes in. The listed exceptions are logged, not thrown.
     */
    static <T extends MessageNano> T createFromParcel(Parcel in) {
        T object = null;
        final String className = in.readString();
        final byte[] data = in.createByteArray();
        try {
            // Loaded without running static initialisers; they run when newInstance creates the
            // object.
            final Class<?> loaded = Class.forName(className, false, ParcelingUtil.class.getClassLoader());
            if (!MessageNano.class.isAssignableFrom(loaded)) {
                Log.e("ParcelingUtil", "Class " + className + " is not a MessageNano");
                return null;
            }
            @SuppressWarnings("unchecked")
            final Class<T> type = (Class<T>) loaded;
            // Assigned before the merge, so if mergeFrom throws, the partly filled instance is
            // returned rather than null.
            object = type.newInstance();
            MessageNano.mergeFrom(object, data);
        } catch (ClassNotFoundException e) {
            Log.e("ParcelingUtil", "Exception trying to create proto from parcel", e);
        } catch (InstantiationException e) {
            Log.e("ParcelingUtil", "Exception trying to create proto from parcel", e);
        } catch (IllegalAccessException e) {
            Log.e("ParcelingUtil", "Exception trying to create proto from parcel", e);
        } catch (InvalidProtocolBufferNanoException e) {
            Log.e("ParcelingUtil", "Exception trying to create proto from parcel", e);
        }
        return object;
    }
}
