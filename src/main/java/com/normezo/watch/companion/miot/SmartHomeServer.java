/*
 * Keeps per-watch MIoT info keyed by MAC, fed by SMARTHOME_INFO data from the transporter and
 * filled with tokens fetched from the cloud. init creates the single instance; the constructor
 * connects the transporter, starts a HandlerThread and queues loading of entries saved in the
 * "miot_infos" SharedPreferences. Parsing received data, loading, saving and every token request
 * run on that work thread, so network and disk work stay off the caller's thread. The map is
 * concurrent, so the public getters may read it on other threads while the work thread writes it.
 * currentMac is the first MAC seen and backs the no-argument getters.
 */
package com.normezo.watch.companion.miot;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.normezo.watch.companion.cloud.Cloud;
import com.normezo.watch.companion.cloud.CloudClient;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeServer implements Transporter.DataListener {

    private static final String TAG = "SmartHomeServer";

    /**
     * Null until init is first called.
     */
    private static SmartHomeServer instance = null;

    private Context context = null;
    private Transporter transporter = null;

    private ConcurrentHashMap<String, MiotInfo> miotInfos = new ConcurrentHashMap<>();
    /**
     * Only assigned while null, so it keeps the first MAC loaded from storage or received from the
     * watch.
     */
    private String currentMac = null;

    private HandlerThread workThread = null;
    private WorkHandler workHandler = null;
    private static final int MSG_SMART_HOME_INFO = 101;
    private static final int MSG_WORK_LOAD_SAVED_INFOS = 102;
    private static final int MSG_WORK_SAVE_INFO = 103;
    private static final int MSG_WORK_REQUEST_FORCE = 104;

    private class WorkHandler extends Handler {

        private WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SMART_HOME_INFO:
                    // Data whose parsed info yields no MAC is dropped without saving or requesting
                    // a token.
                    DataBundle data = (DataBundle) msg.obj;
                    MiotInfo miotInfo = MiotInfo.parseFromTransporter(data);
                    String mac = MiotInfo.getMac(miotInfo);
                    if (mac == null) {
                        break;
                    }
                    saveMiotInfo(miotInfo);
                    if (currentMac == null) {
                        currentMac = mac;
                    }
                    // Not forced, so a token already cached for this MAC is reused and no request
                    // is made.
                    requestMiotToken(mac, false);
                    break;
                case MSG_WORK_LOAD_SAVED_INFOS:
                    loadSavedInfos();
                    break;
                case MSG_WORK_SAVE_INFO:
                    // msg.obj is the MAC, and the entry already updated in the map is what gets
                    // written to storage.
                    saveMiotInfo(miotInfos.get((String) msg.obj));
                    break;
                case MSG_WORK_REQUEST_FORCE:
                    requestMiotToken((String) msg.obj, true);
                    break;
            }
        }
    }

    /**
     * The load message is queued first, so saved entries are in the map before any later work
     * message is handled.
     */
    private SmartHomeServer(Context context) {
        this.context = context;
        connectTransporter();
        workThread = new HandlerThread("SmartHomeServer-Work");
        workThread.start();
        workHandler = new WorkHandler(workThread.getLooper());

        workHandler.sendEmptyMessage(MSG_WORK_LOAD_SAVED_INFOS);
    }

    /**
     * Returns the cached token unless forced, otherwise fetches one and stores it; null means no
     * registered entry, a failed response, or an I/O or JSON error. Example: forced false with
     * token "t1" cached returns "t1" with no network call.
     */
    private String requestMiotToken(String mac, boolean forced) {
        Log.d(TAG, "requestMiotToken mac: " + mac + " forced " + forced);
        MiotInfo miotInfo = miotInfos.get(mac);
        if (miotInfo == null) {
            Log.e(TAG, "  MIOT Token Request Failed! Device is not registered.");
            return null;
        }

        String token = MiotInfo.getToken(miotInfo);
        if (!forced && token != null) {
            return token;
        }

        Request request;
        Map<String, String> map = new HashMap<>();
        map.put("macAddress", mac);
        request = CloudClient.newGet(Cloud.urlMiotGetToken(), map);
        try {
            Response response = CloudClient.doRequest(context, request);
            String msg = CloudClient.responseBodyString(response);
            // On a non-success status the entry is left unchanged and null is returned.
            if (!response.isSuccessful()) {
                Log.e(TAG, "  MIOT Token Request Failed! " + response.code() + " msg: " + msg);
                return null;
            }
            Log.d(TAG, "  MIOT Token Request Successed! " +  msg);
            try {
                JSONObject jsonObject = new JSONObject(msg);
                // optString gives an empty string for a missing key, so the token, expiry and
                // session id become "" rather than null.
                token = jsonObject.optString("token");
                String expire = jsonObject.optString("expire");
                String miotSessionId = jsonObject.optString("sessionId");
                Log.d(TAG, "  Decode miotToken: " + token + " expire: " + expire + " miotSessionId: " + miotSessionId);

                MiotInfo.updateToken(miotInfo, token, expire, miotSessionId);
                // The save is queued rather than done inline, so it runs on the work thread after
                // the current message finishes.
                workHandler.obtainMessage(MSG_WORK_SAVE_INFO, mac).sendToTarget();
            } catch (JSONException ex) {
                Log.e(TAG, "  MIOT Token Decode Failed!", ex);
                return null;
            }
        } catch (IOException ex) {
            Log.e(TAG, "  MIOT Token Request Failed!", ex);
            return null;
        }
        return token;
    }

    /**
     * POSTs uid, did and macAddress as JSON and returns true only for a successful response;
     * putOpt leaves out any key whose value is null.
     */
    private boolean postMiotBind(String mac, String uid, String did) {
        Log.d(TAG, "miotPostBind. mac: " + mac + " uid:" + uid + " did:" + did);
        Request request;
        JSONObject json = new JSONObject();
        try {
            json.putOpt("uid", uid);
            json.putOpt("did", did);
            json.putOpt("macAddress", mac);
        } catch (JSONException e) {
        }
        request = CloudClient.newPost(Cloud.urlMiotPostBind(), json.toString(), "application/json; charset=utf-8");
        try {
            Response response = CloudClient.doRequest(context, request);
            String msg = CloudClient.responseBodyString(response);
            if (!response.isSuccessful()) {
                Log.e(TAG, "  MIOT Bind Failed! " + response.code() + " msg: " + msg);
                return false;
            }
            Log.d(TAG, "  MIOT Bind Successed! " +  response.code());
        } catch (IOException ex) {
            Log.e(TAG, "  MIOT Bind Failed!", ex);
            return false;
        }
        return true;
    }

    /**
     * Updates the map first, then commits synchronously to storage; a null info is ignored.
     */
    private void saveMiotInfo(MiotInfo miotInfo) {
        if (miotInfo != null) {
            Log.d(TAG, "saveMiotInfo " + miotInfo);
            miotInfos.put(MiotInfo.getMac(miotInfo), miotInfo);
            SharedPreferences prefs = context.getSharedPreferences("miot_infos", Context.MODE_PRIVATE);
            // Stored as toString(), which loadSavedInfos reads back with MiotInfo.parse, so the
            // two formats must match.
            prefs.edit().putString(MiotInfo.getMac(miotInfo), miotInfo.toString()).commit();
        }
    }

    private void dispatchBroadcast(String action, DataBundle data) {
        // Only this action is handled; data for any other action is ignored.
        if ("com.normezo.watch.action.SMARTHOME_INFO".equals(action)) {
            workHandler.obtainMessage(MSG_SMART_HOME_INFO, data).sendToTarget();
        }
    }

    private void stopWork() {
        disconnectTransporter();
        if (workHandler != null) {
            workHandler.removeMessages(0);
        }
        if (workThread != null) {
            // quitSafely lets messages already due be handled before the looper stops.
            workThread.getLooper().quitSafely();
            workThread = null;
        }
    }

    private void loadSavedInfos() {
        Log.d(TAG, "loadSavedInfos.");
        SharedPreferences prefs = context.getSharedPreferences("miot_infos", Context.MODE_PRIVATE);
        // Each key is a MAC and each value the string written by saveMiotInfo.
        Map<String, ?> infoInStorage = prefs.getAll();
        for (Map.Entry<String, ?> entry : infoInStorage.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            MiotInfo miotInfo = MiotInfo.parse((String) entry.getValue());
            Log.d(TAG, "  load info: " + miotInfo);
            if (miotInfo != null) {
                miotInfos.put(MiotInfo.getMac(miotInfo), miotInfo);
                if (currentMac == null) {
                    currentMac = MiotInfo.getMac(miotInfo);
                }
                // A forced token request is queued behind this load for each entry saved without a
                // token.
                if (MiotInfo.getToken(miotInfo) == null) {
                    workHandler.obtainMessage(MSG_WORK_REQUEST_FORCE, MiotInfo.getMac(miotInfo)).sendToTarget();
                }
            }
        }
    }

    private void connectTransporter() {
        // Registers this object as the data listener, so onDataReceived starts receiving items for
        // the "com.normezo.smarthome" transporter.
        transporter = Transporter.get(context, "com.normezo.smarthome");
        transporter.connectTransportService();
        transporter.addDataListener(this);
    }

    private void disconnectTransporter() {
        transporter.disconnectTransportService();
    }

    public static SmartHomeServer get() {
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls ignore their context.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new SmartHomeServer(context);
        }
    }

    /**
     * Stops the transporter and work thread but keeps the instance, so get still returns it
     * afterwards.
     */
    public static void release() {
        if (instance != null) {
            instance.stopWork();
        }
    }

    /**
     * Returns null until a current MAC has been set from storage or received data.
     */
    public String getMiotSessionId() {
        return getMiotSessionId(currentMac);
    }

    public String getMiotSessionId(String mac) {
        String sessionId = null;
        if (mac != null) {
            MiotInfo miotInfo = miotInfos.get(mac);
            if (miotInfo != null) {
                sessionId = MiotInfo.getSessionId(miotInfo);
            }
        }
        return sessionId;
    }

    public String getMiotToken() {
        return getMiotToken(currentMac);
    }

    /**
     * A missing token queues a forced request on the work thread, but this call still returns
     * null; a later call can see the fetched token.
     */
    public String getMiotToken(String mac) {
        String token = null;
        if (mac != null) {
            MiotInfo miotInfo = miotInfos.get(mac);
            if (miotInfo != null) {
                token = MiotInfo.getToken(miotInfo);
                if (token == null) {
                    workHandler.obtainMessage(MSG_WORK_REQUEST_FORCE, mac).sendToTarget();
                }
            }
        }
        return token;
    }

    public String getMiotUid() {
        return getMiotUid(currentMac);
    }

    public String getMiotUid(String mac) {
        String uid = null;
        if (mac != null) {
            MiotInfo miotInfo = miotInfos.get(mac);
            if (miotInfo != null) {
                uid = MiotInfo.getUid(miotInfo);
            }
        }
        return uid;
    }

    @Override
    public void onDataReceived(TransportDataItem item) {
        String action = item.getAction();
        DataBundle dataBundle = item.getData();

        try {
            dispatchBroadcast(action, dataBundle);
        } catch (Exception e) {
            return;
        }
    }
}
