package com.normezo.watch.companion.otaphone.service;

import android.content.Context;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Log;

/**
 * The commands the phone sends to the watch's Wi-Fi set-up, on the module
 * {@link OtaTransportManager#MODULE}. The actions are the watch's command names.
 */
public class OtaTransportCmd {

    private static final String TAG = "OtaTransportCmd";

    /**
     * The watch matches these names exactly, so any change must be made on both sides.
     */
    public static final String CMD_WIFI_PASS = "wifi_pass";
    public static final String CMD_WIFI_INPUT_CANCEL = "wifi_input_cancel";
    public static final String CMD_WIFI_ADD_CANCEL = "wifi_add_cancel";
    public static final String CMD_INPUT_REQUEST = "input_request";
    public static final String CMD_WIFI_ADD_ITEM = "wifi_add_item";

    private static OtaTransportCmd instance;

    private final Transporter transporter;

    private OtaTransportCmd(Context context) {
        transporter = Transporter.get(context, OtaTransportManager.MODULE);
        // This connects only once, when the singleton is first built.
        transporter.connectTransportService();
    }

    public static synchronized OtaTransportCmd getInstance(Context context) {
        if (instance == null) {
            instance = new OtaTransportCmd(context.getApplicationContext());
        }
        return instance;
    }

    public Transporter getTransporter() {
        return transporter;
    }

    /** The watch can be reached: the transport service is bound and the link is up. */
    public boolean isConnected() {
        return transporter.isAvailable();
    }

    /** Sends the password the user typed for the watch's network. */
    public void cmdSendPassword(String ssid, String password) {
        // The keys "ssid" and "password" are the ones the watch reads.
        DataBundle bundle = new DataBundle();
        bundle.putString("ssid", ssid);
        bundle.putString("password", password);
        send(CMD_WIFI_PASS, bundle);
    }

    public void cmdCancePasswordInput() {
        // The cancel commands carry no bundle.
        send(CMD_WIFI_INPUT_CANCEL, null);
    }

    public void cmdCancelWifiAdd() {
        send(CMD_WIFI_ADD_CANCEL, null);
    }

    private void send(String cmd, DataBundle bundle) {
        // Only the command name is logged, never the bundle with the password.
        Log.d(TAG, "Send : " + cmd);
        transporter.send(cmd, bundle);
    }
}
