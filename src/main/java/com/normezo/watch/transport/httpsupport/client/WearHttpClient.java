package com.normezo.watch.transport.httpsupport.client;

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

import com.normezo.watch.transport.httpsupport.StageFright.EnumCollector;
import com.normezo.watch.transport.httpsupport.Utils;
import com.normezo.watch.transport.httpsupport.model.DataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's Messenger link to the watch's DuplexDataExchangeService (in the wear-services app). It
 * binds, shakes hands with the app's package ({@link Constants#INNER_ACTION_HANDSHAKE}), sends
 * requests with {@link #data2Host} and queries with {@link #query}, and hands what the service sends
 * back to {@link #dataFromHost}. Requests made before the service is bound wait (state 8) and go out
 * once it is. The internal commands that arrive go through {@link #mEnumCollector} to the
 * custom-command listener.
 */
public class WearHttpClient {

    static final String SERVICE_PACKAGE = "com.normezo.watch.wearservices";
    static final String SERVICE_CLASS = "com.normezo.watch.transport.httpsupport.transporter.server.DuplexDataExchangeService";

    public interface OnCustomCommandListener {
        void onCustomCommand(DataItem data);
    }

    public interface OnQueryCommandListener {
        void onQueryCommand(DataItem data);
    }

    protected EnumCollector mEnumCollector;

    private final Context mContext;
    private final Messenger mReplyMessenger;
    private Messenger mService;
    private boolean mBinding;
    /**
     * Messages queued while unbound are sent in order once connected, after the handshake.
     */
    private final List<Message> mPending = new ArrayList<>();
    private OnCustomCommandListener mOnCustomCommandListener;
    private OnQueryCommandListener mOnQueryCommandListener;
    private OnServiceStateChangeListener mOnServiceStateChangeListener;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            List<Message> pending;
            // The queue is taken under the lock and sent outside it, so send can lock again
            // without holding up other callers.
            synchronized (WearHttpClient.this) {
                mService = new Messenger(service);
                mBinding = false;
                pending = new ArrayList<>(mPending);
                mPending.clear();
            }
            // The handshake goes first, so the service knows the package before any queued request
            // arrives.
            Message hello = Message.obtain();
            hello.what = Constants.INNER_ACTION_HANDSHAKE;
            Bundle bundle = new Bundle();
            bundle.putString(Constants.INNER_KEY_PKG, mContext.getPackageName());
            hello.setData(bundle);
            send(hello);
            for (Message msg : pending) {
                send(msg);
            }
            if (mOnServiceStateChangeListener != null) {
                mOnServiceStateChangeListener.onServiceOnline();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (WearHttpClient.this) {
                // mBinding is already false, so the next send or the availability broadcast binds
                // again.
                mService = null;
            }
            if (mOnServiceStateChangeListener != null) {
                mOnServiceStateChangeListener.onServiceOffline();
            }
        }
    };

    public WearHttpClient(Context context) {
        mContext = context;
        // Replies are handled on the main thread; only messages carrying a data string are passed
        // on.
        mReplyMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String data = msg.getData().getString(Constants.INNER_DATA_KEY_DATA);
                if (data != null) {
                    dataFromHost(data);
                }
            }
        });
        mEnumCollector = new EnumCollector() {
            @Override
            protected void onCustomCommand(DataItem item) {
                if (mOnCustomCommandListener != null) {
                    mOnCustomCommandListener.onCustomCommand(item);
                }
            }

            @Override
            protected void triggerPoorEnergy(DataItem item) {
                WearHttpClient.this.triggerPoorEnergy(item);
            }
        };
        mEnumCollector.setName("EC-WearHttpClient");
        // The service tells when it is ready (again), e.g. after it was restarted.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                bind();
            }
        }, new IntentFilter(Constants.ON_WEAR_SERVICE_AVALIBLE));
        bind();
    }

    private synchronized void bind() {
        // This guard keeps a second bind from starting while one is connected or pending.
        if (mService != null || mBinding) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(SERVICE_PACKAGE, SERVICE_CLASS);
        // When bindService returns false, mBinding stays false, so the next send tries again.
        // Queued messages stay queued.
        mBinding = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void send(Message msg) {
        // replyTo is set before queueing, so queued messages carry it too.
        msg.replyTo = mReplyMessenger;
        synchronized (this) {
            if (mService == null) {
                mPending.add(msg);
                bind();
                return;
            }
        }
        try {
            mService.send(msg);
        } catch (RemoteException e) {
            Utils.log("send to host failed : " + e);
            synchronized (this) {
                mService = null;
                mPending.add(msg);
            }
        }
    }

    /** What the service sends back: a response or an internal command, as DataItem text. */
    protected void dataFromHost(String data) {
        // The base class only logs the length; subclasses read the DataItem text.
        Utils.log("data from host : " + data.length() + " chars");
    }

    protected void triggerPoorEnergy(DataItem dataKicker) {
    }

    public void data2Host(String pkg, DataItem item) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString(Constants.INNER_KEY_PKG, pkg);
        bundle.putInt(Constants.INNER_KEY_SCHEDULE, Constants.Methods.SEND);
        synchronized (this) {
            if (mService == null) {
                // The state is set before the item becomes text below, so the text sent carries
                // the waiting state.
                item.setState(DataItem.STATE_WAITING_IN_APP_FOR_SERVICE_CONNED);
            }
        }
        bundle.putString(Constants.INNER_DATA_KEY_DATA, item.toString());
        bundle.putString(Constants.INNER_DATA_KEY_UUID, item.getIdentifier());
        msg.setData(bundle);
        send(msg);
    }

    /** Asks the service whether it holds new data for the package: 0 when asked, -1 when not bound. */
    public int query(String packageName) {
        synchronized (this) {
            // Unlike data2Host, a query is never queued: it only starts a bind and returns -1.
            if (mService == null) {
                bind();
                return -1;
            }
        }
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString(Constants.INNER_KEY_PKG, packageName);
        bundle.putInt(Constants.INNER_KEY_SCHEDULE, Constants.Methods.QUERY);
        // The package name stands in the identifier slot of a query.
        bundle.putString(Constants.INNER_DATA_KEY_UUID, packageName);
        msg.setData(bundle);
        send(msg);
        return 0;
    }

    public void setOnCustomCommandListener(OnCustomCommandListener l) {
        mOnCustomCommandListener = l;
    }

    public void setOnQueryCommandListener(OnQueryCommandListener l) {
        mOnQueryCommandListener = l;
    }

    public void setOnServiceStateChangeListener(OnServiceStateChangeListener l) {
        mOnServiceStateChangeListener = l;
    }
}
