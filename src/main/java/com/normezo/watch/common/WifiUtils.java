/*
 * Wi-Fi helpers used by activities before network work. checkAndOpenWifi returns true only when
 * airplane mode is off and Wi-Fi is connected. Otherwise it opens the matching system screen and
 * returns false: an airplane-mode dialog in a new task, finishing the caller, or a Wi-Fi list
 * activity started for a result with the caller's request code. The other two methods query or
 * switch Wi-Fi through the platform managers.
 */
package com.normezo.watch.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

public class WifiUtils
{
    public static final String TAG = "WifiUtils";

    private static final String WIFI_ACTION_NAME = "com.normezo.watch.otawatch.wifi.WifiListActivity";

    private static final String WIFI_CLASS_NAME = "com.normezo.watch.otawatch.wifi.WifiListActivity";

    private static final String WIFI_PACKAGE_NAME = "com.normezo.watch.otawatch";

    private static final String DESTORY_BY_CONNECTED = "destroy_by_conneced_wifi";
    private static final String DESTROY_KEEP_WIFI_ON = "destroy_keep_wifi_on";

    public static boolean checkAndOpenWifi(Activity acti , int code)
    {

        // A missing setting counts as 0, meaning airplane mode is off.
        boolean isAirPlaneModeOn = Settings.Global.getInt(acti.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        if(isAirPlaneModeOn){
        	Intent intent = new Intent();
        	intent.setComponent(new ComponentName("com.normezo.watch.wearairplanemodedialog", "com.normezo.watch.wearairplanemodedialog.AirPlaneModeDialogActivity"));
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	acti.startActivity(intent);
        	// The calling activity is finished here, so the caller should not continue its own
        	// work after a false return on this path.
        	acti.finish();
             return false;
		}else if (!isWifiConnected(acti.getApplicationContext()))
        {

            Log.d(TAG, "start ConnectWifiActivity");
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(WIFI_PACKAGE_NAME,
                    WIFI_CLASS_NAME));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Two true extras are passed to the Wi-Fi list activity; the result comes back to the
            // caller's onActivityResult under the given code.
            intent.putExtra(DESTROY_KEEP_WIFI_ON, true);
            intent.putExtra(DESTORY_BY_CONNECTED, true);
            intent.setAction(WIFI_ACTION_NAME);
            acti.startActivityForResult(intent, code);
            return false;
        }
        return true;
    }

    public static void closeWifi(Context configContext)
    {
        WifiManager wm = (WifiManager) configContext.getSystemService(Context.WIFI_SERVICE);
        // Only disables Wi-Fi when it is on; otherwise does nothing.
        if (wm.isWifiEnabled())
        {
            wm.setWifiEnabled(false);
        }
    }

    public static boolean isWifiConnected(Context configContext)
    {
        // Checks only the Wi-Fi network type, so a connection over any other network still counts
        // as not connected.
        ConnectivityManager connectivityService = (ConnectivityManager) configContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityService.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo.isConnected())
        {
            return true;
        }
        return false;
    }

}
