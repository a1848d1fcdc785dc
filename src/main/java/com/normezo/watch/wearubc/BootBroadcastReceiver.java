/*
 * Starts UbcService when the device finishes booting, passing "is_system_boot" as true so the
 * service can tell a boot start from other starts. A null intent or any other action is logged or
 * ignored without starting anything.
 */
package com.normezo.watch.wearubc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootBroadcastReceiver extends BroadcastReceiver {
	public static final String TAG = "HmBootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (GlobalConfig.DEBUG) Log.d(TAG, "receive intent:" + intent);
        
        if(intent == null){
        	Log.e(TAG, "receive null intent");
        	return;
        }
        
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
        	Intent serviceIntent = new Intent(context,UbcService.class);        	
        	serviceIntent.putExtra("is_system_boot", true);
        	context.startService(serviceIntent);
        	if (GlobalConfig.DEBUG) Log.d(TAG, "ubc sync service started~");
        }
    }

}
