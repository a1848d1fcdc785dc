/*
 * Holds one process-wide link to the watch's hotspot and FTP feature. init creates the single
 * instance, which opens the transport channel at once, and get returns it afterwards. Commands go
 * out as named messages, and enableWifiAP adds SSID, password and key-management values in a
 * bundle. An incoming bundle may carry a hotspot state and an FTP state. Each is translated to the
 * listener interface's own numbering and passed to the listener set by the caller, or otherwise to
 * a default one that only prints in debug mode.
 */
package com.normezo.watch.companion.wififtp;

import android.content.Context;
import android.os.Bundle;

import com.normezo.watch.companion.otaphone.service.OtaTransportManager;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Singleton that talks to the watch over the "com.normezo.wififtp" transport channel. It switches
 * the watch's hotspot and FTP on or off and relays their state reports to listeners.
 */
public class WatchWifiFtpUtil {

    private static WatchWifiFtpUtil instance;
    /**
     * FTP codes as reported by the watch; WatchFTPListener renumbers them from 0.
     */
    public static final int FTP_STATE_DISABLE = 1;
    public static final int FTP_STATE_ENABLE = 2;
    public static final int FTP_STATE_UNKNOW = 3;
    /**
     * Chosen once when the class loads: nextInt(9999) gives a suffix from 0 to 9998 without
     * padding, so the name length varies.
     */
    public static String SSID = "vendor-watch-" + new java.util.Random().nextInt(9999);
    /**
     * Default hotspot password, shared by all callers until updatePassWord replaces it with a
     * random one.
     */
    public static String PSWD = "12345678";
    public static final int KEY_MGMT = 4;
    /**
     * Hotspot codes as reported by the watch; they are mapped to the 0–4 values of
     * WatchAPStateListener before delivery.
     */
    public static final int WIFI_AP_STATE_DISABLED = 11;
    public static final int WIFI_AP_STATE_DISABLING = 10;
    public static final int WIFI_AP_STATE_ENABLED = 13;
    public static final int WIFI_AP_STATE_ENABLING = 12;
    public static final int WIFI_AP_STATE_FAILED = 14;
    private Context context;

    private Transporter transporter;
    private WatchWifiFtpUtil.WatchAPStateListener apStateListener;
    private WatchWifiFtpUtil.WatchFTPListener ftpListener;

    private Transporter.DataListener dataListener = new Transporter.DataListener() {
        @Override
        public void onDataReceived(TransportDataItem item) {
            DataBundle dataBundle = item.getData();
            int apState;
            int ftpState;
            // A missing key reads as -1 and, like any unlisted code, maps to UNKNOWN, which is not
            // delivered; a reported 13 becomes ENABLED (3). The hotspot and FTP keys are handled
            // independently, so one bundle can reach both listeners.
            switch (dataBundle.getInt("wifi_ap_state", -1)) {
                case WIFI_AP_STATE_DISABLED:
                    apState = WatchAPStateListener.WIFI_AP_STATE_DISABLED;
                    break;
                case WIFI_AP_STATE_DISABLING:
                    apState = WatchAPStateListener.WIFI_AP_STATE_DISABLING;
                    break;
                case WIFI_AP_STATE_ENABLED:
                    apState = WatchAPStateListener.WIFI_AP_STATE_ENABLED;
                    break;
                case WIFI_AP_STATE_ENABLING:
                    apState = WatchAPStateListener.WIFI_AP_STATE_ENABLING;
                    break;
                case WIFI_AP_STATE_FAILED:
                    apState = WatchAPStateListener.WIFI_AP_STATE_FAILED;
                    break;
                default:
                    apState = WatchAPStateListener.UNKNOWN;
                    break;
            }
            // With no caller listener set, the state goes to the default logging listener instead.
            if (apState != WatchAPStateListener.UNKNOWN) {
                if (apStateListener != null) {
                    apStateListener.onAPStateChanged(apState);
                } else {
                    defaultAPStateListener.onAPStateChanged(apState);
                }
            }

            // FTP codes 1 and 2 become 0 and 1; anything else, including a missing key, is
            // dropped.
            switch (dataBundle.getInt("ftp_state", -1)) {
                case FTP_STATE_DISABLE:
                    ftpState = WatchFTPListener.FTP_STATE_DISABLE;
                    break;
                case FTP_STATE_ENABLE:
                    ftpState = WatchFTPListener.FTP_STATE_ENABLE;
                    break;
                default:
                    ftpState = WatchFTPListener.FTP_STATE_UNKNOW;
                    break;
            }
            if (ftpState != WatchFTPListener.FTP_STATE_UNKNOW) {
                if (ftpListener != null) {
                    ftpListener.onFTPChange(ftpState);
                } else {
                    defaultFTPListener.onFTPChange(ftpState);
                }
            }

        }
    };
    /**
     * Inside this anonymous class the unqualified state names resolve to the inherited
     * WatchAPStateListener constants, so they match the translated values passed in.
     */
    private WatchWifiFtpUtil.WatchAPStateListener defaultAPStateListener = new WatchWifiFtpUtil.WatchAPStateListener() {
        @Override
        public void onAPStateChanged(int state) {
            switch (state) {
                case WIFI_AP_STATE_DISABLED:
                    if (OtaTransportManager.DEBUG) {
                        System.out.println("WatchWifiFtpUtil--onAPStateChanged from watch---Not enable WifiAp-----");
                    }
                    break;
                case WIFI_AP_STATE_ENABLED:
                    if (OtaTransportManager.DEBUG) {
                        System.out.println("WatchWifiFtpUtil--onAPStateChanged from watch---WifiAp is enabling-----");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Here too, FTP_STATE_DISABLE and FTP_STATE_ENABLE mean the WatchFTPListener values 0 and 1.
     */
    private WatchWifiFtpUtil.WatchFTPListener defaultFTPListener = new WatchWifiFtpUtil.WatchFTPListener() {
        @Override
        public void onFTPChange(int state) {
            switch (state) {
                case FTP_STATE_DISABLE:
                    if (OtaTransportManager.DEBUG) {
                        System.out.println("WatchWifiFtpUtil--onFTPChange from watch---Not enable FTP-----");
                    }
                    break;
                case FTP_STATE_ENABLE:
                    if (OtaTransportManager.DEBUG) {
                        System.out.println("WatchWifiFtpUtil--onFTPChange from watch---FTP is enabling-----");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private WatchWifiFtpUtil(Context context) {
        this.context = context;
        // The transport is opened during construction, so calling init is enough to start
        // receiving states.
        connectTransport();
    }

    private static String randomString(int seed, int length) {
        // the password characters come from a secure source; the seed is not used
        Random rand = new SecureRandom();
        StringBuffer buffer = new StringBuffer();
        char[] s = new char[]{'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k',
                'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
                'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
                'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
        };
        // The counter advances only when a character is appended, so the result always has exactly
        // length characters; with length 8 and 62 symbols there are 62^8 possible strings.
        for (int i = 0; i < length; ) {
            //get index random from s[62]
            int index = Math.abs(rand.nextInt(s.length));
            //get this char
            char c;
            if (index >= 0 && index < s.length) {
                c = s[index];
                buffer.append(c);
                i++;
            } else {
                continue;
            }
        }
        return buffer.toString();
    }

    private void releaseTransport() {
        disconnectTransport();
    }

    private void connectTransport() {
        transporter = Transporter.get(this.context, "com.normezo.wififtp");
        transporter.addDataListener(dataListener);
        transporter.connectTransportService();
        // These connection and channel listeners only report events: a channel loss is printed in
        // debug mode, and nothing here reconnects.
        transporter.addServiceConnectionListener(new Transporter.ServiceConnectionListener() {
            @Override
            public void onServiceConnected(Bundle connectionHint) {

            }

            @Override
            public void onServiceConnectionFailed(Transporter.ConnectionResult result) {

            }

            @Override
            public void onServiceDisconnected(Transporter.ConnectionResult result) {

            }
        });
        transporter.addChannelListener(new Transporter.ChannelListener() {
            @Override
            public void onChannelChanged(boolean available) {
                if (!available && OtaTransportManager.DEBUG) {
                    System.out.println("WatchWifiFtpUtil---CHANNEL_WATCH disconnected from watch----");
                }
            }
        });
    }

    private void disconnectTransport() {
        transporter.disconnectTransportService();
    }

    /**
     * Returns null until init has run.
     */
    public static WatchWifiFtpUtil get() {
        return instance;
    }

    public static void init(Context context) {
        // Only the first call creates the instance; contexts passed to later calls are ignored.
        if (instance == null) {
            instance = new WatchWifiFtpUtil(context);
        }
    }

    public static void release() {
        // The instance is kept after release, so a later init does not reconnect and get still
        // returns the released object.
        if (instance != null) {
            instance.releaseTransport();
        }
    }

    private static int nextRandomNumber() {
        // Math.random() is below 1, so the product is below 100000 and rounding up yields a value
        // from 0 to 100000.
        Double random = (Double) (Math.random() * 100000);
        Double nextRandom = new Double(random);
        if (random >= 100000) {
            nextRandom = 99999d;
        }
        return (int) Math.ceil(nextRandom);
    }

    public void enableFTP() {
        transporter.send("enable_ftp");
    }

    public void disableFTP() {
        transporter.send("disable_ftp");
    }

    /**
     * The SSID, password and key-management value travel in one bundle under fixed keys, sent with
     * the enable_ap command.
     */
    public void enableWifiAP(String ssid, int keyManagement, String pswd) {
        DataBundle bundle = new DataBundle();
        bundle.putString("key_ssid", ssid);
        bundle.putString("key_pswd", pswd);
        bundle.putInt("key_keymgmt", keyManagement);
        transporter.send("enable_ap", bundle);
    }

    public void disableWifiAP() {
        transporter.send("disable_ap");
    }

    public void startWatchService() {
        transporter.send("start_service");
    }

    public static void updatePassWord() {
        // Replaces the shared password with 8 random letters or digits, which later enableWifiAP
        // callers can read from PSWD.
        PSWD = randomString(nextRandomNumber(), 8);
    }

    public void setWatchAPStateListener(WatchWifiFtpUtil.WatchAPStateListener listener) {
        // Passing null sends hotspot reports back to the default logging listener.
        this.apStateListener = listener;
    }

    public void setWatchFTPListener(WatchWifiFtpUtil.WatchFTPListener listener) {
        // Passing null sends FTP reports back to the default logging listener.
        this.ftpListener = listener;
    }

    public interface WatchAPStateListener {
        /**
         * Delivery numbering for hotspot states, separate from the watch's 10–14 codes;
         * dataListener never delivers UNKNOWN.
         */
        int WIFI_AP_STATE_DISABLING = 0;
        int WIFI_AP_STATE_DISABLED = 1;
        int WIFI_AP_STATE_ENABLING = 2;
        int WIFI_AP_STATE_ENABLED = 3;
        int WIFI_AP_STATE_FAILED = 4;
        int UNKNOWN = 5;

        void onAPStateChanged(int state);
    }

    public interface WatchFTPListener {
        /**
         * Delivery numbering for FTP states; dataListener filters out FTP_STATE_UNKNOW before
         * delivery.
         */
        int FTP_STATE_DISABLE = 0;
        int FTP_STATE_ENABLE = 1;
        int FTP_STATE_UNKNOW = 2;

        void onFTPChange(int state);
    }


}
