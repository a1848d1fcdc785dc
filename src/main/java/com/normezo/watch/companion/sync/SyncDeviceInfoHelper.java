package com.normezo.watch.companion.sync;

import android.content.Context;

import com.normezo.watch.companion.device.Device;
import com.normezo.watch.companion.device.DeviceManager;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Asks the current watch for its device info (SN, CPU id, model) and stores the answer.
 */
public class SyncDeviceInfoHelper extends BaseSyncHelper {

    public static final String ACTION_REQUEST = "com.normezo.watch.companion.transport.RequestDeviceInfo";
    public static final String ACTION_REPLY = "com.normezo.watch.companion.transport.DeviceInfo";

    public static SyncDeviceInfoHelper getHelper(Context context) {
        return (SyncDeviceInfoHelper) getInstance(context, Transporter.get(context, "com.normezo.watch.companion"), SyncDeviceInfoHelper.class);
    }

    @Override
    protected boolean onStart() {
        // Fails at once when there is no current watch or no transport, so no request goes out.
        final Device device = DeviceManager.getManager(mContext).getCurrentDevice();
        final Transporter transporter = mTransporter;
        if (device == null || transporter == null) {
            return false;
        }
        // One reply is enough; onStart blocks on this latch until the listener counts it down.
        final CountDownLatch done = new CountDownLatch(1);
        // The transporter may deliver other actions too, so only ACTION_REPLY is handled.
        Transporter.DataListener listener = new Transporter.DataListener() {
            @Override
            public void onDataReceived(TransportDataItem item) {
                if (!ACTION_REPLY.equals(item.getAction())) {
                    return;
                }
                DataBundle data = item.getData();
                // Each field is copied only when present, so a partial reply keeps the stored
                // values of the rest.
                if (data.getString("sn") != null) {
                    device.setSN(data.getString("sn"));
                }
                if (data.getString("cpuId") != null) {
                    device.setCpuId(data.getString("cpuId"));
                }
                if (data.getString("hmModel") != null) {
                    device.info().setNormezoModel(data.getString("hmModel"));
                }
                // The device is saved before the latch is released, so it is stored when onStart
                // returns true.
                DeviceManager.getManager(mContext).save(device);
                done.countDown();
            }
        };
        // The listener is added before the request is sent, so a fast reply cannot arrive unheard.
        transporter.addDataListener(listener);
        try {
            transporter.send(ACTION_REQUEST);
            // True only if a reply came within 30 seconds; a timeout gives false.
            return done.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers up the stack still see it.
            Thread.currentThread().interrupt();
            return false;
        } finally {
            // Always removed, on reply, timeout or interrupt, so listeners do not pile up on the
            // shared transporter.
            transporter.removeDataListener(listener);
        }
    }
}
