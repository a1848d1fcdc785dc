package com.normezo.watch.wearubc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Base64;

import com.normezo.watch.common.PhoneLink;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.TransportDataItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * Robolectric tests of the UBC store: rows recorded locally, sent to the phone in gzip batches,
 * and their sync states.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UbcServiceTest {

    private Application app;
    private UbcService service;
    private PhoneLink phone;

    @Before
    public void startService() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // UbcInterface keeps its set-up in statics; another test's application may have set it.
        ReflectionHelpers.setStaticField(UbcInterface.class, "sHandler", null);
        ReflectionHelpers.setStaticField(UbcInterface.class, "sAppId", null);
        ReflectionHelpers.setStaticField(UbcInterface.class, "sAppVer", null);
        // phone.sent collects what is sent to the phone; phone.resultCode sets the send result.
        phone = PhoneLink.install(app);
        service = Robolectric.buildService(UbcService.class).create().get();
        final IBinder local = service.onBind(new Intent(UbcDataManager.ACTION_UBC_SERVICE));
        // A plain Binder has no attached interface, so queryLocalInterface returns null and the
        // client goes through the transact path, which this forwards to the service's own binder.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
        Intent ubc = new Intent(UbcDataManager.ACTION_UBC_SERVICE)
                .setComponent(new ComponentName(app.getPackageName(), UbcService.class.getName()));
        // Any bindService with this intent gets the forwarding binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ubc, ubc.getComponent(), remote);
    }

    /**
     * where is pasted into the SQL as written; rows("1") counts every row. The file is reopened
     * read-only on each call.
     */
    private int rows(String where) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ubc.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM ubc_info WHERE " + where, null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    private static String gunzip(byte[] data) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // GZIPInputStream.read returns -1 at the end, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void recordedEventIsStoredSyncedToThePhoneAndDeleted() throws Exception {
        UbcInterface.initialize(app, "00", "1");
        UbcInterface.recordCountEvent("0042");
        UbcInterface.recordEventStart("0043");
        shadowOf(Looper.getMainLooper()).idle();
        // Advances fake time 30 s so timed work has run before both rows are counted in state 3.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertEquals(2, rows("_sync_state = 3"));

        // Connection status 1 is set before the trigger is broadcast.
        Settings.System.putInt(app.getContentResolver(), SyncTrigger.EXTRA_DEVICE_CONNECTION_STATUS, 1);
        app.sendBroadcast(new Intent(SyncTrigger.ACTION_SYNC_TRIGGER));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, phone.sent.size());
        TransportDataItem item = phone.sent.get(0);
        assertEquals("com.normezo.watch.action.ubcdata", item.getAction());
        // The item's "data" bytes are gzip-compressed text holding both event ids.
        String batch = gunzip(item.getData().getByteArray("data"));
        assertTrue(batch, batch.contains("0042") && batch.contains("0043"));
        assertEquals(2, rows("_sync_state = 2"));

        // After a further 61 s of fake time, no row is left.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertEquals(0, rows("1"));
    }

    @Test
    public void iosConnectionSyncsAndAFailedSendPutsRowsBack() {
        // Every send fails as if the link had dropped.
        phone.resultCode = DataTransportResult.RESULT_FAILED_LINK_DISCONNECTED;
        ContentValues values = new ContentValues();
        values.put(UbcDataManager.UbcTableData.ITEM_DATA, Base64.encodeToString(
                "{\"eid\":\"watch000007\",\"stmp\":1,\"ver\":\"1\",\"pms\":{}}".getBytes(), Base64.DEFAULT));
        values.put(UbcDataManager.UbcTableData.APP_ID, "test");
        values.put(UbcDataManager.UbcTableData.SYNC_STATE, 3);
        values.put(UbcDataManager.UbcTableData.SYNC_PRIOR, -1);
        // Same file and version 4 as the service uses, so the row is read by it.
        new DBOpenHelper(app, "ubc.db", 4).getWritableDatabase().insert("ubc_info", null, values);

        Settings.System.putInt(app.getContentResolver(), SyncTrigger.EXTRA_DEVICE_CONNECTION_STATUS, 1);
        // The iPhone link's connection broadcast, as the iOS companion sends it.
        app.sendBroadcast(new Intent("com.normezo.watch.action.DEVICE_CONNECTION_CHANGED_IOS"));
        shadowOf(Looper.getMainLooper()).idle();
        // The default policy has no device-connected bit, so the rows go with the interval sync.
        assertEquals(0, phone.sent.size());
        // The 60 s interval sync sends the row even though nothing was sent on connect.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);

        assertEquals(1, phone.sent.size());
        // The failed send returns the row to state 3.
        assertEquals(1, rows("_sync_state = 3"));
    }

    @Test
    public void rowsLeftSyncingByAKilledProcessAreSentAfterARestart() {
        // A row left in state 1 must be sent by a newly created service.
        ContentValues values = new ContentValues();
        values.put(UbcDataManager.UbcTableData.ITEM_DATA, Base64.encodeToString(
                "{\"eid\":\"watch000008\",\"stmp\":1,\"ver\":\"1\",\"pms\":{}}".getBytes(), Base64.DEFAULT));
        values.put(UbcDataManager.UbcTableData.APP_ID, "test");
        values.put(UbcDataManager.UbcTableData.SYNC_STATE, 1);
        values.put(UbcDataManager.UbcTableData.SYNC_PRIOR, -1);
        new DBOpenHelper(app, "ubc.db", 4).getWritableDatabase().insert("ubc_info", null, values);

        service.onDestroy();
        // The second service is created from the same ubc.db.
        Robolectric.buildService(UbcService.class).create();
        Settings.System.putInt(app.getContentResolver(), SyncTrigger.EXTRA_DEVICE_CONNECTION_STATUS, 1);
        app.sendBroadcast(new Intent(SyncTrigger.ACTION_SYNC_TRIGGER));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, phone.sent.size());
        assertEquals(1, rows("_sync_state = 2"));
    }
}
