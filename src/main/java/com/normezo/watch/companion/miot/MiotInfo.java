package com.normezo.watch.companion.miot;

import android.text.TextUtils;

import com.normezo.watch.transport.DataBundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The smart-home (MIOT) credentials of one watch: its MAC, the user and device ids the watch sent,
 * and the voice-control token with its expiry and session from the cloud. toString() is the JSON
 * that parse() reads back.
 */
public class MiotInfo {

    private String mac;
    private String uid;
    private String did;
    private String token;
    private String expire;
    private String sessionId;

    /** From the watch's SMARTHOME_INFO data: "mac", "uid" and "did". */
    public static MiotInfo parseFromTransporter(DataBundle data) {
        MiotInfo info = new MiotInfo();
        if (data != null) {
            info.mac = data.getString("mac");
            info.uid = data.getString("uid");
            info.did = data.getString("did");
        }
        return info;
    }

    public static MiotInfo parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            MiotInfo info = new MiotInfo();
            // A null fallback keeps absent keys null rather than empty, as toString() leaves them
            // out.
            info.mac = o.optString("mac", null);
            info.uid = o.optString("uid", null);
            info.did = o.optString("did", null);
            info.token = o.optString("token", null);
            info.expire = o.optString("expire", null);
            info.sessionId = o.optString("sessionId", null);
            // Without a MAC the info counts as absent, the same as malformed JSON.
            return TextUtils.isEmpty(info.mac) ? null : info;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The static getters accept a null info and then answer null.
     */
    public static String getMac(MiotInfo info) {
        return info != null ? info.mac : null;
    }

    public static String getUid(MiotInfo info) {
        return info != null ? info.uid : null;
    }

    public static String getToken(MiotInfo info) {
        return info != null ? info.token : null;
    }

    public static String getSessionId(MiotInfo info) {
        return info != null ? info.sessionId : null;
    }

    /**
     * Unlike the getters, info must not be null. Only the cloud's token, expiry and session
     * change; the ids stay.
     */
    public static void updateToken(MiotInfo info, String token, String expire, String sessionId) {
        info.token = token;
        info.expire = expire;
        info.sessionId = sessionId;
    }

    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        try {
            // putOpt skips null fields, so parse() reads an unset field back as null.
            o.putOpt("mac", mac);
            o.putOpt("uid", uid);
            o.putOpt("did", did);
            o.putOpt("token", token);
            o.putOpt("expire", expire);
            o.putOpt("sessionId", sessionId);
        } catch (JSONException ignore) {
        }
        return o.toString();
    }
}
