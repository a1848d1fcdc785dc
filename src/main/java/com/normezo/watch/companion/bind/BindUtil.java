package com.normezo.watch.companion.bind;

import android.content.Context;
import android.text.TextUtils;

import com.normezo.watch.companion.CompanionApplication;
import com.normezo.watch.companion.cloud.Cloud;
import com.normezo.watch.companion.cloud.CloudClient;
import com.normezo.watch.companion.device.Device;
import com.normezo.watch.companion.device.DeviceManager;
import com.normezo.watch.companion.event.DeviceUnboundEvent;
import com.normezo.watch.companion.initial.InitialState;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.Rx;
import com.normezo.watch.util.RxBus;

import okhttp3.Response;

/**
 * Binding and unbinding watches: the link, the stored device and the user's devices in the cloud.
 */
public class BindUtil {

    private static final String TAG = "BindUtil";

    /**
     * Unbinds the watch: its link is closed, it is removed from DeviceManager and
     * DeviceUnboundEvent is posted; the cloud is told when a user is signed in.
     */
    public static void unbindDeviceWithCloud(final Context context, String address) {
        DeviceManager manager = DeviceManager.getManager(context);
        Device device = manager.find(address);
        if (device == null) {
            Log.w(TAG, "Unbind : unknown device " + address);
            return;
        }
        // Compared before the device leaves the manager, so the event reports whether it was the
        // current watch at unbind.
        boolean active = device == manager.getCurrentDevice();
        CompanionApplication.get().mConnection.unbind(address);
        manager.remove(device);
        // May be null or empty for a watch that never reported its CPU id; the event is still
        // posted, but the cloud is not told.
        final String did = device.getCpuId();
        RxBus.get().post(new DeviceUnboundEvent(did, address, active));
        final String uid = Cloud.getUID();
        // Without a signed-in user or a CPU id only the local unbind happens.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(did)) {
            // The request runs off the calling thread. A failure is only logged, and the local
            // unbind is not undone.
            Rx.ioDirect(new Runnable() {
                @Override
                public void run() {
                    try {
                        Response response = CloudClient.doRequest(context, CloudClient.newDelete(Cloud.urlDeviceBindAPI(uid, did)));
                        Log.d(TAG, "Unbind with cloud : " + did + ", " + response.code());
                    } catch (java.io.IOException e) {
                        Log.w(TAG, "Unbind with cloud failed : " + did, e);
                    }
                }
            });
        }
    }

    /** A binding that did not finish before the app stopped is dropped: its link is closed. */
    public static void unbindUnfinishedDevice(Context context) {
        String address = InitialState.BindingState.sDevice;
        if (address == null) {
            return;
        }
        // A watch that reached DeviceManager finished binding and keeps its link.
        if (DeviceManager.getManager(context).find(address) == null) {
            Log.d(TAG, "Unbind unfinished : " + address);
            CompanionApplication.get().mConnection.unbind(address);
        }
        // Cleared in both cases, so isBinding() is false afterwards.
        InitialState.BindingState.sDevice = null;
    }

    /** Bonds the link to the current watch, so it connects when in reach. */
    public static void connectCurrentDevice(Context context) {
        Device device = DeviceManager.getManager(context).getCurrentDevice();
        if (device != null) {
            // Whether bind() took is only logged; nothing retries here.
            boolean bound = CompanionApplication.get().mConnection.bind(device.address());
            Log.d(TAG, "Connect current : " + device.address() + ", " + bound);
        }
    }
}
