package com.normezo.watch.companion.sync;

import android.content.Context;

import com.normezo.watch.dataflow.sync.SyncWatchDataHelper;
import com.normezo.watch.dataflow.sync.bean.DataType;

/**
 * The older channel of sport and health data: type 1 (sport) or 2 (health) is asked of the watch,
 * and a listener hears of start and finish.
 */
public class SyncSportHealthHelper extends BaseSyncHelper {

    private int type;
    private SyncListener listener;

    /**
     * No Transporter is passed; the data is fetched through SyncWatchDataHelper.
     */
    public static SyncSportHealthHelper getHelper(Context context) {
        return (SyncSportHealthHelper) getInstance(context, null, SyncSportHealthHelper.class);
    }

    /**
     * Set before start; any value but 2 syncs sport.
     */
    public SyncSportHealthHelper type(int type) {
        this.type = type;
        return this;
    }

    public SyncSportHealthHelper listen(SyncListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected boolean onStart() {
        // The listener is copied once, so onRelease clearing the field mid-run cannot null it
        // between the two callbacks.
        SyncListener l = listener;
        if (l != null) {
            l.onStateChanged(type, SyncCenter.STATE_SYNCING, null);
        }
        // This blocks until SyncWatchDataHelper returns; the listener gets STATE_SYNCING before
        // and a finish state after.
        boolean success = SyncWatchDataHelper.getHelper().sync(type == 2 ? DataType.HEALTH : DataType.SPORT);
        if (l != null) {
            l.onStateChanged(type, success ? SyncCenter.STATE_FINISH_SUCCESS : SyncCenter.STATE_FINISH_FAIL, null);
        }
        return success;
    }

    @Override
    protected void onRelease() {
        // The type and listener are reset so a reused instance does not report to an old listener
        // or keep an old type.
        super.onRelease();
        listener = null;
        type = 0;
    }
}
