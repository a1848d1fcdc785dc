/*
 * Routes data items from the transport manager to one DataListener per module name, and sends
 * items through the manager with an optional result callback. A single binder stub is registered
 * on the first addListener and shared by all modules. Incoming items are looked up by their own
 * module name, and items for a module with no listener are dropped. The stub is unregistered once
 * the last module is removed.
 */
package com.normezo.watch.transport;

import android.os.RemoteException;
import android.support.v4.util.ArrayMap;

import com.normezo.watch.util.Config;
import com.normezo.watch.util.Log;

public class DataApi {
    private static final String TAG = "DataApi";
    public static final boolean DEBUG = Config.isDebug();

    private static DataApi mDataApi;

    /**
     * Keyed by module name, so each module holds at most one listener, and adding again replaces
     * the previous one.
     */
    private ArrayMap<String, DataListener> mListenerList = new ArrayMap<String, DataListener>();
    private boolean hasRegister = false;
    private ITransportDataListener mDataListener;

    private class TransportDataListener extends ITransportDataListener.Stub {
        @Override
        public void onDataReceived(TransportDataItem item) throws RemoteException {
            // Dispatch uses the item's module name, not the module of the client that registered
            // the stub.
            DataListener listener = mListenerList.get(item.getModuleName());
            if (listener != null) {
                listener.onDataReceived(item);
            }
        }
    }

    protected DataApi() {
        mDataListener = new TransportDataListener();
    }

    public static DataApi getInstance() {
        if (mDataApi == null) {
            mDataApi = new DataApi();
        }
        return mDataApi;
    }

    public Status addListener(HmApiClient client, DataListener listener) {
        if (!hasRegister) {
            try {
                // Only the first client's module name is passed to the manager; later modules are
                // served by the same stub through the map.
                client.getManager().registerDataListener(client.getModuleName(), mDataListener);
            } catch (RemoteException e) {
                Log.e(TAG, "register Data listener for [" +  client.getModuleName() + "] error");
                hasRegister = false;
                return new Status(0);
            }
            hasRegister = true;
        }
        mListenerList.put(client.getModuleName(),listener);
        if (DEBUG) {
            Log.d(TAG, "DataApi addListener for [" + client.getModuleName() + "] Listenerlist size = "
                    + mListenerList.size());
        }
        return new Status(1);
    }

    public void removeListener(HmApiClient client, DataListener listener) {
        // Removal goes by the client's module name; the listener argument is not checked.
        if (mListenerList.containsKey(client.getModuleName())) {
            mListenerList.remove(client.getModuleName());
            if (DEBUG) {
                Log.d(TAG, "DataApi removeListener for [" + client.getModuleName() +
                        "] Listenerlist size = " + mListenerList.size());
            }
        }
        // An empty map unregisters the stub and clears hasRegister, so the next addListener
        // registers again.
        if (mListenerList.size() == 0) {
            try {
                client.getManager().unregisterDataListener(client.getModuleName());
            } catch (RemoteException e) {
                Log.e(TAG, "register Data listener for [" + client.getModuleName() + "] error");
            }
            hasRegister = false;
        }
    }

    public void sendData(HmApiClient client, TransportDataItem item, CallbackListener callbackListener) {
        if (callbackListener != null) {
            // The callback is keyed by the item's creation time and is registered before the item
            // is sent.
            client.getManager().registerDataCallback(item.getCreateTime(), callbackListener);
        }
        client.getManager().sendData(item);
    }

    public interface DataListener {
        void onDataReceived(TransportDataItem item);
    }

    public interface CallbackListener {
        void onResultBack(DataTransportResult result);
    }

}
