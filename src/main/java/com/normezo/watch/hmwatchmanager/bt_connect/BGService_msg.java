package com.normezo.watch.hmwatchmanager.bt_connect;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.normezo.watch.transport.Transporter;

/**
 * The background service that keeps the companion running, so the watch's messages on the
 * companion module keep arriving while no screen is open. It is restarted when killed.
 */
public class BGService_msg extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command, so repeated starts call connectTransportService again.
        Transporter.get(this, "com.normezo.watch.companion").connectTransportService();
        // START_STICKY has the system restart the service after it is killed. The intent, which
        // may then be null, is not read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
