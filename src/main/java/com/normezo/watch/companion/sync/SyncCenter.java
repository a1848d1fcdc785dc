/*
 * Runs one sync pass between the phone and the bound watch, choosing its steps from a bit mask set
 * through types(): bit 2 syncs health data, bit 1 sport data, 4 AGPS data, 8 the assistant sync,
 * 0x20 pushes user info, time, config, token and confirmed PBs, and 0x10 refreshes weather.
 * onStart runs the selected steps in that fixed order and records the current step's type, state
 * and description in shared fields. Each change goes to registered listeners on the main thread
 * unless silent is set. Without a connected watch only the cloud helpers run and the pass reports
 * failure. Failed type bits stay readable through getLastSyncFailTypes until onRelease resets all
 * state.
 */
package com.normezo.watch.companion.sync;

import android.content.Context;
import android.support.annotation.NonNull;

import com.normezo.watch.companion.agps.AGpsSyncHelper;
import com.normezo.watch.companion.device.Device;
import com.normezo.watch.companion.device.DeviceManager;
import com.normezo.watch.companion.device.DeviceUtil;
import com.normezo.watch.companion.sport.pb.PBManager;
import com.normezo.watch.companion.weather.WeatherManager;
import com.normezo.watch.companion.weather.WeatherService;
import com.normezo.watch.dataflow.sync.SyncWatchDataHelper;
import com.normezo.watch.dataflow.sync.bean.DataType;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Box;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.Rx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SyncCenter
        extends BaseSyncHelper {
    /**
     * Negative states mark a finished step or pass and positive ones an active one; a state of 0
     * tells notifyStateChanged that there is nothing to replay.
     */
    public static final int STATE_FINISH_FAIL = -2;
    public static final int STATE_FINISH_SUCCESS = -1;
    public static final int STATE_NONE = 0;
    public static final int STATE_START = 1;
    public static final int STATE_SYNCING = 2;

    private final List<SyncListener> listeners = new ArrayList<>();
    /**
     * Requested step mask from types(); onStart reads it once into a local, and onRelease clears
     * it.
     */
    private int syncTypes;

    /**
     * Bits of the steps that failed in the last pass; the cloud-only path and onError copy the
     * whole requested mask here.
     */
    private int lastSyncFailTypes;
    private boolean silent;

    /**
     * Step currently being reported; Integer.MAX_VALUE marks the final result of the whole pass.
     */
    private int syncType;
    private int syncState;
    private String stateDescription;

    /**
     * Copies progress from the old-channel helper into the shared fields, so old-channel steps
     * reach listeners in the same form as new-channel ones.
     */
    private SyncSportHealthHelper.SyncListener helperListener = new SyncSportHealthHelper.SyncListener() {
        public void onStateChanged(int type, int state, String description) {
            SyncCenter.this.syncType = type;
            SyncCenter.this.syncState = state;
            SyncCenter.this.stateDescription = description;

            SyncCenter.this.dispatchStateChanged();
        }
    };

    public static SyncCenter getCenter(@NonNull Context context) {
        return (SyncCenter) getInstance(context, null, SyncCenter.class);
    }

    /**
     * Runs the old sport/health channel sync for the given type bits.
     */
    private static void startSportHealthOldChannel(final int types, SyncSportHealthHelper helper) {
        Log.d("SyncCenter", "Start SportHealth OldChannel Data Sync : " + Integer.toBinaryString(types));

        // Health (bit 2) runs before sport (bit 1), the same order onStart uses; types 3 runs
        // both, and other bits are ignored here.
        if ((types & 2) > 0) {
            helper.type(2).start();
        }

        if ((types & 1) > 0) {
            helper.type(1).start();
        }
    }

    /**
     * Sends START for health and then for sport, runs only the cloud helpers, then ends with
     * FINISH_FAIL; onStart sets silent around this call, so these events are logged but not
     * delivered.
     */
    private void syncCloudOnly() {
        Log.d(tag(), "WithoutDevice, Sync CloudData Only!!");

        syncType = 2;
        syncState = STATE_START;
        stateDescription = null;
        dispatchStateChanged();
        syncCloudHealthData();

        syncType = 1;
        syncState = STATE_START;
        stateDescription = null;
        dispatchStateChanged();
        syncCloudSportData();

        // The whole requested mask is recorded as failed; the cloud helpers' results are not
        // checked.
        lastSyncFailTypes = syncTypes;

        syncType = Integer.MAX_VALUE;
        syncState = STATE_FINISH_FAIL;
        stateDescription = null;

        dispatchStateChanged();

        Log.d(tag(), "WithoutDevice, Sync Result : true");
    }

    private void syncCloudHealthData() {
        SyncCloudHealthHelper.getHelper(mContext).start();
        SyncCloudHealthHRHelper.getHelper(mContext).start();
    }

    private void syncCloudSportData() {
        SyncCloudSportHelper.getHelper(mContext).start();
        SyncCloudFirstbeatHelper.getHelper(mContext).start();
        SyncCloudPBHelper.getHelper(mContext).start();
    }

    /**
     * Snapshots the listener list and the three state fields before posting, so the main-thread
     * callback sees this moment's values even after onStart moves to the next step. The log line
     * is written even when silent suppresses delivery.
     */
    private void dispatchStateChanged() {
        List<SyncListener> list = new ArrayList<>(listeners);
        int type = syncType;
        int state = syncState;
        String description = stateDescription;
        Log.d(tag(), "OnStateChanged  : <Listeners : " + list.size() + ", Type : " + Integer.toBinaryString(type) + ", State : " + state + ", Description : " + description + ">, IsSilent : " + silent);

        if (silent) {
            return;
        }

        Rx.mainThread(new Runnable() {
            public void run() {
                for (Iterator<SyncListener> iterator = list.iterator(); iterator.hasNext(); ) {
                    iterator.next().onStateChanged(type, state, description);
                }
            }
        });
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

    /**
     * Registers a late listener only if a pass has already reported a state, then re-sends the
     * current state to every listener, not just the new one; with type or state 0 the listener is
     * not registered.
     */
    public void notifyStateChanged(SyncListener listener) {
        if (syncType == 0 || syncState == 0) {
            return;
        }

        listen(listener);
        dispatchStateChanged();
    }

    /**
     * Calls only the base release, so syncTypes survives and the failed mask set here stays
     * readable; listeners are dropped after the final failure event.
     */
    protected void onError() {
        super.onRelease();

        lastSyncFailTypes = syncTypes;
        syncType = Integer.MAX_VALUE;
        syncState = STATE_FINISH_FAIL;
        stateDescription = null;
        dispatchStateChanged();
        clearListeners();
    }

    /**
     * Also zeroes lastSyncFailTypes, so getLastSyncFailTypes reads 0 after a release.
     */
    protected void onRelease() {
        super.onRelease();

        SyncSportHealthHelper.getHelper(mContext).onRelease();

        syncTypes = 0;
        lastSyncFailTypes = 0;
        clearListeners();
        syncType = 0;
        syncState = 0;
        stateDescription = null;
    }

    protected boolean onStart() {
        this.syncType = 0;
        this.syncState = STATE_NONE;
        this.stateDescription = null;
        final int types = syncTypes;

        Log.d(tag(), "SyncTypes : " + Integer.toBinaryString(types) + ", Silent : " + silent);

        // The connection check below runs only after this wait for the watch channel.
        SyncUtil.waitCurrentDeviceChannelAvailable(mContext, 5);

        boolean isDeviceConnected = DeviceManager.getManager(mContext).isBoundDeviceConnected();

        // The cloud-only run is silenced and the pass returns true, although lastSyncFailTypes
        // then holds the full mask; silent is forced back to false whatever the caller set.
        if (!isDeviceConnected) {
            silent = true;
            syncCloudOnly();
            silent = false;
            return true;
        }

        final SyncSportHealthHelper helper = SyncSportHealthHelper.getHelper(mContext);

        SyncWatchDataHelper watchDataHelper = SyncWatchDataHelper.getHelper();

        // One start request covers both health and sport; types 0b0110 (health plus AGPS) still
        // sends it because bit 2 is set.
        if (DeviceUtil.isRomSupportNewSportHealthChannel(mContext)) {
            if ((types & 2) > 0 || (types & 1) > 0) {
                watchDataHelper.requestSyncDataStart();
            }
        }

        boolean syncSuccess = true;
        int fails = 0;

        if ((types & 2) > 0) {
            this.syncType = 2;
            this.syncState = STATE_START;
            this.stateDescription = null;
            dispatchStateChanged();

            // The new channel reports START and one finish state from here; the old channel relays
            // its own states through helperListener.
            if (DeviceUtil.isRomSupportNewSportHealthChannel(mContext)) {
                boolean health = watchDataHelper.sync(DataType.HEALTH);
                this.syncState = health ? STATE_FINISH_SUCCESS : STATE_FINISH_FAIL;
                dispatchStateChanged();
                syncSuccess = health;

            } else {
                syncSuccess = helper.type(syncType).listen(helperListener).start();
            }

            // Cloud health data is pulled whatever the watch result was.
            syncCloudHealthData();
            if (!syncSuccess) {
                fails |= syncType;
                Log.d(tag(), "SyncFailTypes : " + Integer.toBinaryString(fails));
            }
        }

        if ((types & 1) > 0) {
            this.syncType = 1;
            this.syncState = STATE_START;
            this.stateDescription = null;
            dispatchStateChanged();

            boolean sport;

            if (DeviceUtil.isRomSupportNewSportHealthChannel(mContext)) {
                sport = watchDataHelper.sync(DataType.SPORT);
                Device device = DeviceManager.getManager(mContext).getCurrentDevice();
                if (device != null) {
                    if (DeviceUtil.isModelEverest(device)) {
                        // The non-short-circuit & always runs the FIRST_BEAT sync, even when the
                        // sport sync already failed.
                        sport = sport & watchDataHelper.sync(DataType.FIRST_BEAT);
                    } else if (DeviceUtil.isModelEverestS(device)) {
                        sport = sport & watchDataHelper.sync(DataType.FIRST_BEAT);
                    }
                }

                this.syncState = sport ? STATE_FINISH_SUCCESS : STATE_FINISH_FAIL;
                dispatchStateChanged();
            } else {
                sport = helper.type(syncType).listen(helperListener).start();
            }

            // Unlike health, cloud sport data is pulled only after a successful watch sport sync.
            if (sport) {
                syncCloudSportData();
            }

            if (!sport) {
                fails |= syncType;
                Log.d(tag(), "SyncFailTypes : " + Integer.toBinaryString(fails));
            }
            // Health and sport results combine by AND: health ok and sport failed gives false,
            // with fails holding bit 1.
            syncSuccess = syncSuccess & sport;
        }

        if ((types & 4) > 0) {
            this.syncType = 4;
            this.syncState = STATE_START;
            this.stateDescription = null;
            dispatchStateChanged();

            boolean success = AGpsSyncHelper.getHelper()
                    .syncAGpsToWatch(mContext, 10, true).success;

            this.syncState = success ? STATE_FINISH_SUCCESS : STATE_FINISH_FAIL;
            dispatchStateChanged();
            syncSuccess = syncSuccess & success;
            if (!success) {
                fails |= syncType;
                Log.d(tag(), "SyncFailTypes : " + Integer.toBinaryString(fails));
            }
        }

        if ((types & 8) > 0) {
            this.syncType = 8;
            this.syncState = STATE_START;
            this.stateDescription = null;
            dispatchStateChanged();

            boolean success = SyncAssistantHelper.get(mContext).start();

            this.syncState = success ? STATE_FINISH_SUCCESS : STATE_FINISH_FAIL;
            dispatchStateChanged();
            syncSuccess = syncSuccess & success;
            if (!success) {
                fails |= syncType;
                Log.d(tag(), "SyncFailTypes : " + Integer.toBinaryString(fails));
            }

        }

        // Runs only when transporter() was called, and the transporter is dropped afterwards, so
        // each pass needs it set again; these pushes change neither syncSuccess nor fails.
        if ((types & 0x20) > 0 && mTransporter != null) {
            SyncUtil.syncUserInfoToWatch(mContext, mTransporter);
            SyncUtil.syncSystemTimeToWatch(mTransporter);
            SyncUtil.syncConfigToWatch(mContext, mTransporter);
            SyncTokenHelper.syncTokenToWatch(mContext, mTransporter, false);
            SyncUtil.syncConfirmedPbToWatch(mContext, "com.normezo.watch.companion.transport.SyncFullPB", PBManager.get().getAllConfirmedPBToWatch(mContext));
            this.mTransporter = null;
        }


        // Clears saved weather except alerts before restarting the weather service; this step does
        // not affect the result either.
        if ((types & 0x10) > 0) {
            WeatherManager.getManager(mContext).cleanSavedWeatherInfoExceptAlert();
            WeatherService.start(mContext);
        }


        // The time is stored only when every selected watch step succeeded; types 0x10 alone
        // leaves syncSuccess true and still stores it.
        if (syncSuccess) {
            Box.putSyncCenterTime(System.currentTimeMillis());
        }

        lastSyncFailTypes = fails;
        syncType = Integer.MAX_VALUE;
        syncState = syncSuccess ? STATE_FINISH_SUCCESS : STATE_FINISH_FAIL;
        stateDescription = null;
        // Listeners are cleared right after the final event, so each listener must register again
        // for the next pass.
        dispatchStateChanged();
        clearListeners();
        silent = false;

        // On new-channel watches the old-channel sync then runs for the same types on an IO
        // thread; its outcome does not change the returned value.
        if (DeviceUtil.isRomSupportNewSportHealthChannel(mContext)) {
            Rx.io(new Runnable() {
                @Override
                public void run() {
                    startSportHealthOldChannel(types, helper);
                }
            }).safeSubscribe();
        }

        return syncSuccess;
    }

    public void removeListener(SyncListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Suppresses listener delivery, not logging; onStart sets it back to false when the pass ends.
     */
    public SyncCenter silent(boolean silent) {
        this.silent = silent;
        return this;
    }

    protected String tag() {
        return "SyncCenter";
    }

    public SyncCenter transporter(Transporter transporter) {
        this.mTransporter = transporter;
        return this;
    }

    public SyncCenter types(int types) {
        this.syncTypes = types;
        return this;
    }


}
