/*
 * Gives a client module a handle on the data transport. It passes its module name and connection
 * callbacks to DataTransportManager.getInstance, and connect, disconnect and isConnected delegate
 * to the manager it gets back. The nested Builder sets the module name to the app's package name
 * unless setModuleName overrides it, and collects the optional callbacks before build creates the
 * client.
 */
package com.normezo.watch.transport;

import android.content.Context;
import android.os.Bundle;

public class HmApiClient {

    private Context mContext;
    private String mModule;
    private ConnectionCallbacks mConnectionCallbacks;
    private OnConnectionFailedListener mOnConnectionFailedListener;
    private final DataTransportManager mDataTransportManager;

    public HmApiClient(Context context, String module, ConnectionCallbacks connectionCallbacks,
                           OnConnectionFailedListener onConnectionFailedListener) {
        mContext = context;
        mModule = module;
        mConnectionCallbacks = connectionCallbacks;
        mOnConnectionFailedListener = onConnectionFailedListener;

        // The manager is fetched once, here, with the constructor's arguments; later builder
        // changes do not affect an existing client.
        mDataTransportManager = DataTransportManager.getInstance(mContext, mModule, connectionCallbacks,
                onConnectionFailedListener);
    }

    public void connect() {
        mDataTransportManager.connect();
    }

    public void disconnect() {
        mDataTransportManager.disconnect();
    }

    public DataTransportManager getManager() {
        return mDataTransportManager;
    }

    public String getModuleName() {
        return mModule;
    }

    public boolean isConnected() {
        return mDataTransportManager.isConnected();
    }

    /**
     * Connection outcome callbacks passed through to the manager.
     */
    public static interface ConnectionCallbacks {

        void onServicesConnected(Bundle connectionHint);
        void onServicesDisConnected(ConnectionResult result);
    }

    public static interface OnConnectionFailedListener {
        void onServicesConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private Context mmContext;
        private ConnectionCallbacks mmConnectionCallbacks;
        private OnConnectionFailedListener mmOnConnectionFailedListener;

        private String mModule;

        /**
         * Starts with no callbacks; add them before build or the client gets nulls.
         */
        public Builder(Context context) {
            this(context, null, null);
        }

        public Builder(Context context, ConnectionCallbacks callbacks,
                       OnConnectionFailedListener connectionFailedListener) {
            mmContext = context;
            // The package name is the default module name, so one app maps to one module unless
            // renamed.
            mModule = context.getPackageName();
            mmConnectionCallbacks = callbacks;
            mmOnConnectionFailedListener = connectionFailedListener;
        }

        /**
         * Replaces any callbacks set earlier rather than adding to them.
         */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mmConnectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener failedListener) {
            mmOnConnectionFailedListener = failedListener;
            return this;
        }

        public HmApiClient build(){
            return new HmApiClient(mmContext, mModule, mmConnectionCallbacks, mmOnConnectionFailedListener);
        }

        /**
         * Call before build; the name becomes the key under which the service delivers this
         * module's incoming data.
         */
        public Builder setModuleName(String module) {
            mModule = module;
            return this;
        }
    }
}
