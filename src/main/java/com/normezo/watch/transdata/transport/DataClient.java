/*
 * Client side of the data service: binds to a service in another package and, once connected,
 * registers a binder listener under this app's package name. The service calls that listener to
 * fetch data or report results, and each call is forwarded to the ClientListener set through
 * registerListener. A broadcast receiver re-runs init when the service announces it is connected,
 * and onDestory releases both the receiver and the binding.
 */
package com.normezo.watch.transdata.transport;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.normezo.watch.transdata.DataService;
import com.normezo.watch.transdata.DataTrans;
import com.normezo.watch.transdata.IDataListener;
import com.normezo.watch.transdata.IDataServiceAidl;
import com.normezo.watch.transdata.TLog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class DataClient {

  private static final String CONNECTION_BROADCAST_ACTION = "com.normezo.watch.DATA_SERVICE_CONNECTED_ACTION";
  private static final String DISCONNECTION_BROADCAST_ACTION = "com.normezo.watch.DATA_SERVICE_DISCONNECTED_ACTION";
  private static final String TAG = DataClient.class.getName();
  /**
   * Holds the result of the last bindService call; cleared on disconnect and in onDestory.
   */
  private AtomicBoolean isBind;
  private final IDataListener listener;
  private Context mContext;
  /**
   * App callback that receives requests from the service; null until registerListener is called.
   */
  private DataService.ClientListener mListener;
  /**
   * Set on connection and used by triggerSync and unRegisterListener; calls made before it is set
   * are dropped silently.
   */
  private IDataServiceAidl mService;
  private BroadcastReceiver serverConnectionsStatusListener;
  private final ServiceConnection serviceConnection;

  public DataClient(final Context context) {
    this.mListener = null;
    this.mService = null;
    this.isBind = new AtomicBoolean(false);
    this.serviceConnection = new ServiceConnection() {
      public void onServiceConnected(ComponentName name, IBinder service) {

        DataClient.this.mService = IDataServiceAidl.Stub.asInterface(service);
        try {
         // Uses this app's package name as the key, the same key that unRegisterListener and
         // triggerSync send.
         DataClient.this.mService.registerListener(mContext.getPackageName(), listener);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }

      public void onServiceDisconnected(ComponentName name) {
        if (isBind != null) {
          isBind.set(false);
        }
        unRegisterListener();
        TLog.pro("onServiceDisconnected:" + name.getPackageName());
      }
    };
    this.listener = new IDataListener.Stub() {
      public DataTrans getData(String pkg, String target, String param) throws RemoteException {
        // Returns null to the service when no ClientListener is set.
        if (mListener != null) {
          return mListener.getData(pkg, target, param);
        }
        return null;
      }

      public void onDataResult(String sessionId, String Content, String errMsg) throws RemoteException {
        // Results arriving before a ClientListener is set are dropped.
        if (mListener != null) {
          TLog.pro("IDataListener onDataResult");
          mListener.onDataResult(sessionId, Content, errMsg);
        }
      }
    };
    // The context must be stored before init, since init binds through mContext and the receiver
    // registration returns early when it is null.
    this.mContext = context;
    init(this.mContext);
  }

  private void registerServerConnectionsStatusListener() {
    if (this.mContext == null) {
      TLog.pro("Context is null");
      return;
    }
    // The receiver is created and registered once.
    if (this.serverConnectionsStatusListener == null) {
      this.serverConnectionsStatusListener = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
          if (TextUtils.equals(intent.getAction(), CONNECTION_BROADCAST_ACTION)) {
            // Rebinds when the service announces it is connected; since the receiver stays
            // registered, each such broadcast calls bindService again with the same connection.
            DataClient.this.init(mContext);
          } else if (TextUtils.equals(intent.getAction(), CONNECTION_BROADCAST_ACTION)) {
          }
        }
      };
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(CONNECTION_BROADCAST_ACTION);
      intentFilter.addAction(DISCONNECTION_BROADCAST_ACTION);
      this.mContext.registerReceiver(this.serverConnectionsStatusListener, intentFilter);
    }
  }

  public void init(Context context) {
    if (context == null) {
      TLog.pro("I also want to do init, but context is null, so ...");
      return;
    }
    if (this.mContext == null) {
      this.mContext = context;
    }
    Intent i = new Intent("com.normezo.watch.wearservices.DATA_SERVICE");
    i.setPackage("com.normezo.watch.wearservices");
    i.setComponent(new ComponentName("com.normezo.watch.wearservices", "com.normezo.watch.transdata.DataService"));
    // Flag 1 is Context.BIND_AUTO_CREATE, so binding starts the service if it is not already
    // running.
    boolean flag = this.mContext.bindService(i, this.serviceConnection, 1);
    this.isBind.set(flag);
    TLog.pro("bindService:" + flag);
    // Runs after every init, but the null check inside registers the receiver only once.
    registerServerConnectionsStatusListener();
  }

  /**
   * Unregisters the broadcast receiver and releases the service binding.
   */
  public void onDestory() {
    if (this.serverConnectionsStatusListener != null) {
      this.mContext.unregisterReceiver(this.serverConnectionsStatusListener);
      this.serverConnectionsStatusListener = null;
    }
    try {
      // Unbinding a connection that is not bound throws IllegalArgumentException, which is caught
      // so teardown still finishes.
      this.mContext.unbindService(this.serviceConnection);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    this.isBind.set(false);
  }

  public void registerListener(DataService.ClientListener listener) {
    TLog.pro("registerListener:" + this.mContext.getPackageName());
    // Only stores the callback; the binder listener itself is registered with the service in
    // onServiceConnected.
    this.mListener = listener;
  }

  public void triggerSync(Map args) {
    if (this.mService != null) {
      try {
        this.mService.triggered(this.mContext.getPackageName(), args);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  public void unRegisterListener() {
    if (this.mService != null) {
      try {
        this.mService.unRegisterListener(this.mContext.getPackageName());
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }
}
