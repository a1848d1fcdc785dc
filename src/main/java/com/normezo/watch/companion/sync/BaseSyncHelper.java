package com.normezo.watch.companion.sync;

import android.content.Context;
import android.text.TextUtils;

import com.normezo.watch.companion.cloud.Cloud;
import com.normezo.watch.companion.cloud.CloudClient;

import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Box;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.Rx;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * One kind of sync, one instance per class. start() runs onStart() unless a run is going on; an
 * exception in it ends the run through onError(). release() ends the helper's state.
 */
public abstract class BaseSyncHelper {

    /** Told of each step of a sync: its data type, state and a description. */
    public interface SyncListener {
        void onStateChanged(int type, int state, String description);
    }

    /**
     * There is one helper per subclass, kept for the life of the process.
     */
    private static final Map<Class<?>, BaseSyncHelper> instances = new HashMap<>();

    protected Context mContext;
    protected Transporter mTransporter;
    private volatile boolean syncing;

    protected static BaseSyncHelper getInstance(Context context, Transporter transporter, Class<? extends BaseSyncHelper> type) {
        synchronized (instances) {
            BaseSyncHelper helper = instances.get(type);
            if (helper == null) {
                try {
                    // Each subclass needs an accessible no-argument constructor, or this throws
                    // IllegalStateException.
                    helper = type.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                // When a context has no application context, the given one is kept.
                helper.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                instances.put(type, helper);
            }
            // A null transporter keeps the one set earlier, so a getter that passes none does not
            // clear it.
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
        // Checking and setting under the lock lets only one thread start. The volatile flag serves
        // the unlocked isSyncing().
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
            // The flag is cleared in every case, so a failed run does not block the next start().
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

    /**
     * By default an error clears the transporter, so it must be set again before the next use.
     */
    protected void onError() {
        onRelease();
    }

    protected void onRelease() {
        mTransporter = null;
    }

    /** The signed-in user's id, or null (logged) when nobody is signed in. */
    protected String signedInUid() {
        String uid = Cloud.getUID();
        // An empty uid counts as signed out, the same as null.
        if (TextUtils.isEmpty(uid)) {
            Log.d(tag(), "No user signed in, skip!!");
            return null;
        }
        return uid;
    }

    /** Fetches the url from the cloud and keeps the answer under "Data" in the box named after the helper. */
    protected boolean fetchToBox(String url) {
        Response response;
        try {
            response = CloudClient.doRequest(mContext, CloudClient.newGet(url));
        } catch (java.io.IOException e) {
            Log.w(tag(), "Request failed", e);
            return false;
        }
        if (!response.isSuccessful()) {
            // A failed answer is closed here, and the box keeps its older data.
            response.close();
            return false;
        }
        // The box is named by the class's simple name, so renaming the class changes where the
        // data is kept.
        Box.getBox(mContext, tag()).put("Data", CloudClient.responseBodyString(response, false));
        return true;
    }

    protected String tag() {
        return getClass().getSimpleName();
    }
}
