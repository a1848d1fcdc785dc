package com.normezo.watch.companion.otaphone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.normezo.watch.companion.otaphone.InputPasswordActivity;
import com.normezo.watch.companion.wifi.AddWifiActivity;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Log;

/**
 * Listens for the watch's Wi-Fi set-up requests: "input_request" opens the password screen for the
 * given ssid, "wifi_add_item" opens the add-network screen.
 */
public class OtaService extends Service {

    private static final String TAG = "OtaService";

    private final Transporter.DataListener listener = new Transporter.DataListener() {
        @Override
        public void onDataReceived(TransportDataItem item) {
            DataBundle data = item.getData();
            // A missing bundle gives a null ssid, which is still passed to the screen.
            String ssid = data != null ? data.getString("ssid") : null;
            Log.d(TAG, "Receive : " + item.getAction() + ", " + ssid);
            // Other actions are only logged.
            if (OtaTransportCmd.CMD_INPUT_REQUEST.equals(item.getAction())) {
                open(new Intent(OtaService.this, InputPasswordActivity.class).putExtra("intent_ssid", ssid));
            } else if (OtaTransportCmd.CMD_WIFI_ADD_ITEM.equals(item.getAction())) {
                open(new Intent(OtaService.this, AddWifiActivity.class).putExtra("ssid_value", ssid));
            }
        }
    };

    private void open(Intent intent) {
        // NEW_TASK is needed to start an activity from a service. SINGLE_TOP reuses a screen
        // already on top, which then gets the new ssid through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is added in onCreate and removed in onDestroy on the shared transporter, so
        // it lives exactly as long as the service.
        OtaTransportCmd.getInstance(this).getTransporter().addDataListener(listener);
    }

    @Override
    public void onDestroy() {
        OtaTransportCmd.getInstance(this).getTransporter().removeDataListener(listener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no binder.
        return null;
    }
}
