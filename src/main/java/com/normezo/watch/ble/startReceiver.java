/*
 * Reacts to broadcasts that start or stop the BLE link, unbind the watch, or report the Bluetooth
 * adapter state. Start and stop both send a startService intent with key_ble_set_status set to 1
 * or 0 to a fixed service package, and each returns early when BLEDataTransfor.isActive() already
 * matches the wanted state. While the "iInit" flag in the "bleconnect" preferences is not "1", a
 * STATE_ON turns Bluetooth off, sets the flag, and starts a WaitTask that turns Bluetooth back on
 * two seconds later; the next STATE_ON then passes the flag check and starts the service. The
 * context of the latest broadcast sits in a static field that the helpers and the task share.
 */
package com.normezo.watch.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.normezo.watch.ble.model.BlackListItem;
import com.normezo.watch.ble.trasnfer.BLEDataTransfor;
import com.normezo.watch.utils.Utils;

import java.util.ArrayList;

public class startReceiver extends BroadcastReceiver {
    public static final String CONN_TYPE = "com.normezo.watch.extra.conn.type";
    public static String TAG = "bt-tag_startReceiver";
    public static int WAITTask_START = 0;
    public static int WAITTask_FAKE_BOOT = 1;
    /**
     * Static so that WaitTask, which finishes after onReceive has returned, still has a context to
     * use; each broadcast overwrites it.
     */
    private static Context mCon;

    public String getInitStatus() {
        SharedPreferences mPreferences = mCon.getSharedPreferences("bleconnect", Context.MODE_PRIVATE);
        // Defaults to "0" when the key has never been written, and onReceive treats that as a
        // first run.
        String i = mPreferences.getString("iInit", "0");
        return i;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mCon = context;
        String bootAction = intent.getAction();

        Log.w(TAG, bootAction);
        // Actions are compared ignoring case.
        if (bootAction.equalsIgnoreCase("android.normezo.ble.stop_service")) {
            Log.d(TAG, "ble-lib.startReceiver receive ACTION_NORMEZO_BLE_STOP");
            stop_service();
        } else if (bootAction.equalsIgnoreCase("action.normezo.ble.notitest")) {
            // test action, nothing to do
        } else if (bootAction.equalsIgnoreCase("com.normezo.watch.action.normezo_unbind")) {
            SharedPreferences mPreferences = mCon.getSharedPreferences("bleconnect", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorHR = mPreferences.edit();
            // After the bound address is overwritten and every blacklist row is deleted, an
            // "unbind" command is broadcast in the "cmds" list.
            editorHR.putString("bindaddress", "openbluetooth");
            editorHR.commit();
            dbOp.getInstance(mCon).getDaoSession().deleteAll(BlackListItem.class);
            ArrayList<String> cmds = new ArrayList<String>();
            cmds.add("unbind");
            Intent sendintent = new Intent("com.normezo.watch.datasend_ios_mywatch");
            sendintent.putStringArrayListExtra("cmds", cmds);
            mCon.sendBroadcast(sendintent);
        } else if (bootAction.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED") ||
                bootAction.equalsIgnoreCase("android.normezo.ble.fake.BOOT_COMPLETED")) {
            // nothing to do on boot
        } else if (bootAction.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            Log.v(TAG, "bluetooth state: " + blueState);
            if (BluetoothAdapter.STATE_ON == blueState) {
                String initStatus = getInitStatus();
                String mConnType = Settings.System.getString(mCon.getContentResolver(), CONN_TYPE);

                // Any value other than "1" counts as a first run. The return skips start_service
                // here; the STATE_ON that follows WaitTask's re-enable comes back through this
                // path with the flag set.
                if (!initStatus.equalsIgnoreCase("1")) {
                    // first run: switch Bluetooth off and back on after a short delay
                    BluetoothAdapter.getDefaultAdapter().disable();
                    setInitStatus();
                    new WaitTask(WAITTask_START).execute("wait");
                    return;
                }

                // For "IWOP", nothing starts while a device is bound; when none is bound, the
                // setting is switched to "BLE" and the service starts. A null or any other value
                // goes straight to start_service.
                if (mConnType != null && mConnType.equalsIgnoreCase("IWOP")) {
                    if (Utils.isDeviceBound(mCon)) {
                        return;
                    } else {
                        Settings.System.putString(mCon.getContentResolver(), CONN_TYPE, "BLE");
                    }
                }
                Log.d(TAG, "ble-lib.startReceiver receive BluetoothAdapter.ACTION_STATE_CHANGED  STATE_ON");
                start_service();
            } else if ((BluetoothAdapter.STATE_OFF == blueState) && getInitStatus().equalsIgnoreCase("1")) {
                Log.d(TAG, "ble-lib.startReceiver receive BluetoothAdapter.ACTION_STATE_CHANGED STATE_OFF");
                stop_service();
            }
        } else if (bootAction.equalsIgnoreCase(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)) {
            int scanmode = intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE, BluetoothAdapter.ERROR);
            Log.v(TAG, "bluetooth scanmode: " + scanmode);
        } else if (bootAction.equalsIgnoreCase("action.normezo.ble.start")) {
            Log.d(TAG, "ble-lib.startReceiver receive ACTION_NORMEZO_BLE_START");
            start_service();
        }

    }

    public void setInitStatus() {
        Log.v(TAG, "setInitStatus");
        SharedPreferences mPreferences = mCon.getSharedPreferences("bleconnect", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorHR = mPreferences.edit();
        editorHR.putString("iInit", "1");
        editorHR.commit();
    }

    void start_service() {
        if (BLEDataTransfor.isActive())
            return;

        Log.d(TAG, "ble-lib.startReceiver.start_service()");
        Settings.System.putInt(mCon.getContentResolver(),
                "com.normezo.watch.extra.conn.ctrl", 0);
        Settings.System.putInt(mCon.getContentResolver(),
                "com.normezo.watch.extra.conn.ancs", 0);
        Intent intentbleservice = new Intent("action.normezo.ble.set_status");
        // setPackage limits the intent to that one package.
        intentbleservice.setPackage("com.normezo.watch.wearservices");
        intentbleservice.putExtra("key_ble_set_status", 1);
        mCon.startService(intentbleservice);

    }

    void stop_service() {
        if (!BLEDataTransfor.isActive())
            return;

        Log.d(TAG, "##################################pkgName = " + mCon.getPackageName() + " applcationPkgName "
                + mCon.getApplicationContext().getPackageName());
        Log.d(TAG, "ble-lib.startReceiver.stop_service()");
        Intent intentbleservice = new Intent("action.normezo.ble.set_status");
        intentbleservice.setPackage("com.normezo.watch.wearservices");
        intentbleservice.putExtra("key_ble_set_status", 0);
        mCon.startService(intentbleservice);
    }

    class WaitTask extends AsyncTask<String, Void, Integer> {

        /**
         * Holds -1 until the constructor sets WAITTask_START or WAITTask_FAKE_BOOT.
         */
        public int mTaskType = -1;

        WaitTask(int type) {
            super();
            mTaskType = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... urls) {
            try {
                // Runs off the main thread. An interruption is only printed and the task still
                // returns 1, so onPostExecute runs either way.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer size) {
            // Runs on the main thread after the 2000 ms wait. WAITTask_START re-enables Bluetooth,
            // and WAITTask_FAKE_BOOT sends the fake boot action, which onReceive handles with no
            // effect.
            super.onPostExecute(size);
            Log.v(TAG, "WaitTask: " + mTaskType);
            if (mTaskType == WAITTask_START) {
                BluetoothAdapter.getDefaultAdapter().enable();
            } else if (mTaskType == WAITTask_FAKE_BOOT) {
                mCon.sendBroadcast(new Intent("android.normezo.ble.fake.BOOT_COMPLETED"));
            }
        }
    }
}
