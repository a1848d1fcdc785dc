/*
 * Collects usage-event rows from binder clients, stores them in the SQLite table ubc_info, and
 * sends batches of them as gzipped JSON over the watch transport. Inserts go into an in-memory
 * cache that is flushed to the database when it fills or after a quiet period. When the sync
 * policy calls triggerSync, rows in state 3 are read oldest first, marked 1, serialized and sent,
 * with a delayed timeout message marking the session as open. A success marks the rows 2 and
 * schedules their deletion; a failure or timeout sets them back to 3. Session state, database
 * writes and the dump history are all driven from one Handler.
 */
package com.normezo.watch.wearubc;

import android.app.Service;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.Slog;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.Transporter;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SyncPolicy.ISync so the policy built in onCreate can call triggerSync back on this
 * service.
 */
public class UbcService extends Service implements SyncPolicy.ISync {
    private static final boolean DEBUG = GlobalConfig.DEBUG; 
    private static final String TAG = "HmUbcService";

    // message type to handle
    private static final int MSG_SYNC = 0;
    /**
     * Handler message codes; arg1 and arg2 carry the sync count and level for MSG_SYNC, and the
     * transport result for MSG_FINISH_TRANS.
     */
    private static final int MSG_FINISH_TRANS = 1;
    private static final int MSG_TRANS_TIMEOUT = 2;
    private static final int MSG_HANDLE_INSERT_CACHE = 3;
    private static final int MSG_FLUSH_CACHE_TIMEOUT = 4;
    private static final int MSG_DELETE_SYNCED_ITEMS = 5;
    private static final int MSG_CLEAR_BLE_TRANS_DATA = 6;

    /**
     * One minute, counted from the latest successful send, before rows in state 2 are deleted.
     */
    private static final int DELETE_SYNCED_TIMEOUT = 1 * 60 * 1000;

    /**
     * Broadcast action attached to every send, in both the iOS-style and the plain bundle format.
     */
    private static final String TRANS_ACTION = "com.normezo.watch.action.ubcdata";

    // transport waiting time
    private static final int TRANS_TIMEMOUT = 10 * 1000;
    /**
     * The iOS-style path waits 180000 ms for a result, against 10000 ms on the plain path.
     */
    private static final int TRANS_TIMEMOUT_IOS = 3 * 60 * 1000;

    // transport sync result
    private static final int TRANS_RESULT_SUCCESS = 1;
    /**
     * Passed as arg1 of MSG_FINISH_TRANS and compared in finishTransport; any value other than 1
     * takes the failure branch.
     */
    private static final int TRANS_RESULT_FAILED = 0;

    /**
     * Cache size that triggers an immediate flush from insert: 10 entries in debug builds, 50
     * otherwise.
     */
    private static final int CACHE_SIZE = (DEBUG?10:50);
    /**
     * Idle flush delay, restarted by every insert, so a lone insert reaches the database after 10
     * s in debug or 30 s otherwise.
     */
    private static final int CACHE_FLUSH_TIMEOUT = (DEBUG?10*1000:30*1000);

    /**
     * System property that initDump reads to size the ring buffer of successfully synced payloads,
     * defaulting to 50.
     */
    private static final String PROP_EVENT_HISTORY_LEN = "prop.dump.stats_len";
    private static final int STATS_EVENT_DEFAULT_LEN = 50; // store the 50 history record.
    private static final boolean HAS_CHANGE_PROVIDER_TO_SERVICE = false;
    private static final String DUMP_TAG_SYNCED_EVENT = "Synced Event";
    /**
     * When true, successful payloads are kept for dump output and transient payload references are
     * cleared on failure.
     */
    private static final boolean DEBUG_DUMP = true;
    private static final boolean DEBUG_DATABASE = false;

    private int mSyncedEventIndex = 0;
    private int mSyncedEventValidLen = 0;
    private JSONObject[] mSyncedEventHistory;
    /**
     * Ring buffer of the gzipped payloads of successful sends, sized DUMP_SYNCED_EVENT_LEN; it
     * stays null when that length is zero or less.
     */
    private byte[][] mSyncedEventHistoryZipped;
    private int DUMP_SYNCED_EVENT_LEN;
    /**
     * Slot the next successful payload goes into, which is also the oldest entry once the buffer
     * is full.
     */
    private int mSyncedEventHistoryZippedIndex = 0;
    /**
     * Count of filled slots, capped at DUMP_SYNCED_EVENT_LEN; dumpZippedEventData uses it to find
     * where the oldest entry starts.
     */
    private int mSyncedEventHistoryZippedValidLen = 0;
    private JSONObject mTransportingEvents;
    private String mFormattedTime;
    private Date mDate;
    /**
     * Formatter and Date are reused by dumpJSONEvent for every upload time it prints.
     */
    private SimpleDateFormat mFormatter;

    private Transporter mTransporter;
    /**
     * Cursor over the rows in the current send; it stays open until finishTransport marks those
     * rows and closes it.
     */
    private Cursor mTransportingData;
    /**
     * Short MD5 of the gzipped payload, set only on the iOS-style path, used by clearBleTransData
     * to cancel a queued send after a timeout.
     */
    private String mTransportingDataMD5;
    /**
     * Payload of the most recent send, kept so a success can add it to the dump history.
     */
    private byte[] mTransportingGzipData;
    
    private SyncPolicy mSyncPolicy;
    private SyncTrigger mSyncTrigger;
    /**
     * Static method resolved once by reflection on the first timeout and reused for every later
     * one.
     */
    private static Method bleTransContainMethod;

    /**
     * Created without a Looper, so it binds to the thread that constructs the service and every
     * session and database step below runs there in order.
     */
    private final Handler mUbcHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SYNC:
                    // The sync level in arg2 comes from triggerSync, or -1 from sync(int).
                    UbcService.this.sync(msg.arg1, msg.arg2);
                    break;

                case MSG_FINISH_TRANS:
                    UbcService.this.finishTransport(msg.arg1);
                    break;

                case MSG_TRANS_TIMEOUT:
                    // The queued send is removed by its MD5 first, then the session is failed, so
                    // the rows go back to state 3 and can be sent again.
                    UbcService.this.clearBleTransData();
                    UbcService.this.finishTransport(TRANS_RESULT_FAILED);
                    break;

                case MSG_HANDLE_INSERT_CACHE:
                    // A full cache and an idle timeout both lead to the same flush; whichever
                    // message arrives second finds the cache empty and only logs.
                    UbcService.this.flushCache();
                    break;

                case MSG_FLUSH_CACHE_TIMEOUT:
                    UbcService.this.flushCache();
                    break;

                case MSG_DELETE_SYNCED_ITEMS:
                    UbcService.this.deleteSyncedItems();
                    break;

                case MSG_CLEAR_BLE_TRANS_DATA:
                    // Accepted but does nothing, so it never reaches the unknown-message warning.
                    break;

                default:
                    Log.w(TAG, "unknow messag:" + msg);
                    break;
            }
        }
    };

    private DBOpenHelper mDBOpenHelper = null;
    /**
     * Filled from binder threads by insert and emptied on the handler thread by flushCache, so
     * both access it under its own lock.
     */
    private ArrayList<ContentValues> mCache = new ArrayList<ContentValues>();
    private int mCacheCount = 0; 

    @Override
    public void onCreate() {
        super.onCreate();

        if (DEBUG) {
            Log.d(TAG, " service created");
        }

        // The policy gets this service as its ISync callback and is then handed to the broadcast
        // trigger, so the transport is connected before any trigger can start a sync.
        mSyncPolicy = new SyncPolicy(this, this);
        initTransport();
        initTrigger(mSyncPolicy);
        initDump();

        // Opens ubc.db at schema version 4 before the state reset below writes to it.
        mDBOpenHelper = new DBOpenHelper(getApplicationContext(), "ubc.db", 4);

        // No transport session is alive at creation, so rows left in state 1 (syncing) go back
        // to state 3 (not synced) to be picked up again.
        ContentValues resetValues = new ContentValues();
        resetValues.put("_sync_state", UbcDataManager.UbcTableData.SYNC_STATE_READY);
        mDBOpenHelper.getWritableDatabase().update("ubc_info", resetValues, "_sync_state = 1", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disconnects the transport and unregisters the receiver that onCreate registered, so
        // neither outlives the service.
        releaseTransport();

        unregisterReceiver(mSyncTrigger);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (DEBUG) {
            Log.d(TAG, "onStartCommand intent: " + intent
                    + " flag:" + flags + " startId:" + startId);
        }
        
        // START_STICKY restarts can deliver a null intent, hence the check; a boot start writes
        // one event row directly to the database instead of going through the cache.
        if (intent != null && intent.getBooleanExtra("is_system_boot", false)) {
            if (DEBUG) {
                Log.d(TAG, "boot from system start");
            }

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("event_count", "1");
            recordEvent(new UbcInterface.MsgParams("0000", "1.0", "00", params));
        }

        return START_STICKY;
    }

    /**
     * Called by SyncPolicy, possibly off the handler thread; posting MSG_SYNC makes the sync run
     * on the handler thread in order with the other messages.
     */
    @Override
    public void triggerSync(int count, int priorLevel) {
        if (DEBUG) {
            Log.d(TAG, "sync count: " + count + " priorLevel:" + priorLevel);
        }
        mUbcHandler.obtainMessage(MSG_SYNC, count, priorLevel).sendToTarget();
    }

    /**
     * Manual entry point with no level: it posts the same message with -1 as the level.
     */
    void sync(int count) {
        mUbcHandler.obtainMessage(MSG_SYNC, count, -1).sendToTarget();
    }

    /**
     * The level is only logged; count sets the row limit used by getUbcItems.
     */
    void sync(int count, int priorLevel) {
        if (DEBUG) {
            Log.d(TAG, "sync " + count + " of level " + priorLevel + " to WearCompanion");
        }

        // A pending timeout message is the marker of an open session, so a second sync is refused
        // until finishTransport removes it or the timeout fires.
        if (mUbcHandler.hasMessages(MSG_TRANS_TIMEOUT)) {
            Log.w(TAG, "abort this sync, cause there already a sync session alive");
            return;
        }

        if (DEBUG) {
            Log.d(TAG, "start sync from database to WearcCompanion, count:" + count
                    + " priorLevel" + priorLevel);
        }

        // Up to count rows in state 3, oldest _id first, are held in mTransportingData and marked
        // 1 so a concurrent sync or a restart cannot pick them up as ready.
        mTransportingData = getUbcItems(count);
        // mark the fetched items as syncing
        updateItemsSyncState(mTransportingData, 1);

        JSONObject jsonData = DataTransUtil.getJsonData(mTransportingData);
        transportJsonData(jsonData);
    }

    /**
     * A null payload tells the policy nothing is ready and returns without posting a timeout, so
     * no session is opened.
     */
    public void transportJsonData(JSONObject data) {
        if (data == null) {
            Log.w(TAG, "try to transport null json data");
            mSyncPolicy.setHasDataReadyToSync(false);
            return;
        }

        String jsonString = data.toString();
        if (DEBUG) {
            Log.d(TAG, "the data to transport throw BLE:" + jsonString);
            Log.d(TAG, "the size of json string:" + jsonString.length() + " (bytes)");
        }
        // use gzip algorithm to compress data
        byte[] gZipData = BytesZipUtil.gZip(jsonString.getBytes());
        // Stored so finishTransport can add this exact payload to the dump history on success.
        mTransportingGzipData = gZipData;

        if (DEBUG) {
            Log.d(TAG, "the size of gzipped jsonString:" +
                    mTransportingGzipData.length + " (bytes)");
        }
        
        // The iOS-style format is used when the system setting is above zero or when the
        // ubc.sync.ios property is true.
        boolean isConnected = (Settings.System.getInt(getContentResolver(),
                "com.normezo.watch.extra.conn.ctrl", 0) > 0);
        boolean isIOS = isConnected || SystemProperties.getBoolean("ubc.sync.ios", false);
        
        if(isIOS){
            DataBundle bundle = new DataBundle();
            try {
                bundle.putByteArray("byte0", "ubc".getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Only this branch records the MD5, so after a timeout on the plain path
            // clearBleTransData finds it null and only logs a warning.
            mTransportingDataMD5 = getBufferMD5(mTransportingGzipData);
            bundle.putByteArray("byte1", mTransportingGzipData);
            Log.i(TAG, ">>>>>> send ubc data to ble >>>>>>");
            mTransporter.send(TRANS_ACTION, bundle, mResultCallback);
            // The timeout is posted after the send; while it is queued, sync refuses new sessions
            // and the result callback is accepted.
            Message message = mUbcHandler.obtainMessage(MSG_TRANS_TIMEOUT);
            mUbcHandler.sendMessageDelayed(message, TRANS_TIMEMOUT_IOS);
            
        }else{
            DataBundle bundleReady = new DataBundle();
            // The plain path sends the gzipped payload alone under the key "data", with no tag
            // entry.
            bundleReady.putByteArray("data", mTransportingGzipData);
    
            Log.i(TAG, ">>>>>> send ubc data to bluetooth >>>>>>");
            mTransporter.send(TRANS_ACTION, bundleReady, mResultCallback);
            Message message = mUbcHandler.obtainMessage(MSG_TRANS_TIMEOUT);
            mUbcHandler.sendMessageDelayed(message, TRANS_TIMEMOUT);
        }
    }

    /**
     * The result is not applied here but posted to the handler, so row updates stay on the handler
     * thread.
     */
    Transporter.DataSendResultCallback mResultCallback = new Transporter.DataSendResultCallback() {

        @Override
        public void onResultBack(DataTransportResult result) {
            if (DEBUG) {
                Log.d(TAG, " onResultBack: result:" + result);
            }

            // If the timeout already fired, the rows were set back to 3; a late result is dropped
            // so they are not marked synced afterwards.
            if (!mUbcHandler.hasMessages(MSG_TRANS_TIMEOUT)) {
                Log.w(TAG, "No session wait callback, maybe timeout, abort callback");
                return;
            }

            if (result.getResultCode() == DataTransportResult.RESULT_OK) {
                Log.d(TAG, "<<<<<< send data success <<<<<<");
                mUbcHandler.obtainMessage(MSG_FINISH_TRANS,
                        TRANS_RESULT_SUCCESS, 0).sendToTarget();
            } else {
                Log.d(TAG, "<<<<<< send data failed <<<<<<");
                mUbcHandler.obtainMessage(MSG_FINISH_TRANS,
                        TRANS_RESULT_FAILED, 0).sendToTarget();
            }
        }
    };

    /**
     * Used by the handler paths; -1 stands for no session id and is only logged.
     */
    private void finishTransport(int result) {
        finishTransport(-1, result);
    }

    private void finishTransport(int session, int result) {

        if (DEBUG) {
            Log.d(TAG, "in finishTransport result code:" + result + "  session:" + session);
        }

        // Removing the timeout closes the session, so the next sync can start once this method
        // returns.
        if (mUbcHandler.hasMessages(MSG_TRANS_TIMEOUT)) {
            mUbcHandler.removeMessages(MSG_TRANS_TIMEOUT);
        }

        if (result == TRANS_RESULT_SUCCESS) {
            // A success with no open cursor still records the payload in the dump history, but no
            // rows change state.
            if (mTransportingData == null || mTransportingData.isClosed()) {
                Log.w(TAG, "unexpected cursor state:" +
                        (mTransportingData==null?"cursor null":"cursor closed:" + mTransportingData.isClosed()));
            } else {
                // mark the items as synced successfully
                updateItemsSyncState(mTransportingData, 2);

                // clean the items that has synced success.
                if (mUbcHandler.hasMessages(MSG_DELETE_SYNCED_ITEMS)) {
                    // Deletion is debounced: each success restarts the one-minute delay, and the
                    // delete removes every row in state 2, including rows from earlier sessions.
                    mUbcHandler.removeMessages(MSG_DELETE_SYNCED_ITEMS);
                }
                mUbcHandler.sendMessageDelayed(mUbcHandler.obtainMessage(MSG_DELETE_SYNCED_ITEMS),
                        DELETE_SYNCED_TIMEOUT);
            }

            if (DEBUG_DUMP) {
                // The ring insert returns the next slot. With a length of 3, three successes give
                // indices 1, 2 and then 0.
                mSyncedEventHistoryZippedIndex = addZippedItemToHisotryForDump(
                    mSyncedEventHistoryZipped, mTransportingGzipData, mSyncedEventHistoryZippedIndex,
                    DUMP_SYNCED_EVENT_LEN, DUMP_TAG_SYNCED_EVENT);

                // A wrap back to 0 with earlier entries means the buffer is full. In the length-3
                // example, valid goes 1, 2 and then 3 when the index returns to 0.
                if (mSyncedEventHistoryZippedIndex == 0 && mSyncedEventHistoryZippedValidLen != 0) {
                    mSyncedEventHistoryZippedValidLen = DUMP_SYNCED_EVENT_LEN;
                } else {
                    mSyncedEventHistoryZippedValidLen = Math.max(mSyncedEventHistoryZippedIndex, mSyncedEventHistoryZippedValidLen);
                }
            }
        } else {
            Log.d(TAG, "transport failed, result:" + result);
            if (DEBUG_DUMP) {
                // On failure nothing is added to the history, so the payload reference is dropped
                // right away.
                mTransportingEvents = null;
                mTransportingGzipData = null;
            }

            // put the items back to the not-synced state
            updateItemsSyncState(mTransportingData, 3);

            // After a failed or timed-out send the policy's interval sync is stopped.
            mSyncPolicy.stopIntervalSync();
        }
        
        // The cursor is closed after both outcomes; it was kept open only so its _id values could
        // be read again for the state update.
        if (mTransportingData != null && !mTransportingData.isClosed()) {
            mTransportingData.close();
            if (DEBUG) {
                Log.d(TAG, "Cursor closed~~");
            }
        }

        // Clearing both references means a stray later finish finds a null cursor and changes no
        // rows.
        mTransportingData = null;
        mTransportingDataMD5 = null;
    }
    
    /**
     * The BLE class and its static removeSendTaskByMd5(String) are looked up by name, then called
     * with a null receiver; any failure, including a missing class, is printed and swallowed so
     * the timeout still fails the session.
     */
    private void clearBleTransData(){
        try {
            if(bleTransContainMethod == null){
                Method method = Class.forName("com.normezo.watch.ble.trasnfer.BLEDataTransfor").getMethod("removeSendTaskByMd5", String.class);
                bleTransContainMethod = method;
            }
            
            if(mTransportingDataMD5 != null){
                Log.d(TAG, "clearBleTransData, data MD5:" + mTransportingDataMD5);
                bleTransContainMethod.invoke(null, mTransportingDataMD5);
            }else{
                Log.w(TAG, "mTransportingDataMD5 is null!");
            }
        } catch (Exception e) {              
            e.printStackTrace();
        }
    }
    
    /**
     * Returns 8 hex characters taken from positions 7 to 14 of the 32-character MD5, or null if
     * hashing throws, for example on a null array.
     */
    public static String getBufferMD5(byte[] b){
        String md5 = "";
        String shortMD5 = "";
        try{
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(b, 0, b.length);
            md5 = new BigInteger(1, md.digest()).toString(16);
            // BigInteger drops leading zeros, so padding to 32 digits keeps the substring
            // positions fixed. For the digest 0123456789abcdef…, the result is 789abcde.
            while(md5.length() < 32){
                md5 = "0" + md5;
            }
            shortMD5 = md5.substring(7, 15);
        }catch(Exception e){
            return null;
        }
        return shortMD5;
    }

    /**
     * Runs one minute after the latest success and deletes every row in state 2, not only the last
     * batch.
     */
    private void deleteSyncedItems() {
        SQLiteDatabase db = mDBOpenHelper.getWritableDatabase();
        int count = db.delete("ubc_info", "_sync_state = 2", null);
        Log.i(TAG, "delete " + count + " event items.");
        
    }

    private void initTransport() {
        // The transporter is obtained for this package and connected once here; releaseTransport
        // disconnects it in onDestroy.
        mTransporter = Transporter.get(this, "com.normezo.watch.wearubc");
        mTransporter.connectTransportService();
    }

    private void releaseTransport() {
        mTransporter.disconnectTransportService();
    }

    /**
     * The SyncTrigger receiver wraps the policy and listens for a manual trigger, both
     * connection-change actions, the data-ready action and power connection.
     */
    private void initTrigger(SyncPolicy policy) {
        mSyncTrigger = new SyncTrigger(policy);
        IntentFilter filter = new IntentFilter("com.normezo.watch.wearubc.triggerSync");
        filter.addAction("com.normezo.watch.action.DEVICE_CONNECTION_CHANGED");
        filter.addAction(SyncTrigger.ACTION_DEVICE_CONNECTION_CHANGED_IOS);
        filter.addAction("com.normezo.watch.action.HAS_READY_TO_SYNC_DATA");
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        registerReceiver(mSyncTrigger, filter);
    }

    private void initDump() {
        // The history length comes from the system property, default 50; at zero or below no
        // buffer is allocated and the dump reports no zipped history.
        DUMP_SYNCED_EVENT_LEN = SystemProperties.getInt(PROP_EVENT_HISTORY_LEN, 50);
        if (DUMP_SYNCED_EVENT_LEN > 0) {
            mSyncedEventHistoryZipped = new byte[DUMP_SYNCED_EVENT_LEN][];
        }
        mTransportingEvents = null;
        mFormattedTime = null;
        mFormatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss:SSS");
        mDate = new Date();
    }

    /**
     * Writes item at index and returns the next index modulo validLen; an out-of-range index or a
     * null array writes nothing and returns the index unchanged.
     */
    private int addStringItemToHistoryForDump(JSONObject[] history, JSONObject item, int index,
            int validLen, String tag) {

        if (index < validLen && index >= 0 && history != null) {

            Slog.d(TAG, tag + " index:" + index + " data set~");

            history[index++] = item;
            index %= validLen;

            Slog.d(TAG, "addStringItemToHistoryForDump of " + tag + " nextHistoryIndex:"
                    + index);
        } else {
            Slog.w(TAG, "addStringItemToHistoryForDump index out of bound current index:"
                    + index);
        }

        return index;
    }

    /**
     * validLen here is the buffer capacity. With a capacity of 50, writing at 49 returns 0, so the
     * next success overwrites the oldest slot.
     */
    private int addZippedItemToHisotryForDump(byte[][] history, byte[] item, int index,
            int validLen, String tag) {

        if (index < validLen && index >= 0 && history != null) {

            Slog.d(TAG, tag + " index:" + index + " data set~");

            history[index++] = item;
            index %= validLen;

            Slog.d(TAG, "addZippedItemToHisotryForDump of " + tag + " nextHistoryIndex:" + index);
        } else {
            Slog.w(TAG, "addZippedItemToHisotryForDump index out of bound current index:"
                    + index);
        }

        return index;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind:" + intent);
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Each bind gets a new BinderService; all of them share this service's cache and handler.
        return new BinderService();
    }

    /**
     * Called for dumpsys output of this service; it prints the synced-payload history oldest
     * first.
     */
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {

        writer.println("The recently synced info:");
        dumpSyncedEventHistory(writer);

    }

    /**
     * Binder entry points, called on binder threads; insert only touches the locked cache and
     * posts handler messages.
     */
    private class BinderService extends IUbcService.Stub {

        @Override
        public void startSync(int level) throws RemoteException {
            // The requested level is ignored; the policy is asked to sync with the manual factor.
            mSyncPolicy.sync(SyncPolicy.FACTOR_MANUAL);
        }

        @Override
        public void insert(ContentValues values) throws RemoteException {
            if (values == null) {
                Log.e(TAG, "null values!");
                return;
            }
            if (mCache != null) {
                synchronized (mCache) {
                    mCache.add(values);

                    // Reaching CACHE_SIZE posts an immediate flush. With 50, the 50th insert
                    // triggers it; inserts made before the flush runs still go into the same
                    // batch.
                    if (mCache.size() >= CACHE_SIZE) {
                        mUbcHandler.obtainMessage(MSG_HANDLE_INSERT_CACHE).sendToTarget();
                    }
                }

                // Every insert restarts the idle timer, so the timed flush happens only after
                // inserts stop for CACHE_FLUSH_TIMEOUT.
                if (mUbcHandler.hasMessages(MSG_FLUSH_CACHE_TIMEOUT)) {
                    mUbcHandler.removeMessages(MSG_FLUSH_CACHE_TIMEOUT);
                }
                mUbcHandler.sendMessageDelayed(
                        mUbcHandler.obtainMessage(MSG_FLUSH_CACHE_TIMEOUT), CACHE_FLUSH_TIMEOUT);
            } else {
                Log.w(TAG, "cache is null object!");
            }
        }
    }

    private void flushCache() {
        // Holding the lock during the database write makes binder inserts wait, so none is lost
        // between bulkInsert and clear.
        synchronized (mCache) {
            if (mCache.size() > 0) {
                if (DEBUG) {
                    Log.d(TAG, "flush cache to database");
                }
                bulkInsert(convertArrayList(mCache));
                mCache.clear();
                // The ready flag is set only after the rows are committed, so a sync triggered by
                // it can find them in state 3.
                mSyncPolicy.setHasDataReadyToSync(true);
            } else {
                Log.w(TAG, "cache size is zero.");
            }
        }
    }

    public ContentValues[] convertArrayList(ArrayList<ContentValues> arr) {
        if (arr == null) {
            Log.e(TAG, "null values to convert");
            return null;
        }

        int size = arr.size();
        // The array is presized, so toArray fills and returns it without allocating another.
        ContentValues[] cvs = new ContentValues[size];
        return arr.toArray(cvs);
    }

    /**
     * Expects stmp as epoch milliseconds in a string and data as an array of JSON strings, each
     * with eid, ver, stmp and pms; a missing key throws, and output stops partway with the stack
     * trace printed.
     */
    private void dumpJSONEvent(PrintWriter pw, JSONObject item) {
        if (item == null) {
            return;
        }

        try {
            long timestamp = Long.valueOf(item.getString("stmp"));
            JSONArray array = item.getJSONArray("data");
            if (array == null) {
                return;
            }

            mDate.setTime(timestamp);
            pw.println("    { upload event count:" + array.length());
            pw.println("      upload time:" + mFormatter.format(mDate));
            pw.println("      transport uuid:" + item.getString("uuid"));
            pw.println("      rom version:" + item.getString("rom"));
            pw.println("      watch sn:" + item.getString("srl"));
            pw.println("      mac address:" + item.getString("mac"));
            pw.println("      uuid source:" + item.getString("uuid_source"));
            pw.println("      data: {");

            for (int i = 0; i < array.length(); i++) {
                JSONObject eventItem = new JSONObject(array.getString(i));
                if (eventItem != null) {
                    pw.println("        eventId:" + eventItem.getString("eid"));
                    pw.println("        appVersion:" + eventItem.getString("ver"));
                    pw.println("        timestamp:" + eventItem.getString("stmp"));
                    JSONObject params = new JSONObject(eventItem.getString("pms"));

                    if (params != null) {
                        pw.println("          params: {");
                        Iterator it = params.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            pw.println("            " + key + ":" + params.getString(key));
                        }
                        pw.println("          }");
                    }
                }
            }
            pw.println("        }");
            pw.println("    }");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Prints validItemLen entries, oldest first, walking forward from the start slot with
     * wrap-around over validLen slots.
     */
    private void dumpZippedEventData(PrintWriter pw, int currentIdx, int validLen,
            int validItemLen, String name, byte[][] sourceData) {

        String jsonString = null;
        if (sourceData == null) {
            Log.d(TAG, "dumpZippedEventData try to dump null data");
            return;
        }

        // Until the buffer is full, the oldest entry is at slot 0. Once full, it is at currentIdx:
        // with capacity 3 and index 1, slots 1, 2 and 0 are printed.
        if (validItemLen < validLen) {
            currentIdx = 0;
        }

        pw.println("===========================================");
        pw.println("record event synced history, total " + DUMP_SYNCED_EVENT_LEN + "times synced successful, valid:"
                + validItemLen);
        for (int i = 0; i < validItemLen; i++) {
            // Empty slots and payloads that fail to unzip print nothing but still use up an item
            // number.
            if (sourceData[currentIdx] != null) {
                byte[] cur = BytesZipUtil.unGZip(sourceData[currentIdx]);
                if (cur != null) {
                    jsonString = new String(cur);
                    pw.println("    >---------------------------------<");
                    pw.println("    synced Item #" + i);
                    try {
                        dumpJSONEvent(pw, new JSONObject(jsonString));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            currentIdx = (currentIdx + 1) % validLen;
        }
        pw.println("===========================================");
    }

    private void dumpSyncedEventHistory(PrintWriter pw) {
        // synced successful events
        if (mSyncedEventHistory != null && mSyncedEventHistory.length > 0) {
            if (DEBUG_DUMP) {
                for (JSONObject json : mSyncedEventHistory) {
                    dumpJSONEvent(pw, json);
                }
            }
        } else {
            Log.d(TAG, "no synced event history data");
        }

        // The zipped ring buffer is printed using the shared index and filled count that
        // finishTransport maintains.
        if (mSyncedEventHistoryZipped != null && mSyncedEventHistoryZipped.length > 0) {
            if (DEBUG_DUMP) {
                dumpZippedEventData(pw, mSyncedEventHistoryZippedIndex,
                    DUMP_SYNCED_EVENT_LEN, mSyncedEventHistoryZippedValidLen, DUMP_TAG_SYNCED_EVENT, mSyncedEventHistoryZipped);
            }
        } else {
            Log.w(TAG, "no zipped history data");
        }
    }

    private JSONObject paramsToJson(UbcInterface.MsgParams msgParams) {
        if (msgParams == null) {
            Log.e(TAG, "msgParams is null");
        }
        JSONObject jsonObj = new JSONObject();

        try {
            // The event id joins the watch prefix, the app id and the event id; stmp is the
            // current time in milliseconds and pms is the params map as JSON, or null.
            jsonObj.put("eid",
                    UbcDataManager.WATCH_EVENT_PREFIX + msgParams.mAppId + msgParams.mEventId);
            jsonObj.put("ver", msgParams.mAppVer);
            jsonObj.put("stmp", System.currentTimeMillis());
            jsonObj.put("pms",
                    (msgParams.mParams == null ? null : new JSONObject(msgParams.mParams)));

            return jsonObj;
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes one row straight to the database, skipping the cache, and does not set the policy's
     * data-ready flag.
     */
    private void recordEvent(UbcInterface.MsgParams msgParams) {
        if (msgParams == null) {
            Log.w(TAG, "null msg params");
            return;
        }

        JSONObject jo = paramsToJson(msgParams);
        if (DEBUG) {
            Log.d(TAG, "Json put in database:" + jo);
        }

        // The event JSON is Base64-encoded with default flags and stored as _data, with this
        // service's package as _app.
        putEventInService(Base64.encodeToString(jo.toString().getBytes(), Base64.DEFAULT),
                getPackageName());
    }

    private void putEventInService(String item, String app) {
        ContentValues cv = new ContentValues();
        cv.put("_data", item);
        cv.put("_app", app);
        // New rows start ready to sync with the default priority, the same columns that
        // updateItemsSyncState copies back.
        cv.put("_sync_state", UbcDataManager.UbcTableData.SYNC_STATE_READY);
        cv.put("_sync_prior", UbcDataManager.SYNC_PRIOR_DEFAULT);

        insertInternal(cv);
    }

    /**
     * Returns rows in state 3 ordered by _id ascending. Since the query call takes no limit
     * argument, the limit is appended to the order clause: for 20 it reads "_id asc limit 20".
     */
    private Cursor getUbcItems(int syncLen) {
        SQLiteDatabase db = mDBOpenHelper.getReadableDatabase();
        Cursor data = null;

        String selection = "_sync_state = 3";
        String sortOrder = "_id asc";
        int limit = syncLen;
        data = db.query("ubc_info", null, selection, null, null, null, sortOrder
                + " limit " + limit);

        if (data == null) {
            Log.w(TAG, "Can't get key _data from table ubc_info");
            return null;
        }
        if (DEBUG) {
            Log.d(TAG, "transport event count:" + data.getCount());
        }

        return data;
    }

    /**
     * Builds one update per cursor row and applies them as a batch; returns false for a null or
     * empty cursor and true once applyBatch returns without throwing.
     */
    private boolean updateItemsSyncState(Cursor data, int state) {
        boolean success = false;
        if (data != null && data.getCount() > 0) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            // The cursor is rewound each time, so the same cursor can be marked 1 at send time and
            // 2 or 3 at finish.
            data.moveToFirst();
            do {
                ContentValues values = new ContentValues();
                values.put("_id",
                        data.getInt(data.getColumnIndex("_id")));
                values.put("_data",
                        data.getString(data.getColumnIndex("_data")));
                values.put("_app",
                        data.getString(data.getColumnIndex("_app")));
                values.put("_sync_state", state);
                values.put(
                        "_sync_prior",
                        data.getInt(
                                data.getColumnIndex("_sync_prior")));

                // The content URI is only needed to build the operation; applyBatch reads just _id
                // and _sync_state from the values.
                operations
                        .add(ContentProviderOperation.newUpdate(UbcDataManager.UbcTableData.CONTENT_URI_DATA)
                                .withValues(values).build());
            } while (data.moveToNext());

            try {
                applyBatch(operations);
                success = true;
            } catch (OperationApplicationException e) {

                e.printStackTrace();
                success = false;
            }
        }

        return success;
    }

    /**
     * Applies each operation as an UPDATE of _sync_state on the row with matching _id, all inside
     * one transaction.
     */
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = mDBOpenHelper.getWritableDatabase();
        ContentProviderResult[] results = new ContentProviderResult[operations.size()];

        try {
            db.beginTransaction();
            ContentProviderOperation operation;
            ContentValues values;
            String selection;
            for (int i = 0; i < results.length; i++) {

                operation = operations.get(i);
                // The operations carry no back-references, so this returns their values, from
                // which _id and the new state are read.
                values = operation.resolveValueBackReferences(results, i);
                selection = "_id = " + values.get("_id");

                ContentValues cv = new ContentValues();
                cv.put("_sync_state",
                        values.getAsInteger("_sync_state"));
                db.update("ubc_info", cv, selection, null);
            }
            // Reached only when every update ran; an exception skips it, so endTransaction rolls
            // the whole batch back and the results array stays unfilled.
            db.setTransactionSuccessful();

        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return results;
    }

    private void insertInternal(ContentValues cv) {
        SQLiteDatabase db = mDBOpenHelper.getWritableDatabase();
        // Goes through the helper's shared database object, so inside bulkInsert each insert joins
        // that transaction.
        db.insert("ubc_info", null, cv);
    }

    /**
     * Inserts all values in one transaction and returns how many values were given, not how many
     * rows were inserted; null or empty input returns 0 without opening a transaction.
     */
    public int bulkInsert(ContentValues[] values) {

        if (values == null) {
            Log.e(TAG, "try to insert null values");
            return 0;
        }

        if (DEBUG) {
            Log.d(TAG, "do bulk insert " + values.length + " items");
        }

        int valuesNum = values.length;

        if (valuesNum == 0) {
            Log.i(TAG, "no data in values, nothing need to insert");
            return 0;
        }

        SQLiteDatabase db = mDBOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues cv : values) {
                insertInternal(cv);
            }
            // Marked successful only after the loop finishes; an exception from an insert leaves
            // it unmarked, so the batch is rolled back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return valuesNum;
    }
}
