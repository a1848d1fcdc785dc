/*
 * Sends user settings, given as a JSON string, to the cloud: the string is parsed into a key-value
 * map, stored locally, posted through UserSettingsAPI, and on success marked as synced and, when a
 * transporter is given, its keys are sent to the watch. A single instance holds the application
 * context. syncToCloudAsync runs the same work on an io thread, and a syncing flag drops calls
 * that arrive while one is running.
 */
package com.normezo.watch.companion.sync;

import android.content.Context;
import android.text.TextUtils;

import com.normezo.watch.companion.cloud.api.UserSettingsAPI;
import com.normezo.watch.companion.usersettings.UserSettingsManager;
import com.normezo.watch.companion.util.KeyValueUtil;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.Rx;

import java.util.Map;

public class SyncUserSettingsHelper {

  private static SyncUserSettingsHelper instance;

  private Context context;
  private boolean syncing;

  private SyncUserSettingsHelper(Context context) {
    this.context = context;
  }

  public static SyncUserSettingsHelper getHelper(Context context) {
    if (instance == null) {
      // The application context is kept, so the Context passed in is not held by the singleton.
      instance = new SyncUserSettingsHelper(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * sync user's settings to cloud
   */
  public boolean syncToCloud(String syncJsonString) {
    return syncToCloud(syncJsonString, null);
  }

  public boolean syncToCloud(String syncJsonString, Transporter transporter) {
    Map<String, String> data = KeyValueUtil.toKeyValues(syncJsonString);
    // A string with no key-value pairs is reported as success without any local store or network
    // call.
    if (TextUtils.isEmpty(syncJsonString) || data.size() == 0) {
      Log.w("SyncHelper-UserSettings", "Sync To Cloud Success : " + syncJsonString + ", isEmpty!!");
      return true;
    }
    // Settings are stored locally before the post, so they are kept even when the post fails.
    UserSettingsManager.getManager(context).addAll(data);
    boolean success = UserSettingsAPI.postUserSettings(context, data);
    if (success) handleSyncSuccess(data, transporter);
    return success;
  }

  public void syncToCloudAsync(String syncJsonString, Transporter transporter) {
    // syncing is set in onSubscribe and cleared in onFinish; a call made in between is dropped,
    // not queued.
    if (syncing) {
      Log.w("SyncHelper-UserSettings", "Is already syncing...abort!!");
      return;
    }
    if (TextUtils.isEmpty(syncJsonString)) {
      Log.w("SyncHelper-UserSettings", "Sync To Cloud Success : true, isEmpty!!");
      return;
    }
    Rx.io(new Rx.ItemBubble() {
      @Override
      protected void onSubscribe() {
        syncing = true;
        Log.d("SyncHelper-UserSettings", "OnSubscribe To Cloud : " + syncJsonString);
      }

      @Override
      protected void onNext() {
        final boolean success = syncToCloud(syncJsonString, transporter);
        Log.d("SyncHelper-UserSettings", "Sync To Cloud Success : " + syncJsonString + " " + success);
      }

      @Override
      protected void onFinish() {
        super.onFinish();
        syncing = false;
      }
    }).safeSubscribe();
  }

  private void handleSyncSuccess(Map<String, String> data, Transporter transporter) {
    Log.d("SyncHelper-UserSettings", "OnSync To Cloud Success!!");
    UserSettingsManager.getManager(context).updateToSynced(data);
    if (transporter == null) return;
    final DataBundle filter = new DataBundle();
    // The keys are sent to the watch in the map's iteration order, as the "Keys" array of the
    // finish message.
    if (data.size() > 0) {
      String[] keys = new String[data.size()];
      int index = 0;
      for (String key : data.keySet()) {
        keys[index] = key;
        index++;
      }
      filter.putStringArray("Keys", keys);
      transporter.send("com.normezo.watch.companion.transport.SyncUserSettingsFinish", filter);
    }
  }
}
