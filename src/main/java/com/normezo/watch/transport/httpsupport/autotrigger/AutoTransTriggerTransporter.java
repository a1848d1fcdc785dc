/*
 * Keeps one shared connection to a Transporter service under a fixed module name and uses it to
 * ask the peer to sync data for two fixed package names. Construction connects, subscribes this
 * object as data, channel and service-connection listener, and registers a receiver for the data
 * alarm's trigger action; the callbacks and that receiver only log. sendTriggerSyncToAssist sends
 * the request only while the service reports itself connected. clear undoes the subscriptions and
 * the receiver and drops the shared instance, so the next getInstance call builds and connects a
 * fresh one.
 */
package com.normezo.watch.transport.httpsupport.autotrigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;

public class AutoTransTriggerTransporter implements Transporter.ChannelListener, Transporter.DataListener, Transporter.ServiceConnectionListener {
    private static final String TAG = "trans_data";
    private Transporter transporter;
    /**
     * Shared instance; set by getInstance and set back to null by clear.
     */
    private static AutoTransTriggerTransporter instance;
    private Context mContext;
    private static final String TRANSPORT_MOUDLE_NAME="com.normezo.watch.companion.syncdata";
    private static final String SEND_ACTION = "com.normezo.watch.companion.RequestSyncData";
    private static final String DATA_KEY = "TargetPackages";
    private static final String[] apps=new String[]{"com.normezo.watch.health","com.normezo.watch.sport"};

    private BroadcastReceiver receiver;


    /**
     * The context of the first call is kept; later calls return the same object and their context
     * is not used.
     */
    public static AutoTransTriggerTransporter getInstance(Context context){
        if(instance==null){
            synchronized (AutoTransTriggerTransporter.class){
                if(instance==null){
                    instance=new AutoTransTriggerTransporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each construction connects to the service and registers another receiver, so calling this
     * directly rather than through getInstance gives a second, separate connection.
     */
    public AutoTransTriggerTransporter(Context context) {
        this.mContext=context;
        initTransporter();
        initReceiver();
    }

    /**
     * The receiver object is created once and reused, but registration runs on every call; a
     * trigger broadcast only produces a log line here.
     */
    private void initReceiver(){
        if(receiver==null){
            receiver=new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    if(TextUtils.equals(TransportDataAutomaticAlarm.TRIGGER_ACTION,intent.getAction())){

                        Log.i(TAG,"close auto blue trans already ...");
                    }

                }
            };
        }
        mContext.registerReceiver(receiver,new IntentFilter(TransportDataAutomaticAlarm.TRIGGER_ACTION));
        Log.i(TAG,"registerReceiver");
    }

    private void initTransporter(){
        // Listeners are added before connectTransportService so that connection results reported
        // by the connect call reach this object.
        transporter = Transporter.get(mContext, TRANSPORT_MOUDLE_NAME);
        transporter.addDataListener(this);
        transporter.addChannelListener(this);
        transporter.addServiceConnectionListener(this);
        transporter.connectTransportService();
    }

    /**
     * Removes the three listeners and unregisters the receiver; the transporter field itself is
     * kept.
     */
    public void clear(){
        if(transporter!=null) {
            transporter.removeServiceConnectionListener(this);
            transporter.removeDataListener(this);
            transporter.removeChannelListener(this);

        }
        if(receiver!=null&&mContext!=null){
            mContext.unregisterReceiver(receiver);
            Log.i(TAG,"unregisterReceiver");
        }

        instance=null;
    }


    @Override
    public void onChannelChanged(boolean b) {
        Log.i(TAG, "onChannelChanged:"+b);
    }

    @Override
    public void onDataReceived(TransportDataItem transportDataItem) {
        Log.i(TAG, "onDataReceived");

    }

    @Override
    public void onServiceConnected(Bundle bundle) {
        Log.i(TAG, "onServiceConnected");
    }

    @Override
    public void onServiceConnectionFailed(Transporter.ConnectionResult connectionResult) {
        Log.i(TAG, "onServiceConnectionFailed");
    }

    @Override
    public void onServiceDisconnected(Transporter.ConnectionResult connectionResult) {
        Log.i(TAG, "onServiceDisconnected");

    }


    public void sendTriggerSyncToAssist(){
        // With no transporter or no connected service the method returns without sending or
        // retrying.
        if(transporter!=null&&transporter.isTransportServiceConnected()){
            DataBundle dataBundle = new DataBundle();
            // The payload is the array of two package names stored under the TargetPackages key.
            dataBundle.putStringArray(DATA_KEY,apps);
            transporter.send(SEND_ACTION, dataBundle, new Transporter.DataSendResultCallback() {
                @Override
                public void onResultBack(DataTransportResult dataTransportResult) {
                    // A null result is logged and otherwise ignored; any code other than RESULT_OK
                    // is logged as a failure with its value.
                    if (dataTransportResult == null) {
                        Log.i(TAG, "trigger sync data send null result...");
                        return;
                    }
                    int resultCode = dataTransportResult.getResultCode();
                    Log.i(TAG, "trigger sync data send result:" + (resultCode==DataTransportResult.RESULT_OK?"OK" : "FAILED ,CODE:" + dataTransportResult.getResultCode()));

                }
            });
        }
    }


}
