/*
 * Persists Bluetooth connection and sync bookkeeping in the private "bleconnect" SharedPreferences
 * file, the same file CompanionVersionUtils uses. Each setter writes one key and calls commit(),
 * so the value is on disk when the setter returns. Getters fall back to "0", 0 or false when a key
 * was never written. The sport and healthy sync statuses and the recovery flag are combined by
 * checkSyncDataIsNeedSend and getSyncDataBytesArray, so callers set them first and read the
 * derived results afterwards.
 */
package com.normezo.watch.ble.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.ByteBuffer;

public class BLEDBUtils {
    private static final String HEALTHY_SYNC_STATUS = "healthy_data_sync_status";
    private static final String RECOVER_DATA_REPEAT_NEEDTO_IOS = "recover_is_need_to_ios";
    private static final String SPORT_SYNC_STATUS = "sport_data_sync_status";

    /**
     * Returns "1" once Cha9_setBondStatus has run; nothing in this class writes any other value to
     * this key.
     */
    public static String Cha9_getBondStatus(Context context) {
        return context.getSharedPreferences("bleconnect", 0).getString("ibond", "0");
    }

    public static String Cha9_getCancelStatus(Context context) {
        return context.getSharedPreferences("bleconnect", 0).getString("icancel", "0");
    }

    public static void Cha9_setBondStatus(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("bleconnect", 0).edit();
        editor.putString("ibond", "1");
        editor.commit();
    }

    public static void Cha9_setCancelStatus(Context context, String status) {
        SharedPreferences.Editor editor = context.getSharedPreferences("bleconnect", 0).edit();
        editor.putString("icancel", status);
        editor.commit();
    }

    /**
     * True only when neither stored status equals 2 and the recovery flag is set. For example,
     * sport 1, healthy 0 and flag true give true, while healthy 2 or an unset flag gives false.
     */
    public static boolean checkSyncDataIsNeedSend(Context context) {
        boolean normal = false;
        int sport = getSyncStausByKey(context, SPORT_SYNC_STATUS);
        int healthy = getSyncStausByKey(context, HEALTHY_SYNC_STATUS);
        if (!(sport == 2 || healthy == 2 || !getRevoverDataReportNeedSendStatus(context))) {
            normal = true;
        }
        return normal;
    }

    public static boolean getRevoverDataReportNeedSendStatus(Context context) {
        return context.getSharedPreferences("bleconnect", 0).getBoolean(RECOVER_DATA_REPEAT_NEEDTO_IOS, false);
    }

    // A stored status of 2 is reported as 1.
    public static String[] getSyncDataBytesArray(Context context) {
        int sport;
        int healthy;
        ByteBuffer buffer = ByteBuffer.allocate(2);
        // The result is ordered sport then healthy: stored sport 0 and healthy 2 yield {"0", "1"}.
        int sportTmp = getSyncStausByKey(context, SPORT_SYNC_STATUS);
        int healthyTmp = getSyncStausByKey(context, HEALTHY_SYNC_STATUS);
        if (healthyTmp == 2) {
            healthy = 1;
        } else {
            healthy = healthyTmp;
        }
        if (sportTmp == 2) {
            sport = 1;
        } else {
            sport = sportTmp;
        }
        String[] st = new String[2];
        st[0] = String.valueOf(sport);
        st[1] = String.valueOf(healthy);
        return st;
    }

    /**
     * Despite the parameter name this reads any int key, returning 0 when the key is absent.
     */
    public static int getSyncStausByKey(Context context, String sportSyncStatus) {
        return context.getSharedPreferences("bleconnect", 0).getInt(sportSyncStatus, 0);
    }

    public static void setHealthyDataSyncStatus(Context context, int status) {
        SharedPreferences.Editor editor = context.getSharedPreferences("bleconnect", 0).edit();
        editor.putInt(HEALTHY_SYNC_STATUS, status);
        editor.commit();
    }

    public static void setRecoverDataStatus(Context context, boolean isNeed) {
        SharedPreferences.Editor editor = context.getSharedPreferences("bleconnect", 0).edit();
        editor.putBoolean(RECOVER_DATA_REPEAT_NEEDTO_IOS, isNeed);
        editor.commit();
    }

    public static void setSportDataSyncStatus(Context context, int status) {
        SharedPreferences.Editor editor = context.getSharedPreferences("bleconnect", 0).edit();
        editor.putInt(SPORT_SYNC_STATUS, status);
        editor.commit();
    }
}
