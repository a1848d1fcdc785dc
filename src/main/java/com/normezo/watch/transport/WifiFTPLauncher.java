/*
 * Keeps one process-wide instance that, once init is called, obtains a Transporter for the Wi-Fi
 * FTP module, registers a listener on it and connects to the transport service. When a data item
 * with the start_service action arrives, it starts a service in the Wi-Fi FTP package.
 */
package com.normezo.watch.transport;

import android.content.Context;
import android.content.Intent;

/**
 * 通知 WiFi FTP 启动
 */
public class WifiFTPLauncher {

    private static final String MODULE_NAME_WIFI_FTP = "com.normezo.wififtp";

    private static final String ACTION_START_SERVICE = "start_service";

    private Context mContext;

    private Transporter mTransporter;

    private static WifiFTPLauncher sWifiFTPLauncher;

    private WifiFTPLauncher(Context context) {
        mContext = context;
        initTransporter();
    }

    /**
     * Only the first call creates the instance; later calls are ignored, even if they pass a
     * different Context.
     */
    public static void init(Context context){
        if (sWifiFTPLauncher == null){
            sWifiFTPLauncher = new WifiFTPLauncher(context);
        }
    }

    private void initTransporter(){
        mTransporter = Transporter.get(mContext, MODULE_NAME_WIFI_FTP);
        mTransporter.addDataListener(mDataListener);
        mTransporter.connectTransportService();
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when initTransporter registers it.
     */
    private Transporter.DataListener mDataListener = new Transporter.DataListener() {
        @Override
        public void onDataReceived(TransportDataItem transportDataItem) {

            if (ACTION_START_SERVICE.equals(transportDataItem.getAction())){

                startWifiFTPService();
            }
        }
    };

    private void startWifiFTPService(){
        Intent intent = new Intent("com.normezo.wififtp.service.WifiApService");
        // Setting the package ties this action-only intent to a service in the Wi-Fi FTP package.
        intent.setPackage(MODULE_NAME_WIFI_FTP);
        mContext.startService(intent);
    }
}
