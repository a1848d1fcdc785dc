/*
 * Turns system and app broadcasts into calls on one shared SyncPolicy. A trigger action requests a
 * manual sync, power connected requests a charging sync, and the data-ready action marks data
 * ready, which restarts the interval timer. A connection change reads system settings to tell
 * connect from disconnect. A disconnect stops the interval timer, while a connect tries a
 * device-connected sync and then restarts the timer. Its only constructor takes the policy, so it
 * is created and registered from code rather than instantiated by the system.
 */
package com.normezo.watch.wearubc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

/**
 *
 * as a trigger to trigger the sync action.
 *
 */
public class SyncTrigger extends BroadcastReceiver {

    private boolean              DEBUG = GlobalConfig.DEBUG;
    private String               TAG   = "HmSyncTriggerReceiver";

    /**
     * as an brodcast to trigger the sync action. if receive this intent , the
     * ubc manager will start a sync action.
     */
    public static final String   ACTION_SYNC_TRIGGER                     = "com.normezo.watch.wearubc.triggerSync";

    public static final String   ACTION_DEVICE_CONNECTION_CHANGED        = "com.normezo.watch.action.DEVICE_CONNECTION_CHANGED";
    public static final String   ACTION_DEVICE_CONNECTION_CHANGED_IOS        = "com.normezo.watch.action.DEVICE_CONNECTION_CHANGED_IOS";
    /**
     * Settings.System keys that hold integer flags, read here with a default of 0 and also read by
     * SyncPolicy.
     */
    public static final String   EXTRA_DEVICE_CONNECTION_STATUS          = "com.normezo.watch.extra.DEVICE_CONNECTION_STATUS";
    public static final String   CONN_ANCS                = "com.normezo.watch.extra.conn.ancs";
    public static final String   LOG_STATUS                         = "com.normezo.watch.extra.log_status";

    private SyncPolicy           mSyncPolicy;

    public SyncTrigger(SyncPolicy policy) {
        // Every branch of onReceive calls into the policy, so a null policy is rejected up front.
        if (policy == null) {
            throw new IllegalArgumentException("policy is null");
        }
        this.mSyncPolicy = policy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each comparison calls equals on the constant, so a null action matches no branch and the
        // broadcast is ignored.
        final String action = intent.getAction();

        if (DEBUG) {
            Log.d(TAG, "receive trigger action:" + action);
        }

        if (ACTION_SYNC_TRIGGER.equals(action)) {
            mSyncPolicy.sync(SyncPolicy.FACTOR_MANUAL);
        } else if (ACTION_DEVICE_CONNECTION_CHANGED.equals(action) || ACTION_DEVICE_CONNECTION_CHANGED_IOS.equals(action)) {
            if (DEBUG) {
                Log.d(TAG, "receive device connect intent");
            }

            // Treated as disconnected when the main status is 0 or less and either the ANCS or the
            // log flag is 0 or less; e.g. status 0, ANCS 1, log 1 takes the connected branch.
            if (Settings.System.getInt(context.getContentResolver(), EXTRA_DEVICE_CONNECTION_STATUS, 0) <= 0 && (Settings.System
                    .getInt(context.getContentResolver(), CONN_ANCS, 0) <= 0
                    ||  Settings.System.getInt(context.getContentResolver(), LOG_STATUS, 0) <= 0)
                 )  {
                if (DEBUG) {
                    Log.d(TAG, "receive device disconnected intent");
                }
                this.mSyncPolicy.stopIntervalSync();
            } else {
                // Syncs right away on connection if the policy has the device-connected bit, then
                // restarts the periodic timer the disconnect path stopped.
                this.mSyncPolicy.sync(SyncPolicy.FACTOR_DEVICE_CONNECTED);
                this.mSyncPolicy.startIntervalSync();
            }
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            // The default mask includes the charging bit, so plugging in power can sync when
            // connected with data ready.
            this.mSyncPolicy.sync(SyncPolicy.FACTOR_CHARGING);
        } else if ("com.normezo.watch.action.HAS_READY_TO_SYNC_DATA".equals(action)) {
            // Setting the flag also restarts the interval timer if the mask allows it.
            this.mSyncPolicy.setHasDataReadyToSync(true);
        } else if ("com.normezo.watch.action.DEVICE_CONNECTION_CHANGED_IOS".equals(action)) {
            // ios直连的wearcompanion会通知蓝牙的连接状态.
            if (intent.getBooleanExtra(SyncPolicy.CONN_BLE_CTRL, false)) {
                mSyncPolicy.sync(SyncPolicy.FACTOR_DEVICE_CONNECTED);
            }
        }

    }

}
