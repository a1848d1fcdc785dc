package com.normezo.watch.companion.sync;

import android.content.Context;

import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.Rx;

import java.util.HashMap;
import java.util.Map;

/**
 * One kind of sync, one instance per class. start() runs onStart() unless a run is going on; an
 * exception in it ends the run through onError(). release() ends the helper's state.
 */
public abstract class BaseSyncHelper {

    /** Told of each step of a sync: its data type, state and a description. */
    public interface SyncListener {
        void onStateChanged(int type, int state, String description);
    }

    private static final Map<Class<?>, BaseSyncHelper> instances = new HashMap<>();

    protected Context mContext;
    protected Transporter mTransporter;
    private volatile boolean syncing;

    protected static BaseSyncHelper getInstance(Context context, Transporter transporter, Class<? extends BaseSyncHelper> type) {
        synchronized (instances) {
            BaseSyncHelper helper = instances.get(type);
            if (helper == null) {
                try {
                    helper = type.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                helper.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                instances.put(type, helper);
            }
            if (transporter != null) {
                helper.mTransporter = transporter;
            }
            return helper;
        }
    }

    public boolean isSyncing() {
        return syncing;
    }

    public boolean start() {
        synchronized (this) {
            if (syncing) {
                Log.w(tag(), "Already syncing!!");
                return false;
            }
            syncing = true;
        }
        try {
            return onStart();
        } catch (Exception e) {
            Log.e(tag(), "Sync error!!", e);
            onError();
            return false;
        } finally {
            syncing = false;
        }
    }

    /** Runs start() on the io scheduler. */
    public void startAsync() {
        Rx.ioDirect(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    public void release() {
        onRelease();
    }

    protected abstract boolean onStart();

    protected void onError() {
        onRelease();
    }

    protected void onRelease() {
        mTransporter = null;
    }

    protected String tag() {
        return getClass().getSimpleName();
    }
}
