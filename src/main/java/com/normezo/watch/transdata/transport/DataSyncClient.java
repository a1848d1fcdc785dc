/*
 * Answers sync requests inside the same app through a single DataService.ClientListener instead of
 * looking up a client by package. DataSyncSender receives items from the Transporter and calls
 * back requestUserData or requestUserDataResult on a worker thread, and both delegate to the
 * handle methods here. A request is answered on the user_data action with the listener's data, and
 * a result is passed to the listener's onDataResult. triggerSync sends this app's trigger as a
 * small JSON payload. Requests and results that arrive before registerListener is called are
 * dropped.
 */
package com.normezo.watch.transdata.transport;

import android.content.Context;

import com.normezo.watch.transdata.DataService;
import com.normezo.watch.transdata.DataTrans;
import com.normezo.watch.transdata.TLog;
import com.normezo.watch.transport.DataBundle;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataSyncClient implements DataSyncSender.Sender {
    public Context context;
    public DataSyncSender sender;

    public DataService.ClientListener clientListener = null;
    /**
     * initSender reads this field, and the constructor calls initSender immediately, so the sender
     * gets the field's value at that moment. A later assignment has no effect unless initSender is
     * called again.
     */
    public int transporterId;

    public DataSyncClient(Context context) {
        this.context = context;
        initSender();
    }

    public final void initSender() {
        sender = new DataSyncSender(context, this.transporterId, this);
    }

    /**
     * Returns quietly when the data is null, no listener is registered, or the listener returns
     * null. The header map comes from the return value of addPublicHeaders.
     */
    public final void handleUserDataRequest(DataBundle bundle) {
        RequestData requestData = null;
        try {
            byte[] rawData = bundle.getByteArray("data");
            if (rawData == null) {
                return;
            }
            String data = new String(rawData, "UTF-8");
            // The headers are cast to LinkedHashMap, so the bundle must hold that map type under
            // "headers".
            requestData = new RequestData((LinkedHashMap<String, String>) bundle.getSerializable("headers"), data);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        TLog.data(requestData.getSessionId(), "request user data");

        final String sessionId = requestData.getSessionId();
        if (clientListener == null) {
            return;
        }
        // 数据处理
        DataTrans trans = clientListener.getData(String.valueOf(sessionId), requestData.getDataType(), requestData.getRequestInfo());
        if (trans == null) {
            return;
        }
        HashMap<String, String> headerMap = trans.addPublicHeaders(String.valueOf(sessionId));
        TLog.data(requestData.getSessionId(), "get data from " + requestData.getPkgName());

        DataBundle dataBundle = new DataBundle();
        dataBundle.putByteArray("data", trans.getData());
        dataBundle.putSerializable("headers", headerMap);
        sender.sendDataToBle(sessionId, "com.normezo.watch.user_data", dataBundle);
    }

    /**
     * The payload is the JSON object {"sessionId": <current millis>} encoded with the default
     * charset. It goes out on the trigger action with no TargetPackages entry, and a JSONException
     * only prints and skips the send.
     */
    public final void sendTrigger(String pkg) {
        DataBundle dataBundle = new DataBundle();
        JSONObject result = new JSONObject();
        try {
            final long sessionId = System.currentTimeMillis();
            result.put("sessionId", sessionId);
            dataBundle.putByteArray("data", result.toString().getBytes());
            sender.sendDataToBle(String.valueOf(sessionId), "com.normezo.watch.trigger", dataBundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is parsed the same way as a request; with no listener it is logged and then
     * dropped.
     */
    public final void handleUserDataResult(DataBundle bundle) {
        ResultData resultData = null;
        try {
            byte[] rawData = bundle.getByteArray("data");
            if (rawData == null) {
                return;
            }
            String data = new String(rawData, "UTF-8");
            resultData = new ResultData((LinkedHashMap<String, String>) bundle.getSerializable("headers"), data);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return;
        }
        TLog.data(resultData.getSessionId(), "result user data");
        if (clientListener != null) {
            clientListener.onDataResult(String.valueOf(resultData.getSessionId()), resultData.getDataType(), resultData.getResultInfo());
        }
    }

    @Override
    public void requestUserData(DataBundle dataBundle) {
        // handle in local
        handleUserDataRequest(dataBundle);
    }

    @Override
    public void requestUserDataResult(DataBundle dataBundle) {
        handleUserDataResult(dataBundle);
    }

    // interface
    public void triggerSync(Map customerParams) {
        // customerParams is not used; the trigger always names this app's own package.
        sendTrigger(context.getPackageName());
    }

    public void registerListener(DataService.ClientListener clientListener) {
        TLog.pro("registerListener:" + context.getPackageName());
        // Only one listener is held, so each call replaces the one before it.
        this.clientListener = clientListener;
    }

    public void unRegisterListener() {

    }

    public void onDestory() {

    }
}
