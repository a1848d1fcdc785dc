/*
 * Robolectric tests of StreamItemManagerService as StreamItemManager clients see it. Before each
 * test one service instance is bound behind both of its actions, with every call going through
 * Parcel transactions. connect() waits for onConnected, where it registers the test's listener.
 * The tests check listener events and mutation results for adding and removing an item, a
 * StreamItemId round trip through a Parcel, and content from NotificationUpdater reaching clients,
 * including after finishNotificationUpdate.
 */
package com.normezo.watch.notification.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.normezo.watch.notification.data.StatusBarNotificationData;
import com.normezo.watch.notification.update.NotificationUpdater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamItemManagerServiceTest {
    private Application app;

    @Before
    public void bindService() {
        app = RuntimeEnvironment.getApplication();
        // A single created service answers binds for both actions.
        StreamItemManagerService service = Robolectric.buildService(StreamItemManagerService.class).create().get();
        ComponentName cn = new ComponentName(app.getPackageName(), StreamItemManagerService.class.getName());
        for (String action : new String[]{"com.normezo.watch.notification.stream.StreamItemManagerService",
                "com.normezo.watch.notification.stream.UpdateService"}) {
            Intent intent = new Intent(action).setComponent(cn);
            // Each action gets its own binder from onBind.
            final IBinder local = service.onBind(intent);
            // Clients are other apps: their calls reach the service as parcels.
            IBinder remote = new Binder() {
                @Override
                protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                    return local.transact(code, data, reply, flags);
                }
            };
            // The shadow's bindService hands out this binder for an intent with this action and
            // component.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, cn, remote);
        }
    }

    private StreamItemManager connect(final StreamItemManager.OnStreamItemUpdatedListener listener) {
        // A one-element array gives the callback a final slot through which it can reach the
        // manager it belongs to.
        final StreamItemManager[] manager = new StreamItemManager[1];
        manager[0] = new StreamItemManager(app, new StreamItemManager.ConnectionCallbacks() {
            @Override
            public void onConnected(android.os.Bundle hints) {
                // The listener is registered only once the connection exists.
                manager[0].addOnStreamItemUpdatedListener(listener, null);
            }
        });
        manager[0].connect();
        // Runs the bind and the onConnected callback before connect() checks the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager[0].isConnected());
        return manager[0];
    }

    @Test
    public void clientSeesItemAddedAndRemoved() {
        final List<String> events = new ArrayList<>();
        StreamItemManager manager = connect(new StreamItemManager.OnStreamItemUpdatedListener() {
            @Override
            public void onStreamLoaded(List<StreamItem> items) {
                events.add("loaded " + items.size());
            }

            @Override
            public void onStreamItemAdded(StreamItem item) {
                events.add("added " + item.getNotification().title);
            }

            @Override
            public void onStreamItemUpdated(StreamItem item) {
                events.add("updated " + item.getNotification().title);
            }

            @Override
            public void onStreamItemRemoved(StreamItem item) {
                events.add("removed " + item.getId().getIOSPackage());
            }
        });

        StreamItem item = new StreamItem(StatusBarNotificationData.fromIOS(
                "com.apple.MobileSMS", new byte[]{1, 2, 3, 4}, "Anna", "See you at six", 1000L));
        final List<Integer> results = new ArrayList<>();
        StreamItemManager.OnMutationResultCallback callback = new StreamItemManager.OnMutationResultCallback() {
            @Override
            public void onMutationResult(MutationResult result) {
                results.add(result.getType());
            }
        };
        manager.addStreamItem(item, callback);
        // Idling between the calls delivers the add's events and result before the remove starts.
        shadowOf(Looper.getMainLooper()).idle();
        manager.removeStreamItem(item, callback);
        shadowOf(Looper.getMainLooper()).idle();

        // The listener sees the initial empty load, then the add reported by title, then the
        // removal reported by package.
        assertEquals("[loaded 0, added Anna, removed com.apple.MobileSMS]", events.toString());
        // Each mutation reports one result, and the first one is ADD.
        assertEquals(2, results.size());
        assertEquals(MutationResult.ADD, (int) results.get(0));
    }

    @Test
    public void itemRemovedFromItsAddResultReportsTheRemoval() {
        final StreamItemManager manager = connect(new StreamItemManager.OnStreamItemUpdatedListener() {
            @Override public void onStreamLoaded(List<StreamItem> items) {}
            @Override public void onStreamItemAdded(StreamItem item) {}
            @Override public void onStreamItemUpdated(StreamItem item) {}
            @Override public void onStreamItemRemoved(StreamItem item) {}
        });
        final StreamItem item = new StreamItem(StatusBarNotificationData.fromIOS(
                "com.apple.MobileSMS", new byte[]{1, 2, 3, 4}, "Anna", "See you at six", 1000L));
        final List<Integer> results = new ArrayList<>();
        manager.addStreamItem(item, new StreamItemManager.OnMutationResultCallback() {
            @Override
            public void onMutationResult(MutationResult result) {
                results.add(result.getType());
                if (result.getType() == MutationResult.ADD) {
                    // A removal started from inside the ADD result, reusing the same callback,
                    // must still report its own result, giving two results in total.
                    manager.removeStreamItem(item, this);
                }
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, results.size());
    }

    @Test
    public void combinedIosIdStillMatchesAfterAParcel() {
        // An id built with the true flag is written to a parcel and read back, and it must be
        // equal to the original.
        StreamItemId id = new StreamItemId("com.apple.MobileSMS", new byte[]{1, 2}, "Anna", true);
        Parcel parcel = Parcel.obtain();
        id.writeToParcel(parcel, 0);
        // Rewinds the parcel so the read starts where the write began.
        parcel.setDataPosition(0);
        assertEquals(id, StreamItemId.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void updaterContentReachesStreamClients() {
        final List<String> updates = new ArrayList<>();
        connect(new StreamItemManager.OnStreamItemUpdatedListener() {
            @Override public void onStreamLoaded(List<StreamItem> items) {}
            @Override public void onStreamItemAdded(StreamItem item) {}
            @Override public void onStreamItemUpdated(StreamItem item) {}
            @Override public void onStreamItemRemoved(StreamItem item) {}

            @Override
            public void onStreamItemContentUpdated(StreamItemId id, android.os.Bundle content) {
                updates.add(id.getCreatorPackageName() + "/" + id.getNotificationId() + " " + content.getString("progress"));
            }
        });

        android.os.Bundle content = new android.os.Bundle();
        content.putString("progress", "3 km");
        // The update is sent under id 7 from the test app, so the client must see the app's
        // package name as the creator and 7 as the notification id.
        new NotificationUpdater(app).updateNotificationContent(7, content);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[" + app.getPackageName() + "/7 3 km]", updates.toString());
    }

    @Test
    public void updaterFinishedWhileConnectingStillSendsALaterUpdate() {
        final List<String> updates = new ArrayList<>();
        connect(new StreamItemManager.OnStreamItemUpdatedListener() {
            @Override public void onStreamLoaded(List<StreamItem> items) {}
            @Override public void onStreamItemAdded(StreamItem item) {}
            @Override public void onStreamItemUpdated(StreamItem item) {}
            @Override public void onStreamItemRemoved(StreamItem item) {}

            @Override
            public void onStreamItemContentUpdated(StreamItemId id, android.os.Bundle content) {
                updates.add(id.getNotificationId() + " " + content.getString("progress"));
            }
        });
        NotificationUpdater updater = new NotificationUpdater(app);
        // The updater is finished before it sends anything; a later update through the same
        // updater must still reach the client.
        updater.finishNotificationUpdate();
        shadowOf(Looper.getMainLooper()).idle();

        android.os.Bundle content = new android.os.Bundle();
        content.putString("progress", "5 km");
        updater.updateNotificationContent(7, content);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[7 5 km]", updates.toString());
    }
}
