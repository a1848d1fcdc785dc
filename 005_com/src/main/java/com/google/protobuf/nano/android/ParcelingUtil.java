/*
 * Rebuilds a nano protobuf message from a parcel holding a class name followed by the message's
 * encoded bytes. It loads that class by reflection and merges the bytes into a new instance; each
 * failure is logged and, apart from a parse error, yields null.
 */
package com.google.protobuf.nano.android;

import android.os.Parcel;
import android.util.Log;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

final class ParcelingUtil {
  @SuppressWarnings("unchecked")
  static <T extends MessageNano> T createFromParcel(Parcel in) {
    String className = in.readString();
    byte[] messageBytes = in.createByteArray();
    MessageNano message = null;
    try {
      // Passing false loads the class without running its static initializers, and ParcelingUtil's
      // own class loader must be able to see the message class.
      Class<?> clazz = Class.forName(className, false, ParcelingUtil.class.getClassLoader());
      if (!MessageNano.class.isAssignableFrom(clazz)) {
        Log.e("ParcelingUtil", "Class in parcel is not a proto message: " + className);
        return null;
      }
      // newInstance needs an accessible no-argument constructor; without one the
      // IllegalAccessException or InstantiationException branch returns null.
      message = (MessageNano) clazz.newInstance();
      MessageNano.mergeFrom(message, messageBytes);
    } catch (ClassNotFoundException e) {
      Log.e("ParcelingUtil", "Exception trying to create proto from parcel", e);
      return null;
    } catch (IllegalAccessException e) {
      Log.e("ParcelingUtil", "Exception trying to create proto from parcel", e);
      return null;
    } catch (InstantiationException e) {
      Log.e("ParcelingUtil", "Exception trying to create proto from parcel", e);
      return null;
    } catch (InvalidProtocolBufferNanoException e) {
      // The already created instance is still returned
      Log.e("ParcelingUtil", "Exception trying to create proto from parcel", e);
    }
    return (T) message;
  }
}
