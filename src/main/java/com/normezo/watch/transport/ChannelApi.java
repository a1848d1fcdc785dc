/*
 * Keeps one process-wide channel listener registered with the transport manager and passes each
 * channel open or closed change to every ChannelListener added here. The first addListener
 * registers the shared binder stub under that client's module name, and later calls only append to
 * the list. When removeListener leaves the list empty, the stub is unregistered, so the next add
 * registers it again.
 */
package com.normezo.watch.transport;

import android.os.RemoteException;

import com.normezo.watch.util.Config;
import com.normezo.watch.util.Log;

import java.util.ArrayList;

public class ChannelApi {
    private static final String TAG = "ChannelApi";

    public static final boolean DEBUG = Config.isDebug();

    private static ChannelApi mChannelApi;

    private ArrayList<ChannelListener> mListenerList = new ArrayList<ChannelListener>();

    private TransportChannelListener mChannelListener;

    /**
     * True while the shared stub is registered with the manager; it keeps addListener from
     * registering a second time.
     */
    private boolean hasRegister;

    private class TransportChannelListener extends ITransportChannelListener.Stub{

        @Override
        public void onChannelChanged(boolean isOpen) throws RemoteException {
            // Listeners are notified in the order they were added; a listener added twice is
            // notified twice.
            for (ChannelListener listener : mListenerList) {
                listener.onChannelChanged(isOpen);
            }
        }

    }

    protected ChannelApi(){
        mChannelListener = new TransportChannelListener();
        hasRegister = false;
    }

    /**
     * Created on first use; the constructor is protected, so callers obtain the shared instance
     * here.
     */
    public static ChannelApi getInstance(){
        if(mChannelApi == null){
            mChannelApi = new ChannelApi();
        }
        return mChannelApi;
    }

    public Status addListener(HmApiClient client, ChannelListener listener){
        if(!hasRegister){
            try {
                // Registration uses the module name of whichever client adds first; later clients
                // rely on that same registration.
                client.getManager().registerChannelListener(client.getModuleName(), mChannelListener);
            } catch (RemoteException e) {
                Log.e(TAG, "register Channel listener for [" + client.getModuleName() + "] error");
                hasRegister = false;
                // On failure the listener is not added and Status(0) is returned.
                return new Status(0);
            }
            hasRegister = true;
        }
        mListenerList.add(listener);
        if(DEBUG) Log.d(TAG, "ChannelApi addListener for [" + client.getModuleName() + "] Listenerlist size = " + mListenerList.size());
        return new Status(1);
    }

    public void removeListener(HmApiClient client, ChannelListener listener){
        if(mListenerList.contains(listener)){
            mListenerList.remove(listener);
            if(DEBUG) Log.d(TAG, "ChannelApi removeListener for [" + client.getModuleName() + "] Listenerlist size = " + mListenerList.size());
        }
        // This check runs even when the listener was not in the list, so removing from an empty
        // list still unregisters.
        if(mListenerList.size() == 0){
            try {
                client.getManager().unregisterChannelListener(client.getModuleName());
            } catch (RemoteException e) {
                Log.e(TAG, "register Channel listener for [" +  client.getModuleName() + "] error");
            }
            hasRegister = false;
        }
    }

    public interface ChannelListener{
        void onChannelChanged(boolean isOpen);
    }

}
