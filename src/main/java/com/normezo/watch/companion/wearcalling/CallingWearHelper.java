/*
 * Bridges phone call state to a paired watch: a PhoneStateListener registered in doInit turns
 * IDLE, OFFHOOK and RINGING transitions into hang-off, answered and incoming-call messages sent
 * through a Transporter on the "transport_module_calling_to_wear" channel. On ringing it first
 * mutes the phone's ringer. It then resolves the caller's display name through a chain of contact
 * lookups that try formatted variants of the number before a LIKE search on the normalized number.
 * Requests from the watch arrive through the data listener and are posted to a handler on one
 * background thread shared by all instances, where they can silence the ringer, end the call or
 * schedule a heartbeat. The ringer mode saved before muting is restored when the call goes idle,
 * when it is ended, or on doClearUp, which also unregisters both listeners and releases the
 * context.
 */
package com.normezo.watch.companion.wearcalling;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.AppUtil;
import com.normezo.watch.util.DeviceCompatibility;
import com.normezo.watch.util.Log;

import java.lang.reflect.Method;

/**
 * Send actions such as incoming calling state, user answered signal, hung-off signal
 * to watch.
 */
public class CallingWearHelper {

    public static final String TAG = "CallingWearHelper";

    /**
     * Gates the verbose logging throughout the class.
     */
    public static final boolean DEBUG = true;

    /**
     * Every system service and content query goes through this; doClearUp sets it to null, so no
     * method that reads it may run afterwards.
     */
    private Context context;
    /**
     * Holds the last name passed to handleCallingToWear, even an empty one, and is reused in the
     * later hang-off and answered messages.
     */
    private String contactName;
    /**
     * Set on RINGING before the name lookup, so the incoming-call bundle carries the raw number.
     */
    private String telNumber;

    private Transporter transporter ;

    /**
     * Projection for the LIKE lookup; it must include NORMALIZED_NUMBER because the multi-match
     * loop reads that column to pick the exact match.
     */
    private static final String[] contactProjection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER };

    /**
     * Incremented on both RINGING and OFFHOOK and decremented once per IDLE, never below zero; it
     * only feeds the log in the RINGING branch.
     */
    private int activeCallCount = 0;

    // -1 until the ringer mode has been saved once
    private static int savedRingerMode = -1;

    /**
     * Static, so all instances share one thread; the static block starts it at class load, and
     * getLooper in the handler initializer blocks until that looper is ready.
     */
    private static HandlerThread callingThread = new HandlerThread("calling-to-wear");

    /**
     * Heartbeat messages and every request from the watch run on this looper, not on the caller's
     * thread.
     */
    private Handler handler = new Handler(callingThread.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MSG_HEART_BEAT:
                    // Each message sends at most one heartbeat; sendHeartBeat does not reschedule
                    // itself, so the only scheduling is the watch's interval request below.
                    sendHeartBeat();
                    break;
            }
        }
    };


    /**
     * Used as the message code and also as the fallback delay when the watch's interval request
     * carries no data value.
     */
    private static final int MSG_HEART_BEAT = 0XAB00;

    static {
        callingThread.start();
    }

    /**
     * Registers with the transporter and telephony right away through doInit, so the context must
     * be non-null.
     */
    public CallingWearHelper(Context context) {
        this.context = context;
        doInit();
    }

    /**
     * Query contact name from ContactsDatabase, trying several formatted variants of the number.
     */
    @SuppressLint("NewApi")
    private String queryContactName(Context context, String number) {
        String name = "";
        Cursor cursor = null;
        try {
            // An empty number skips every lookup, and the plain lookup then returns it unchanged,
            // so the result stays empty.
            if (!TextUtils.isEmpty(number)) {
                ContentResolver resovler = context.getContentResolver();
                // Exact match on the NUMBER column as stored, separators included, which is why
                // the formatted variants below are needed.
                cursor = resovler.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] { number }, null);
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    name = cursor.getString(index);
                }

                if (TextUtils.isEmpty(name)) {
                    Log.d(TAG, "queryNameByNumber Contact name is empty !");

                    // Tries numbers as they might have been typed into contacts, for example
                    // "1234567" becomes "123-4567".
                    if (number.length() == 7) {
                        name = findNameWithNumberWithCharInsert(number, "-", resovler, cursor, 3);
                    } else if (number.length() == 8) {
                        // For example "12345678" becomes "123-456-78".
                        name = findNameWithNumberWithCharInsert(number, "-", resovler, cursor, 3, 6);
                    } else if (number.length() == 11) {
                        // Eleven-digit variants run in order until one yields a name;
                        // "12345678901" is tried as "123 4567 8901", then "1234 567 8901",
                        // "1-234-567-8901", and so on.
                        name = findNameWithNumberWithCharInsert(number, " ", resovler, cursor, 3, 7);
                        if (TextUtils.isEmpty(name)) {
                            name = findNameWithNumberWithCharInsert(number, " ", resovler, cursor, 4, 7);
                        }
                        if (TextUtils.isEmpty(name)) {
                            name = findNameWithNumberWithCharInsert(number, "-", resovler, cursor, 1, 4, 7);
                        }
                        if (TextUtils.isEmpty(name)) {
                            name = findNameWithNumberWithCharInsert(number, "-", resovler, cursor, 3, 7);
                        }
                        if (TextUtils.isEmpty(name)) {
                            name = findNameWithNumberWithCharInsert(number, "-", resovler, cursor, 3, 6);
                        }
                        if (TextUtils.isEmpty(name)) {
                            name = findNameWithNumberWithCharInsert(number, "-", resovler, cursor, 4, 7);
                        }
                        if (TextUtils.isEmpty(name)) {
                            // Drops the first four characters, leaving seven, and formats them
                            // like the seven-digit case.
                            name = findNameWithNumberWithCharInsert(number.substring(4), "-", resovler, cursor, 3);
                        }

                    } else if (number.length() == 12) {
                        // For example "123456789012" becomes "1234 5678 9012".
                        name = findNameWithNumberWithCharInsert(number, " ", resovler, cursor, 4, 8);

                        if (TextUtils.isEmpty(name)) {
                            String shortNumber = number.substring(4);
                            // Closes the current cursor before the variable is reassigned, so the
                            // finally block only has to close the new one.
                            cursor.close();
                            cursor = resovler.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] { shortNumber }, null);
                            if (cursor.moveToFirst()) {
                                int index = cursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                                name = cursor.getString(index);

                                if (TextUtils.isEmpty(name)) {
                                    // Runs only when the short-number row exists but has an empty
                                    // display name.
                                    name = findNameWithNumberWithCharInsert(shortNumber, "-", resovler, cursor, 3, 6);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // keep the name found so far and fall back to the plain number lookup below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        String result = name;
        if (TextUtils.isEmpty(result)) {
            // Because the plain lookup returns the number itself when nothing matches, a non-empty
            // number always yields a non-empty result.
            result = queryNameByPlainNumber(context, number);
        }

        if (DEBUG) {
            Log.d(TAG, "Contact name: " + result);
        }

        return result;
    }

    private void muteRinger(Context c) {
        // The guard keeps the first saved mode, so a second RINGING cannot overwrite it with the
        // silent mode set here.
        if (ringerMuted)
            return ;

        AudioManager am  = (AudioManager) c.getSystemService(Service.AUDIO_SERVICE);
        // savedRingerMode is static and shared across instances, while ringerMuted belongs to this
        // instance.
        savedRingerMode = am.getRingerMode();
        ringerMuted = true;

        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Vibration for ringer and notifications is also turned off, so the phone neither rings
        // nor vibrates.
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
                AudioManager.VIBRATE_SETTING_OFF);
    }

    /**
     * User hang off the incoming calling, send signals to wear.
     */
    private void sendUserHangOff(String source) {
        // A no-op when the ringer was not muted, as on the IDLE path, which has already restored
        // it.
        restoreRinger();
        DataBundle bundle = new DataBundle();
        bundle.putString("KEY_CALL_ELEMENT", contactName);
        sendToWear("transport_module_calling_to_wear.ACTION_USER_HANG_OFF", bundle);
    }

    private void sendToWear(String action, DataBundle bundle) {
        // An empty or null action is logged and sent as the empty string rather than dropped.
        if (TextUtils.isEmpty(action)) {
            Log.d(TAG, "Want send action null, which NOT allowed!");
            action = "";
        }

        // With no transporter the message is dropped silently; the bundle may be null, as for
        // heartbeats.
        if (transporter != null) {
            if (DEBUG) {
                Log.d(TAG, contactName + ", sending to watch! ACTION: " + action);
            }
            transporter.send(action, bundle);
        }
    }

    private boolean hasActiveCalls() {
        return activeCallCount > 0;
    }

    private void addActiveCall() {
        activeCallCount++;
    }

    private void removeActiveCall() {
        // Keeps an IDLE with no counted call from driving the count negative.
        if (activeCallCount > 0) {
            activeCallCount--;
        }
    }

    private void sendHeartBeat() {
        // Checks the live call state when the message fires, so a queued heartbeat sends nothing
        // once the call has been answered or ended.
        if (isRinging()) {
            sendToWear("com.normezo.watch.phonespecial.ACTION_HEART_BEAT", null);
        }
    }

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (DEBUG)
                        Log.d(TAG, "CALL_STATE_IDLE");
                    removeActiveCall();
                    // Cancels any pending heartbeat and restores the ringer before notifying the
                    // watch that the call ended.
                    handler.removeMessages(MSG_HEART_BEAT);
                    restoreRinger();
                    sendUserHangOff("CALL_STATE_IDLE");

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (DEBUG)
                        Log.d(TAG, "CALL_STATE_OFFHOOK");
                    // Answering also cancels a pending heartbeat, since the call is no longer
                    // ringing.
                    handler.removeMessages(MSG_HEART_BEAT);
                    addActiveCall();
                    sendUserAnswered("CALL_STATE_OFFHOOK");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // A second ring during an active call is only logged; it is still counted and
                    // forwarded like the first.
                    if (hasActiveCalls()) {
                        if (DEBUG)
                            Log.d(TAG, "CALL_STATE_RINGING when has active call!");
                    }
                    addActiveCall();
                    // Muting comes before the contact lookups, so the phone is quiet while the
                    // queries run.
                    silenceRinger2();
                    telNumber = incomingNumber;
                    // The lookup runs synchronously on the listener's thread; an empty result
                    // makes handleCallingToWear send nothing.
                    handleCallingToWear(queryContactName(context, incomingNumber));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Query name by a LIKE match on the normalized phone number.
     */
    private String queryNameByPlainNumber(Context context, String number) {
        String name = "";
        Cursor cursor = null;
        try {
            if (!TextUtils.isEmpty(number)) {
                // Strips spaces and dashes so the search matches digits regardless of how the
                // number was formatted.
                String plainNumber = number.replace(" ", "");
                plainNumber = plainNumber.replace("-", "");
                plainNumber = plainNumber.trim();
                // Too-short input skips the search and returns the original; for example "12-34"
                // strips to "1234", four characters, and "12-34" is returned.
                if (plainNumber.length() <= 5) {
                    Log.v(TAG, "queryNameByNormalNumber phone number length too short");
                    return number;
                }

                ContentResolver resovler = context.getContentResolver();
                // The pattern wraps the digits in wildcards, so any normalized number containing
                // them matches.
                String where = ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER + " LIKE ?";
                cursor = resovler.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contactProjection, where,
                        new String[] { "%" + plainNumber + "%" }, null);
                // getCount leaves the cursor before the first row, so the moveToNext loop below
                // also visits the first row.
                int size = cursor.getCount();
                Log.v(TAG, "queryNameByNormalNumber query result size: " + size);
                // A single hit is accepted even if its normalized number is not exactly equal.
                if (size == 1) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        name = cursor.getString(index);
                    }
                } else if (size > 1) {
                    // With several hits only an exact normalized-number match is taken; otherwise
                    // the name stays empty and the number itself is returned.
                    while (cursor.moveToNext()) {
                        String temp = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
                        if (plainNumber.equals(temp)) {
                            int index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                            name = cursor.getString(index);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = number;
        }

        if (DEBUG) {
            Log.d(TAG, "queryNameByNormalNumber Contact name: " + name);
        }
        return name;
    }

    /**
     * Builds a copy of origin with insert placed at each index and looks it up by exact NUMBER
     * match; indices must be ascending and within the length, or substring throws. The cursor
     * argument is only null-checked; the local is replaced by a fresh query that is closed here,
     * leaving the caller's cursor untouched.
     */
    public static String findNameWithNumberWithCharInsert(String origin, String insert, ContentResolver resovler, Cursor cursor, int ... indices) {
        if (cursor == null || resovler == null) {
            return null;
        }
        if (indices.length < 1) {
            return null;
        }
        // Trace for "12345678901", " ", indices 3 and 7: "123" plus " ", then "4567" plus " ",
        // then the tail "8901", giving "123 4567 8901".
        StringBuilder sb = new StringBuilder(origin.substring(0, indices[0]));
        sb.append(insert);
        for (int i=0; i<indices.length-1; ++i) {
            sb.append(origin.substring(indices[i], indices[i+1]));
            sb.append(insert);
        }
        sb.append(origin.substring(indices[indices.length-1]));
        String numberTemp = sb.toString();
        Log.f().d(TAG, "New number formatted: " + numberTemp);
        cursor = resovler.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] {numberTemp},
                null);
        try {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                return cursor.getString(index);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Mutes the ringer and asks telephony to silence the incoming call.
     */
    private void silenceRinger2() {

        // The ringer is muted first, so it stays muted even if the telephony call below throws;
        // the exception is only printed.
        try {
            Log.d(TAG, "try to silent.");
            muteRinger(context);
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
            PhoneUtils.getITelephony(telMgr).silenceRinger();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean isRinging() {
        boolean isRinging = false;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
        isRinging = (manager.getCallState() == TelephonyManager.CALL_STATE_RINGING);
        return isRinging;
    }

    private void endCall2() {
        Log.d(TAG, "endCall");
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
        try {
            // If this throws, the telecom path is tried; the ringer is restored afterwards either
            // way.
            PhoneUtils.getITelephony(telMgr).endCall();
        } catch (Exception e) {
            Log.w(TAG, "endCall exception" , e);
            endCallViaTelecom();
        }

        restoreRinger();
    }

    /**
     * Pairs muteRinger with restoreRinger so a restore only happens after a mute, and each mute
     * saves the mode at most once.
     */
    private boolean ringerMuted = false;
    private void restoreRinger() {
        if (!ringerMuted)
            return;

        ((AudioManager) context.getSystemService(Service.AUDIO_SERVICE)).setRingerMode(savedRingerMode);
        // Clearing the flag lets the next RINGING save the current mode again.
        ringerMuted = false;
    }

    private void endCallViaTelecom() {
        try {
            // The fallback does nothing unless DeviceCompatibility.isO() is true.
            if (!DeviceCompatibility.isO())
                return;

            TelecomManager tm = (TelecomManager) context
                    .getSystemService(Context.TELECOM_SERVICE);
            Method m;
            // Reaches endCall by reflection; any failure is caught and logged.
            m = TelecomManager.class.getDeclaredMethod("endCall");
            m.setAccessible(true);
            m.invoke(tm);
        } catch (Exception e) {
            Log.w(TAG, "endCallInternal exception", e);
        }
    }


    /**
     * User answered the incoming call, send signals to wear.
     */
    private void sendUserAnswered(String source) {
        DataBundle bundle = new DataBundle();
        // The answered message stores the name under the action string as its key, while the
        // hang-off message uses "KEY_CALL_ELEMENT".
        bundle.putString("transport_module_calling_to_wear.ACTION_USER_ANSWERED", contactName);
        sendToWear("transport_module_calling_to_wear.ACTION_USER_ANSWERED", bundle);
    }

    @SuppressLint("NewApi")
    public void doClearUp() {
        // Restores the ringer, then drops this instance's pending messages before the handler
        // reference is cleared.
        restoreRinger();
        if (handler != null) {
            // The looper is shared by all instances, so only this instance's pending work is dropped.
            handler.removeCallbacksAndMessages(null);
        }
        if (transporter != null) {
            transporter.removeDataListener(dataListener);
        }
        // After this, the data listener is unregistered and phone state updates are turned off
        // with LISTEN_NONE, and both listeners are nulled.
        handler = null;
        ((TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE))
                .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        phoneStateListener = null;
        dataListener = null;
        context = null;
    }

    /**
     * initDataListener must run first so a non-null listener is registered; because doClearUp
     * nulls the context, this cannot be rerun afterwards.
     */
    public void doInit() {
        initDataListener();
        transporter = Transporter.get(context, "transport_module_calling_to_wear");
        transporter.addDataListener(dataListener);
        transporter.connectTransportService();

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void handleCallingToWear(String contactName) {
        // Real incoming calls use the non-test path, which sends the stored telNumber.
        handleCallingToWear(contactName, false);
    }

    public void handleCallingToWear(String contactName, boolean isTest) {
        // Stored before the empty check, so later hang-off and answered messages carry it even
        // when no incoming-call message was sent.
        this.contactName = contactName;

        if (TextUtils.isEmpty(contactName)) {
            if (DEBUG) {
                Log.d(TAG, "null contact name . ");
            }
            return;
        }

        DataBundle bundle = new DataBundle();
        bundle.putString("KEY_CALL_ELEMENT", this.contactName);

        if (isTest) {
            // Test messages carry an empty number instead of telNumber.
            bundle.putString("KEY_CALL_TELNUMBER", "");
        } else {
            bundle.putString("KEY_CALL_TELNUMBER", telNumber);
        }

        bundle.putInt("KEY_APP_VERSION_CODE", AppUtil.getVersionCode(context));
        bundle.putBoolean("KEY_NF_TEST", isTest);


        // Heartbeat interval sent to the watch in milliseconds: 5000 normally, 10000 in test mode.
        int hbInternal = 5000;
        if (isTest) {
            hbInternal = 2 * hbInternal;
        }
        bundle.putInt("KEY_HB_INTERNAL", hbInternal);

        sendToWear("transport_module_calling_to_wear.ACTION_INCOMMING_CALL", bundle);

    }

    /**
     * Created in initDataListener, registered in doInit and nulled in doClearUp.
     */
    private Transporter.DataListener dataListener;

    public void initDataListener() {
        dataListener = new Transporter.DataListener() {
            @Override
            public void onDataReceived(final TransportDataItem item) {
                // An item without data is ignored before anything is posted.
                final DataBundle bundle = item != null ? item.getData() : null;
                if (bundle == null) {
                    Log.d(TAG, "Coming bundle null");
                    return;
                } else {
                    Log.d(TAG, "onDataReceived doing");
                }

                // Work moves to the shared handler thread, so silencing, ending the call and
                // heartbeat scheduling run there, one request at a time.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String action = item.getAction();

                        // Each action is tested separately, so one item is checked against every
                        // branch.
                        if (Key.ACTION_ASK_SILENCE.equals(action)) {
                            silenceRinger2();
                        }

                        if (Key.ACTION_HANG_INCOMMING_CALL.equals(action)) {
                            endCall2();
                        }

                        if (DEBUG) {
                            Log.d(TAG, "Incoming bundle: " + bundle.toString());
                        }

                        if (Key.KEY_PT.equals(action)) {
                            int type = -1;
                            type = bundle.getInt(Key.KEY_PT_TYPE, -1);
                            // Any other payload type under this action is ignored.
                            if (type == Key.PT_TYPE_ASK_HB_INTERNAL) {
                                int interval = bundle.getInt(Key.KEY_PT_DATA, MSG_HEART_BEAT);
                                Log.d(TAG, "Remote asking hb interval: " + interval);

                                // Removing first leaves at most one pending heartbeat, fired once
                                // after the requested interval.
                                CallingWearHelper.this.handler.removeMessages(MSG_HEART_BEAT);
                                CallingWearHelper.this.handler.sendEmptyMessageDelayed(MSG_HEART_BEAT, interval);
                            }
                        }
                    }
                });
            }
        };
    }


}
