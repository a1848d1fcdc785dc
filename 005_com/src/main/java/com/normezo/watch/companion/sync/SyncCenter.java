/*
 * Runs one sync pass between the app, the bound watch and the cloud, choosing steps from the bit
 * mask given to types(): bit 2 health, bit 1 sport, 4 AGPS, 8 assistant, 0x20 user info, time and
 * token, and 0x10 weather. types(), silent() and transporter() are chained setters whose values
 * onStart() reads, so they should be set before the pass runs. Each step writes currentType,
 * currentState and currentDescription, and dispatchStateChanged() posts a snapshot of them to
 * registered listeners on the main thread. When the bound watch is not connected, only cloud data
 * is synced. The mask of failed steps stays readable through getLastSyncFailTypes() until
 * onRelease().
 */
package com.normezo.watch.companion.sync;

import android.content.Context;
import android.support.annotation.NonNull;

import com.normezo.watch.companion.agps.AGpsSyncHelper;
import com.normezo.watch.companion.device.Device;
import com.normezo.watch.companion.device.DeviceManager;
import com.normezo.watch.companion.device.DeviceUtil;
import com.normezo.watch.companion.weather.WeatherManager;
import com.normezo.watch.companion.weather.WeatherService;
import com.normezo.watch.dataflow.sync.SyncWatchDataHelper;
import com.normezo.watch.dataflow.sync.bean.DataType;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Box;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.Rx;

import java.util.ArrayList;
import java.util.List;

public class SyncCenter extends BaseSyncHelper {

  /**
   * Progress states count up from STATE_START, while the two finish states are negative so they
   * cannot collide with any progress value.
   */
  public static final int STATE_NONE = 0;
  public static final int STATE_START = STATE_NONE + 1;
  public static final int STATE_SYNCING = STATE_START + 1;
  public static final int STATE_FINISH_SUCCESS = -1;
  public static final int STATE_FINISH_FAIL = -2;

  /**
   * Used only on the old channel: turns the helper's callbacks into currentState and ignores their
   * type argument, because onStart() sets currentType before starting the helper.
   */
  private SyncSportHealthHelper.SyncListener syncListener = new SyncSportHealthHelper.SyncListener() {
    @Override
    public void onSyncStart(int type) {
      currentState = STATE_START;
      dispatchStateChanged();
    }

    @Override
    public void onSyncProgress(int type, int progress) {
      // Progress is shifted by one, so progress 0 reports 1 (equal to STATE_START) and progress 1
      // reports 2 (equal to STATE_SYNCING).
      currentState = progress + 1;
      dispatchStateChanged();
    }

    @Override
    public void onSyncFinish(int type, boolean success) {
      currentState = success ? STATE_FINISH_SUCCESS : STATE_FINISH_FAIL;
      dispatchStateChanged();
    }
  };

  /**
   * Guarded by synchronizing on the list itself in listen, removeListener and clearListeners.
   */
  private final List<SyncListener> listeners = new ArrayList<>();

  private int currentType = 0;
  private int currentState = 0;
  private String currentDescription = null;

  private int syncTypes;
  /**
   * Bits of the steps that failed in the last pass, in the same encoding as syncTypes.
   */
  private int lastSyncFailTypes = 0;
  private boolean silent;

  public static SyncCenter getCenter(@NonNull Context context) {
    return (SyncCenter) obtain(context, null, SyncCenter.class);
  }

  @Override
  protected String tag() {
    return "SyncCenter";
  }

  @Override
  protected boolean onStart() {
    this.currentType = 0;
    this.currentState = 0;
    this.currentDescription = null;

    // Local copy, so the background task at the end captures the mask of this pass even if
    // onRelease() later zeroes the field.
    final int syncTypes = this.syncTypes;
    Log.d("SyncCenter", "SyncTypes : " + Integer.toBinaryString(syncTypes) + ", Silent : " + silent);
    SyncUtil.waitCurrentDeviceChannelAvailable(mContext, 5);
    DeviceManager manager = DeviceManager.getManager(mContext);
    if (!manager.isBoundDeviceConnected()) {
      // Forced silent, so listeners receive nothing from the cloud-only pass; the pass still
      // returns true while lastSyncFailTypes marks every requested type as failed.
      silent = true;
      syncCloudDataOnly();
      silent = false;
      return true;
    }

    boolean success = true;
    int failTypes = 0;
    final SyncSportHealthHelper helper = SyncSportHealthHelper.getHelper(mContext);
    final SyncWatchDataHelper newHelper = SyncWatchDataHelper.getHelper();

    // 如果需要与手表端进行数据同步，通知watch加快标志位
    if (DeviceUtil.isRomSupportNewSportHealthChannel(mContext)) {
      // The watch is notified only when a health or sport exchange is requested and the new
      // channel is supported.
      if ((syncTypes & 2) > 0 || (syncTypes & 1) > 0) {
        newHelper.requestSyncDataStart();
      }
    }
    // 与手表端进行健康数据同步
    if ((syncTypes & 2) > 0) {
      currentType = 2;
      currentState = STATE_START;
      currentDescription = null;
      dispatchStateChanged();

      // On the new channel the finish state is dispatched here; on the old channel syncListener
      // dispatches it from the helper's callbacks.
      if (DeviceUtil.isRomSupportNewSportHealthChannel(mContext)) {
        boolean syncSuccess = newHelper.sync(DataType.HEALTH);
        currentState = syncSuccess ? STATE_FINISH_SUCCESS : STATE_FINISH_FAIL;
        dispatchStateChanged();
        success &= syncSuccess;
      } else {
        success &= helper.type(currentType).listen(syncListener).start();
      }
      // Cloud health sync runs whatever the watch result, unlike sport data, which goes to the
      // cloud only after a successful watch exchange.
      syncCloudHealthData();
      if (!success) {
        failTypes |= currentType;
        Log.d("SyncCenter", "SyncFailTypes : " + Integer.toBinaryString(failTypes));
      }
    }
    // 与手表端进行运动数据同步
    if ((syncTypes & 1) > 0) {
      currentType = 1;
      currentState = STATE_START;
      currentDescription = null;
      dispatchStateChanged();

      boolean syncSuccess;
      if (DeviceUtil.isRomSupportNewSportHealthChannel(mContext)) {
        syncSuccess = newHelper.sync(DataType.SPORT);
        Device device = DeviceManager.getManager(mContext).getCurrentDevice();
        if (device != null) {
          // Both watch models also pull FIRST_BEAT data, and its result is ANDed into the sport
          // result.
          if (DeviceUtil.isModelEverest(device)) {
            syncSuccess &= newHelper.sync(DataType.FIRST_BEAT);
          } else if (DeviceUtil.isModelEverestS(device)) {
            syncSuccess &= newHelper.sync(DataType.FIRST_BEAT);
          }
        }
        currentState = syncSuccess ? STATE_FINISH_SUCCESS : STATE_FINISH_FAIL;
        dispatchStateChanged();
      } else {
        syncSuccess = helper.type(currentType).listen(syncListener).start();
      }
      if (syncSuccess) {
        syncCloudSportData();
      }
      success &= syncSuccess;
      if (!syncSuccess) {
        failTypes |= currentType;
        Log.d("SyncCenter", "SyncFailTypes : " + Integer.toBinaryString(failTypes));
      }
    }
    // AGPS数据同步到手表
    if ((syncTypes & 4) > 0) {
      currentType = 4;
      currentState = STATE_START;
      currentDescription = null;
      dispatchStateChanged();
      boolean agpsSuccess = AGpsSyncHelper.getHelper().syncAGpsToWatch(mContext, 10, true).success;
      currentState = agpsSuccess ? STATE_FINISH_SUCCESS : STATE_FINISH_FAIL;
      dispatchStateChanged();
      success &= agpsSuccess;
      if (!agpsSuccess) {
        failTypes |= currentType;
        Log.d("SyncCenter", "SyncFailTypes : " + Integer.toBinaryString(failTypes));
      }
    }
    // 助手数据同步
    if ((syncTypes & 8) > 0) {
      currentType = 8;
      currentState = STATE_START;
      currentDescription = null;
      dispatchStateChanged();
      boolean syncSuccess = SyncAssistantHelper.get(mContext).start();
      currentState = syncSuccess ? STATE_FINISH_SUCCESS : STATE_FINISH_FAIL;
      dispatchStateChanged();
      success &= syncSuccess;
      if (!syncSuccess) {
        failTypes |= currentType;
        Log.d("SyncCenter", "SyncFailTypes : " + Integer.toBinaryString(failTypes));
      }
    }

    // 同步用户信息、系统时间及Token到手表
    if ((syncTypes & 0x20) > 0 && mTransporter != null) {
      SyncUtil.syncUserInfoToWatch(mContext, mTransporter);
      SyncUtil.syncSystemTimeToWatch(mTransporter);
      SyncUtil.syncAppTypeToWatch(mContext, mTransporter);
      SyncTokenHelper.syncTokenToWatch(mContext, mTransporter, false);
      mTransporter = null;
    }
    // 刷新天气
    if ((syncTypes & 0x10) > 0) {
      // Weather refresh does not affect success or failTypes.
      WeatherManager.getManager(mContext).cleanSavedWeatherInfoExceptAlert();
      WeatherService.start(mContext);
    }

    // The sync time is stored only when every watch-side step succeeded.
    if (success) {
      Box.putSyncCenterTime(System.currentTimeMillis());
    }

    lastSyncFailTypes = failTypes;
    // Integer.MAX_VALUE marks the end of the whole pass, distinct from any single type bit.
    currentType = Integer.MAX_VALUE;
    currentState = success ? STATE_FINISH_SUCCESS : STATE_FINISH_FAIL;
    currentDescription = null;
    dispatchStateChanged();
    // Listeners are cleared after the final dispatch; the posted task already holds its own copy,
    // so they still receive the final state.
    clearListeners();
    silent = false;

    if (DeviceUtil.isRomSupportNewSportHealthChannel(mContext)) {
      // Health and sport are then run again through the old channel on an io thread, and their
      // results are neither reported nor counted.
      Rx.io(() -> startOldChannelSportSync(syncTypes, helper)).safeSubscribe();
    }
    return success;
  }

  /**
   * Marks every requested type as failed and sends a final STATE_FINISH_FAIL before dropping
   * listeners.
   */
  @Override
  protected void onError() {
    super.onRelease();

    lastSyncFailTypes = syncTypes;
    currentType = Integer.MAX_VALUE;
    currentState = STATE_FINISH_FAIL;
    currentDescription = null;
    dispatchStateChanged();
    clearListeners();
  }

  /**
   * Resets the mask, the fail bits and the current state, so getLastSyncFailTypes() returns 0 and
   * notifyStateChanged() does nothing until the next pass.
   */
  @Override
  protected void onRelease() {
    super.onRelease();

    final SyncSportHealthHelper helper = SyncSportHealthHelper.getHelper(mContext);
    helper.onRelease();

    syncTypes = 0;
    lastSyncFailTypes = 0;
    clearListeners();

    currentType = 0;
    currentState = 0;
    currentDescription = null;
  }

  /**
   * 没有手表连接的情况下，仅做云端同步
   */
  private void syncCloudDataOnly() {
    Log.d("SyncCenter", "WithoutDevice, Sync CloudData Only!!");
    currentType = 2;
    currentState = STATE_START;
    currentDescription = null;
    dispatchStateChanged();
    syncCloudHealthData();
    currentType = 1;
    currentState = STATE_START;
    currentDescription = null;
    dispatchStateChanged();
    syncCloudSportData();
    lastSyncFailTypes = syncTypes;
    currentType = Integer.MAX_VALUE;
    currentState = STATE_FINISH_FAIL;
    currentDescription = null;
    dispatchStateChanged();
    final boolean success = true;
    Log.d("SyncCenter", "WithoutDevice, Sync Result : " + success);
  }

  /**
   * 通过旧通道与手表端同步运动健康数据
   */
  private static void startOldChannelSportSync(int types, SyncSportHealthHelper helper) {
    Log.d("SyncCenter", "Start SportHealth OldChannel Data Sync : " + Integer.toBinaryString(types));
    if ((types & 2) > 0) {
      helper.type(2).start();
    }
    if ((types & 1) > 0) {
      helper.type(1).start();
    }
  }

  /**
   * 健康数据云端同步
   */
  private void syncCloudHealthData() {
    SyncCloudHealthHelper.getHelper(mContext).start();
    SyncCloudHealthHRHelper.getHelper(mContext).start();
  }

  /**
   * 运动数据云端同步
   */
  private void syncCloudSportData() {
    SyncCloudSportHelper.getHelper(mContext).start();
    SyncCloudFirstbeatHelper.getHelper(mContext).start();
    SyncCloudPBHelper.getHelper(mContext).start();
  }

  public void clearListeners() {
    synchronized (listeners) {
      listeners.clear();
    }
  }

  public int getLastSyncFailTypes() {
    return lastSyncFailTypes;
  }

  public SyncCenter listen(@NonNull SyncListener listener) {
    synchronized (listeners) {
      if (!listeners.contains(listener)) {
        listeners.add(listener);
      }
    }
    return this;
  }

  public void notifyStateChanged(SyncListener listener) {
    // A listener is registered only after a pass has produced a state; for example, after a
    // finished pass type is Integer.MAX_VALUE and state is -1, so the final result is replayed to
    // it.
    if (currentType == 0 || currentState == 0) return;
    listen(listener);
    dispatchStateChanged();
  }

  private void dispatchStateChanged() {
    // The list and field values are copied first, because later steps overwrite the fields and the
    // list may change before the posted task runs on the main thread.
    List<SyncListener> listeners = new ArrayList<>(this.listeners);

    final int type = currentType;
    final int state = currentState;
    final String description = currentDescription;
    Log.d("SyncCenter", "OnStateChanged  : <Listeners : " + listeners.size() + ", Type : " + Integer.toBinaryString(type) +
            ", State : " + state + ", Description : " + description + ">, IsSilent : " + silent);
    // Silent mode still logs but skips delivery to listeners.
    if (silent) return;
    Rx.mainThread(() -> {
      for (SyncListener listener : listeners) {
        listener.onSyncStateChanged(type, state, description);
      }
    });
  }

  public void removeListener(SyncListener listener) {
    synchronized (listeners) {
      listeners.remove(listener);
    }
  }

  public SyncCenter silent(boolean silent) {
    this.silent = silent;
    return this;
  }

  public SyncCenter transporter(Transporter transporter) {
    mTransporter = transporter;
    return this;
  }

  public SyncCenter types(int types) {
    syncTypes = types;
    return this;
  }
}
