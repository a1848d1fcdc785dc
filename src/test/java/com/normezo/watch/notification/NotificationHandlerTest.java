package com.normezo.watch.notification;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.normezo.watch.common.PhoneLink;
import com.normezo.watch.notification.data.NotificationKeyData;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.Transporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationHandlerTest {

    @Test
    public void gesturesGoToThePhoneAndAFailedBlockIsKeptForLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneLink phone = PhoneLink.install(app);
        Transporter transporter = Transporter.get(app, "com.normezo.action.notification");
        transporter.connectTransportService();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationKeyData key = NotificationKeyData.from("com.tencent.mm", 7, null, "0|com.tencent.mm|7", null);
        NotificationHandler.Handler handler = NotificationHandler.prepareHandler(key, null, false);

        // Sent while the link still reports success.
        handler.handle(app, transporter);
        // Every send from here on reports a disconnected link.
        phone.resultCode = DataTransportResult.RESULT_FAILED_LINK_DISCONNECTED;
        handler.handle(app, transporter, NotificationHandler.PENDING_INTENT_DELETE);
        handler.handle(app, transporter, NotificationHandler.BLOCK_APP);
        // Blocking the same app twice is sent both times, so four items reach the phone in all.
        handler.handle(app, transporter, NotificationHandler.BLOCK_APP);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, phone.sent.size());
        assertEquals("open", phone.sent.get(0).getAction());
        assertEquals("del", phone.sent.get(1).getAction());
        assertEquals("block", phone.sent.get(2).getAction());
        NotificationKeyData sentKey = phone.sent.get(2).getData().getParcelable("notiKey");
        assertEquals("com.tencent.mm", sentKey.pkg);
        // The failed block is kept in Settings.System for later; the package appears once, with a
        // trailing comma, although both blocks failed.
        assertEquals("com.tencent.mm,", Settings.System.getString(app.getContentResolver(),
                "com.normezo.watch.notification.PendingBlockList"));
    }
}
