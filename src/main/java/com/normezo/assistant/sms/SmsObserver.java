package com.normezo.assistant.sms;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.normezo.assistant.bean.Update;
import com.normezo.assistant.updates.UpdatesObservable;
import com.normezo.watch.util.Log;

/**
 * Watches the phone's SMS inbox; each new message becomes a message update.
 */
public class SmsObserver extends ContentObserver {

    private static final Uri INBOX = Uri.parse("content://sms/inbox");

    private final Context context;
    private long lastId = -1;

    private SmsObserver(Context context) {
        // The main looper makes onChange and its query run on the main thread.
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
    }

    public static void registerObserver(Context context) {
        try {
            // true also reports changes to row URIs under the inbox. Without the permission, the
            // observer is not registered and a warning is logged.
            context.getContentResolver().registerContentObserver(INBOX, true, new SmsObserver(context.getApplicationContext()));
        } catch (SecurityException e) {
            Log.w("SmsObserver", "No SMS permission!!", e);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        try (Cursor cursor = context.getContentResolver().query(INBOX, new String[]{"_id", "address", "body", "date"},
                null, null, "_id DESC LIMIT 1")) {
            // onChange can fire more than once for one message, so a newest id that was already
            // posted is skipped.
            if (cursor == null || !cursor.moveToFirst() || cursor.getLong(0) == lastId) {
                return;
            }
            lastId = cursor.getLong(0);
            Update update = new Update();
            update.type = Update.TYPE_MESSAGE;
            update.typeKey = cursor.getString(1);
            update.data = cursor.getString(2);
            update.startTime = cursor.getLong(3);
            // E.g. row 42 gives sms_42, so the same message always has the same sync id.
            update.syncId = "sms_" + lastId;
            update.syncState = 1;
            UpdatesObservable.post(update);
        } catch (RuntimeException e) {
            // Query failures, including a missing permission, are logged and that change is
            // skipped.
            Log.w("SmsObserver", "Read SMS failed", e);
        }
    }
}
