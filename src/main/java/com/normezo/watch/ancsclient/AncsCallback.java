/*
 * Callback contract for notification attributes, notification events, connection changes and
 * service changes, together with three connection-state codes that start at 1.
 */
package com.normezo.watch.ancsclient;

public interface AncsCallback {
    void onRecvNotifyAttrib(int notificationUID, String strTitle, String strSubTitle,
                            String strMessage, String strMsgSize,
                            String strDateTime);

    boolean onRecvNotifyCharacter(int eventID, int eventFlags,
                                  int categoryID, int categoryCount, int nUID);

    void onConnectionStateChange(String address, int nNewState);
    void onServiceChanged();

    int STATE_DISCONNECTED = 1;
    int STATE_CONNECTING = 2;
    int STATE_CONNECTED = 3;
}
