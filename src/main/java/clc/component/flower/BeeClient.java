package clc.component.flower;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;
import android.util.Log;

import java.util.UUID;

/**
 * A "bee": the client side of an AbstractFlowerService. It binds the flower named by
 * getFlowerPkg()/getFlowerAction(), registers itself with a random id and its own component
 * (the package and the concrete class name), sends commands with request() and gets the
 * flower's commands in dataFromFlower(). When the flower's broadcast
 * fetchActionForHostAvalible() arrives, it binds again.
 */
public abstract class BeeClient {

    private static final String TAG = "Bee";

    /** Told when a request's data is too large for one binder transaction. */
    public interface OnBigDataListener {
        void onSendBigData();
    }

    protected final Context mContext;

    /**
     * One id for the life of this instance. Every message carries it, so the flower only sees a
     * new bee for a new instance.
     */
    private final String mUuid = UUID.randomUUID().toString();

    /**
     * volatile because the connection callbacks write it on the main thread and request() may read
     * it on any thread.
     */
    private volatile Messenger mFlower;

    /**
     * Commands from the flower are handled on the main thread.
     */
    private final Messenger mReceiver = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dataFromFlower(msg.what, msg.getData().getBundle(FlowerProtocol.KEY_PAYLOAD));
        }
    });

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mFlower = new Messenger(service);
            // Registers on every bind, since a restarted flower starts with no bees.
            send(FlowerProtocol.MSG_REGISTER, null);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mFlower = null;
            onFlowerOffline();
        }
    };

    public BeeClient(Context context) {
        mContext = context;
        String action = fetchActionForHostAvalible();
        if (action != null) {
            mContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A live connection ignores the broadcast.
                    if (mFlower == null) {
                        connect();
                    }
                }
            }, new IntentFilter(action));
        }
    }

    protected abstract String getFlowerAction();

    protected abstract String getFlowerPkg();

    /** The flower's "available" broadcast, or null to not listen for it. */
    protected String fetchActionForHostAvalible() {
        return null;
    }

    /** Binds the flower. Returns false when no such service can be bound. */
    public boolean connect() {
        Intent intent = new Intent(getFlowerAction());
        // The package makes the intent explicit and binds only the flower's package.
        intent.setPackage(getFlowerPkg());
        return mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /** A command from the flower; data may be null. */
    protected void dataFromFlower(int cmd, Bundle data) {
    }

    /** The flower went away. */
    protected void onFlowerOffline() {
        Log.i(TAG, "flower offline: " + getFlowerAction());
    }

    /**
     * Sends cmd with data to the flower. When the data does not fit in one transaction, the
     * listener (if any) is told so that it can send it another way.
     */
    protected boolean request(int cmd, Bundle data, OnBigDataListener listener) {
        try {
            return sendOrThrow(cmd, data);
        } catch (TransactionTooLargeException e) {
            // Too-large data is only reported to the listener. The call returns false, and the
            // connection is kept.
            if (listener != null) {
                listener.onSendBigData();
            }
            return false;
        } catch (RemoteException e) {
            // Any other remote failure counts as the flower being gone. Sends return false until
            // the next connect succeeds.
            mFlower = null;
            return false;
        }
    }

    private boolean send(int cmd, Bundle data) {
        try {
            return sendOrThrow(cmd, data);
        } catch (RemoteException e) {
            mFlower = null;
            return false;
        }
    }

    private boolean sendOrThrow(int cmd, Bundle data) throws RemoteException {
        // Read once, so a disconnect between the check and the send cannot null it.
        Messenger flower = mFlower;
        if (flower == null) {
            // Not being connected gives false, not an exception.
            return false;
        }
        Message msg = Message.obtain(null, cmd);
        Bundle envelope = new Bundle();
        envelope.putString(FlowerProtocol.KEY_UUID, mUuid);
        // Built from the concrete subclass, so each subclass is a separate component to the
        // flower.
        envelope.putParcelable(FlowerProtocol.KEY_COMPONENT, new ComponentName(mContext.getPackageName(), getClass().getName()));
        envelope.putBundle(FlowerProtocol.KEY_PAYLOAD, data);
        msg.setData(envelope);
        // The flower keeps this Messenger only from MSG_REGISTER.
        msg.replyTo = mReceiver;
        flower.send(msg);
        return true;
    }
}
