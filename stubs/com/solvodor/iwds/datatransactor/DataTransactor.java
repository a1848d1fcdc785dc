/*
 * Stand-in for com.solvodor.iwds.datatransactor.DataTransactor of the vendor IWDS SDK (not served
 * anywhere), the Bluetooth data channel between watch and phone. This one is a link inside one
 * process: two started transactors with the same uuid in the same application are paired. A
 * Parcelable sent on one is written to a Parcel and read back with the receiver's class loader (as
 * it would cross the link) and arrives at the other one's onDataArrived; the sender gets
 * onSendResult with code 0, or 1 (channel unavailable) when no peer is started. Both ends get
 * onLinkConnected and onChannelAvailable when they are paired and when one stops. Callbacks run on
 * the main looper.
 */
package com.solvodor.iwds.datatransactor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.solvodor.iwds.DeviceDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataTransactor {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED_CHANNEL_UNAVAILABLE = 1;

    private static final Map<String, List<DataTransactor>> sLinks = new HashMap<>();

    private final Context mContext;
    private final DataTransactorCallback mCallback;
    private final String mUuid;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    public DataTransactor(Context context, DataTransactorCallback callback, String uuid) {
        mContext = context;
        mCallback = callback;
        mUuid = uuid;
    }

    public void start() {
        DataTransactor peer;
        synchronized (sLinks) {
            if (mStarted) {
                return;
            }
            mStarted = true;
            List<DataTransactor> list = sLinks.get(mUuid);
            if (list == null) {
                list = new ArrayList<>();
                sLinks.put(mUuid, list);
            }
            list.add(this);
            peer = peerLocked();
        }
        if (peer != null) {
            peer.notifyLink(this, true);
            notifyLink(peer, true);
        }
    }

    public void stop() {
        DataTransactor peer;
        synchronized (sLinks) {
            if (!mStarted) {
                return;
            }
            peer = peerLocked();
            mStarted = false;
            sLinks.get(mUuid).remove(this);
        }
        if (peer != null) {
            peer.notifyLink(this, false);
        }
    }

    public void send(final Object object) {
        final DataTransactor peer;
        synchronized (sLinks) {
            peer = mStarted ? peerLocked() : null;
        }
        final int code = peer == null ? RESULT_FAILED_CHANNEL_UNAVAILABLE : RESULT_OK;
        final Object sent = peer == null ? object : transfer(object, peer.mCallback.getClass().getClassLoader());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (peer != null) {
                    peer.mCallback.onDataArrived(sent);
                }
                mCallback.onSendResult(new DataTransactResult(object, code));
            }
        });
    }

    private DataTransactor peerLocked() {
        for (DataTransactor t : sLinks.get(mUuid)) {
            if (t != this && t.mContext.getApplicationContext() == mContext.getApplicationContext()) {
                return t;
            }
        }
        return null;
    }

    private void notifyLink(final DataTransactor peer, final boolean connected) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onLinkConnected(new DeviceDescriptor(String.valueOf(System.identityHashCode(peer)),
                        peer.mUuid, 2, 1), connected);
                mCallback.onChannelAvailable(connected);
            }
        });
    }

    /** Marshals a Parcelable the way the link does, so the peer gets its own copy. */
    private static Object transfer(Object object, ClassLoader receiver) {
        if (!(object instanceof Parcelable)) {
            return object;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable((Parcelable) object, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(receiver);
        } finally {
            parcel.recycle();
        }
    }

    public interface DataTransactorCallback {
        void onChannelAvailable(boolean available);

        void onDataArrived(Object object);

        void onLinkConnected(DeviceDescriptor descriptor, boolean connected);

        void onRecvFileProgress(int progress);

        void onSendFileProgress(int progress);

        void onSendResult(DataTransactResult result);
    }

    public static class DataTransactResult {
        private final Object mObject;
        private final int mResultCode;

        public DataTransactResult(Object object, int resultCode) {
            mObject = object;
            mResultCode = resultCode;
        }

        public Object getTransferedObject() {
            return mObject;
        }

        public int getResultCode() {
            return mResultCode;
        }
    }
}
