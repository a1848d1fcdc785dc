package com.normezo.watch.companion.wearcalling;

import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Reaches the hidden telephony service behind TelephonyManager, for the calls the public API does
 * not offer.
 */
public class PhoneUtils {

    /** The hidden ITelephony of the phone; its calls throw when the platform has no such method. */
    public static Telephony getITelephony(TelephonyManager manager) throws Exception {
        // getDeclaredMethod finds the non-public method and setAccessible lets invoke reach it.
        // Any reflection failure propagates as the declared Exception.
        Method method = TelephonyManager.class.getDeclaredMethod("getITelephony");
        method.setAccessible(true);
        Object telephony = method.invoke(manager);
        if (telephony == null) {
            throw new IllegalStateException("No ITelephony");
        }
        return new Telephony(telephony);
    }

    /**
     * Calls the hidden binder's methods by name, so nothing here depends on the hidden interface
     * at compile time.
     */
    public static class Telephony {
        private final Object binder;

        Telephony(Object binder) {
            this.binder = binder;
        }

        public void silenceRinger() throws Exception {
            binder.getClass().getMethod("silenceRinger").invoke(binder);
        }

        public boolean endCall() throws Exception {
            Object result = binder.getClass().getMethod("endCall").invoke(binder);
            // A null or non-Boolean result counts as false.
            return result instanceof Boolean && (Boolean) result;
        }
    }
}
