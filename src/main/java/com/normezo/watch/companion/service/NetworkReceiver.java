package com.normezo.watch.companion.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.normezo.watch.companion.CompanionApplication;

/**
 * When the phone gets a network, the network-dependent syncs (AGPS, weather, token) run.
 */
public class NetworkReceiver extends BroadcastReceiver {

    public NetworkReceiver(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as offline.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // Only gaining a network is reported; losing one is ignored.
        if (info != null && info.isConnected()) {
            CompanionApplication.get().onNetworkOrChannelChanged(true);
        }
    }
}
