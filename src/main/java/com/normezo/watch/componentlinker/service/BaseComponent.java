/*
 * Base class for server-side components, which ComponentLinkerNative creates by reflection through
 * the (String, Context) constructor. The handle methods only log and are meant to be overridden.
 * The send methods forward to a ProxyDataSender tagged with this component's name. Until setSender
 * is called they log an error and drop the data.
 */
package com.normezo.watch.componentlinker.service;

import android.content.Context;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.util.Log;

import java.io.File;

public class BaseComponent {
    private static final String TAG = "BaseComponent";
    private String mComponentName = null;
    /**
     * Null until setSender; ComponentLinkerNative sets it on every component it holds.
     */
    private ProxyDataSender mProxySender;//send data back to appClient
    public Context mContext;

    public BaseComponent(String componentName, Context context) {
        mComponentName = componentName;
        mContext = context;
    }

    public String getName(){
        return mComponentName;
    }

    public void handleCmd(String cmd) {
        Log.d(TAG, "on cmd receive : " + cmd);
    }

    public void handleData(byte[] dataStream) {
        if (dataStream == null) {
            Log.d(TAG, "on data receive, byte length: 0 (null)");
            return;
        }
        Log.d(TAG, "on data receive, byte length: " + dataStream.length);
    }

    public void handleFile(File file) {

    }


    public void sendBundleData(DataBundle data) {
        Log.d(TAG, "send data back to proxy, data" + data);
        if (mProxySender != null) {
            mProxySender.sendBundle(data, mComponentName);
        } else {
            Log.e(TAG, "no sender set!");
        }
    }

    public void sendCmd(String cmd) {
        Log.d(TAG, "send cmd back to proxy:" + cmd);
        if (mProxySender != null) {
            mProxySender.sendCmd(cmd, mComponentName);
        } else {
            Log.e(TAG, "no sender set!");
        }
    }

    public void sendData(byte[] data) {
        // A null array is logged as length 0 but still forwarded to the sender unchanged.
        Log.d(TAG, "send data back to proxy, data lenght:" + (data == null ? 0 : data.length));
        if (mProxySender != null) {
            mProxySender.sendData(data, mComponentName);
        } else {
            Log.e(TAG, "no sender set!");
        }
    }

    public void setSender(ProxyDataSender sender) {
        mProxySender = sender;
    }
}
