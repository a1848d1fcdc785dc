/*
 * Decides when to ask an ISync callback to start a sync. It combines a bitmask of enabled
 * triggers, the companion connection state read from system settings, and a data-ready flag.
 * Triggers enter through sync(factor) from three places: a self-rescheduling Handler message for
 * the interval, setItemCommitCountLocked once enough items have been committed, and outside
 * callers such as the broadcast receiver. A sync runs only when all three conditions hold.
 * Otherwise an interval trigger stops the periodic timer, which setHasDataReadyToSync(true) or
 * startIntervalSync can re-arm. The Handler is created on the constructing thread's Looper, so
 * interval callbacks run on that thread.
 */
package com.normezo.watch.wearubc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import java.io.PrintWriter;

/**
 *
 * contains policy which are used to control the sync behaviours.
 *
 */
class SyncPolicy {
    public static final String ACTION_NORMEZO_DATASEND_IOS_DIRECT8 = "com.normezo.watch.datasend_ios_direct8";

    /**
     * Each FACTOR_* value uses the same bit as its POLICY_SYNC_* counterpart, so a factor can be
     * ANDed straight against the mask; for example, FACTOR_CHARGING (4) matches
     * POLICY_SYNC_WHEN_CHARGING (4).
     */
    public static final int    FACTOR_UNKNOW                = 0x0000;
    public static final int    FACTOR_MANUAL                = 0x0001 << 0;
    public static final int    FACTOR_WAKEUP                = 0x0001 << 1;
    public static final int    FACTOR_CHARGING              = 0x0001 << 2;
    public static final int    FACTOR_INTERVAL              = 0x0001 << 3;
    public static final int    FACTOR_ACHEIVE_AMOUNT        = 0x0001 << 4;
    public static final int    FACTOR_DEVICE_CONNECTED      = 0x0001 << 5;

    public static final String CONN_BLE_CTRL                = "com.normezo.watch.extra.conn.ctrl";

    /**
     * Has the same value as UbcDataManager.SYNC_PRIOR_DEFAULT and is what triggerSync receives as
     * its priority.
     */
    public static final int DEFAULT_SYNC_PRIOR = -1;

    /**
     * sync on a manual trigger request.
     */
    public static final int POLICY_SYNC_MANUAL            = 0x0001 << 0;
    /**
     * sync when the device wakes up.
     */
    public static final int POLICY_SYNC_WHEN_WAKEUP       = 0x0001 << 1;
    /**
     * sync when device in charging state.
     */
    public static final int POLICY_SYNC_WHEN_CHARGING     = 0x0001 << 2;
    /**
     * sync when reach the interval.
     */
    public static final int POLICY_SYNC_INTERVAL          = 0x0001 << 3;
    /**
     * sync after data acheive the count threshold.
     */
    public static final int POLICY_SYNC_ACHEIVE_AMOUNT    = 0x0001 << 4;
    /**
     * attemp sync when device is connected with wearcomapnion.
     */
    public static final int POLICY_SYNC_DEVICE_CONNECTED  = 0x0001 << 5;
    /**
     * mask code of the default policy.
     */
    public static final int POLICY_SYNC_DEFAULT           = 0;

    /**
     * call back when ready to sync the datas.
     */
    public interface ISync {
        /**
         * With the current adjustSyncParams, sessionCount is always 50 and priority is always -1.
         */
        public void triggerSync(int sessionCount, int priority);
    }

    private static final boolean DEBUG                              = GlobalConfig.DEBUG;
    private static final String  TAG                                = "HmUbcSyncPolicy";
    private static final int DEFAULT_SYNC_ITEM_COUNT_PER_SESSION = 50;
    private static final int     MSG_SYNC_INTERVAL                 = 0;
    /**
     * Set once at class load: 10,000 ms when DEBUG is on and 60,000 ms otherwise, used as the
     * sendMessageDelayed delay.
     */
    private static final int     DEFAULT_SYNC_INTERVAL;

    static {
        if (DEBUG) {
            DEFAULT_SYNC_INTERVAL = 10 * 1000;
        } else {
            DEFAULT_SYNC_INTERVAL = 60 * 1000;
        }
    }

    private static final int DEFAULT_SYNC_THRESHOLD = 100;                 // sync
                                                                            // action
                                                                            // after
                                                                            // more
                                                                            // than
                                                                            // 100
                                                                            // datas
                                                                            // commited.

    private int     mLatelyItemCommitedCount        = 0;
    private ISync   mSyncer                         = null;
    private int     mSyncCountPerSession;
    private int     mTriggerSyncThreshold           = DEFAULT_SYNC_THRESHOLD;

    private Handler mPolicyHandler;
    private int     mSyncInterval                   = DEFAULT_SYNC_INTERVAL;
    /**
     * Bitmask of POLICY_SYNC_* bits. initPolicy sets it to 1|8|16|4 = 29, which leaves the wakeup
     * and device-connected triggers off.
     */
    private int     mPolicyMask;
    /**
     * Tells the handler whether to re-arm after each interval tick. stopIntervalSync clears it,
     * which ends the chain of messages.
     */
    private boolean mIsEnableIntervalSync           = false;
    private int     mSyncPriorLevel;
    /**
     * Starts as true so that the first interval tick can sync before any ready notice has arrived.
     */
    private boolean mHasDataReadyToSync             = true;

    private Context mContext;

    public SyncPolicy(ISync syncer, Context context) {
        this.mSyncer = syncer;
        this.mContext = context;
        // initPolicy also arms the first interval message, so the timer is running as soon as the
        // constructor returns.
        initPolicy();
    }

    /**
     * Resets both values to their defaults whatever factor is passed, so each sync uses 50 items
     * and priority -1.
     */
    private void adjustSyncParams(int factor) {
        mSyncCountPerSession = DEFAULT_SYNC_ITEM_COUNT_PER_SESSION;
        mSyncPriorLevel = DEFAULT_SYNC_PRIOR;
    }

    private void initPolicy() {
        this.mSyncCountPerSession = DEFAULT_SYNC_ITEM_COUNT_PER_SESSION;
        this.mSyncPriorLevel = DEFAULT_SYNC_PRIOR;

        this.mPolicyMask = POLICY_SYNC_MANUAL | POLICY_SYNC_INTERVAL | POLICY_SYNC_ACHEIVE_AMOUNT
                | POLICY_SYNC_WHEN_CHARGING;

        // A Handler built with no Looper argument binds to the current thread's Looper, so the
        // constructor must run on a thread that has one.
        mPolicyHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_SYNC_INTERVAL:
                    // sync runs before the re-arm check: if it declines, it calls
                    // stopIntervalSync, which clears mIsEnableIntervalSync, so no further tick is
                    // queued.
                    sync(FACTOR_INTERVAL);
                    if (mIsEnableIntervalSync) {
                        sendMessageDelayed(obtainMessage(MSG_SYNC_INTERVAL), mSyncInterval);
                    }
                    break;
                default:
                    Log.w(TAG, "unknow message:" + msg);
                }
            }
        };

        // True for the default mask of 29, so the first tick fires mSyncInterval ms after
        // construction.
        if ((mPolicyMask & POLICY_SYNC_INTERVAL) != 0) {
            startIntervalSync();
        }
    }

    public void dump(PrintWriter writer) {
        writer.println("--SyncPolicy = " + Integer.toBinaryString(mPolicyMask));
        writer.println("--SyncCount = " + mSyncCountPerSession);
        writer.println("--SyncPriorLevel = " + mSyncPriorLevel);
    }

    public boolean hasDataReadyToSync() {
        return this.mHasDataReadyToSync;
    }

    /**
     * whether the watch is connected with a wearcompanion
     */
    public boolean isConnectedWithWearCompanion() {
        // Reads an integer system setting; a missing key yields 0, which counts as not connected.
        boolean connected = (Settings.System.getInt(mContext.getContentResolver(), SyncTrigger.EXTRA_DEVICE_CONNECTION_STATUS,
                0) > 0);

        // The second path counts as connected only when both the BLE control flag and the log
        // status setting are positive.
        boolean hasSecondConnect = (Settings.System.getInt(mContext.getContentResolver(), CONN_BLE_CTRL, 0) > 0 && Settings.System
                .getInt(mContext.getContentResolver(), SyncTrigger.LOG_STATUS, 0) > 0);
        if (DEBUG) {
            if (connected) {
                Log.d(TAG, "Watch is connected with Android WearCompanion.");
            }
            if (hasSecondConnect) {
                Log.d(TAG, "Watch is connected with IOS WearCompanion.");
            }
        }

        if (connected || hasSecondConnect) {
            return true;
        } else {
            Log.d(TAG, "Watch is not connected with WearCompanion.");
            return false;
        }
    }

    public boolean isTriggerMatchPolicy(int factor) {
        if (DEBUG) {
            Log.d(TAG, "trigger factor:" + factor);
        }
        // ANDs the mask with the factor, so this is true only when the factor's bit is enabled
        // in the mask.
        return ((mPolicyMask & factor) != 0);
    }

    public void setHasDataReadyToSync(boolean has) {

        if (DEBUG) {
            Log.d(TAG, "set has data to sync as:" + has);
        }

        this.mHasDataReadyToSync = has;
        // Turning the flag on re-arms the interval timer (when the mask has the interval bit), and
        // turning it off cancels any pending tick.
        if (this.mHasDataReadyToSync) {
            startIntervalSync();
        } else {
            stopIntervalSync();
        }
    }

    /**
     * must be called while holding the lock.
     *
     * @param delta
     */
    public void setItemCommitCountLocked(int delta) {
        // The threshold test is strict: with 100 the sync fires at 101, e.g. deltas of 60 then 50
        // reach 110. The counter is reset to 0 even when sync declines.
        mLatelyItemCommitedCount += delta;
        if (mLatelyItemCommitedCount > mTriggerSyncThreshold) {
            sync(FACTOR_ACHEIVE_AMOUNT);
            mLatelyItemCommitedCount = 0;
        }
    }

    public void setPolicy(int policy) {
        if (DEBUG) {
            Log.d(TAG, "set sync policy to :" + Integer.toBinaryString(policy));
        }
        // Replaces the whole mask without starting or stopping the timer; startIntervalSync checks
        // the new value the next time it runs.
        this.mPolicyMask = policy;
    }

    public void startIntervalSync() {
        // This branch is taken only when the mask has the interval bit. A pending delayed
        // message is kept rather than queuing another.
        if ((mPolicyMask & POLICY_SYNC_INTERVAL) != 0) {
            Log.i(TAG, "start interval sync");
            mIsEnableIntervalSync = true;
            if (!mPolicyHandler.hasMessages(MSG_SYNC_INTERVAL)) {
                mPolicyHandler.sendMessageDelayed(mPolicyHandler.obtainMessage(MSG_SYNC_INTERVAL), mSyncInterval);
            }
        } else {
            Log.w(TAG, "policy not config with POLICY_SYNC_INTERVAL abort startIntervalSync");
        }
    }

    public void stopIntervalSync() {
        Log.i(TAG, "stop interval sync");
        mIsEnableIntervalSync = false;
        // Clearing the flag before removing the message means a tick that is already being handled
        // will not re-arm.
        if (mPolicyHandler.hasMessages(MSG_SYNC_INTERVAL)) {
            mPolicyHandler.removeMessages(MSG_SYNC_INTERVAL);
        }
    }

    public void sync(int factor) {

        // The connection check reads system settings on every call, then the trigger bit is tested
        // against the mask and the ready flag is checked; all three must pass.
        if (isConnectedWithWearCompanion() && isTriggerMatchPolicy(factor) && hasDataReadyToSync()) {
            if (DEBUG) {
                Log.d(TAG, "trigger policy is match, start a sync action~");
            }
            adjustSyncParams(factor);
            mSyncer.triggerSync(mSyncCountPerSession, mSyncPriorLevel);
            // Resetting the counter here makes the amount threshold count from the last successful
            // sync, whatever triggered it.
            mLatelyItemCommitedCount = 0;
        } else {
            /*
             * stop the periodic sync when an interval trigger can't sync.
             */
            if (factor == FACTOR_INTERVAL) {
                // Only interval triggers stop the timer; a declined manual, charging or amount
                // trigger leaves it running.
                stopIntervalSync();
                return;
            }
        }
    }

}
