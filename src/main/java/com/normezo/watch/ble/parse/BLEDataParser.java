package com.normezo.watch.ble.parse;

import android.text.TextUtils;
import android.util.Log;

import com.normezo.assistant.dataexchange.Action;
import com.normezo.assistant.dataexchange.ActionResult;
import com.normezo.assistant.dataexchange.actions.EventAction;
import com.normezo.assistant.dataexchange.actions.UpdateAction;
import com.normezo.watch.amsclient.AMSLog;
import com.normezo.watch.ble.dbOp;
import com.normezo.watch.ble.listener.BLETransforListener;
import com.normezo.watch.ble.model.BlackListItem;
import com.normezo.watch.ble.model.BlackListItemDao;
import com.normezo.watch.ble.protocaltools.BLEComm11;
import com.normezo.watch.ble.protocaltools.BLEComm13;
import com.normezo.watch.ble.protocaltools.BLECommAPDU;
import com.normezo.watch.ble.protocaltools.BLECommUnionpay;
import com.normezo.watch.ble.protocaltools.BLECommVoiceSend;
import com.normezo.watch.ble.protocaltools.DataSendListener;
import com.normezo.watch.ble.protocaltools.HeaderAttribute;
import com.normezo.watch.ble.trasnfer.BLEDataTransfor;
import com.normezo.watch.ble.utils.CompanionVersionUtils;
import com.normezo.watch.calendar.Event;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.utils.GsonUtils;
import com.normezo.watch.utils.Utils;
import com.normezo.watch.utils.ZipUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-message state. Every handler fetches its channel afresh from mBLEDataTransfor, so a
 * channel that goes away between two items only makes the second item take its unavailable branch.
 * Calls on one instance share nothing but bleListener.
 */
public class BLEDataParser {
    public static int amsFlag = 0;
    /**
     * TAG puts a "ble_tag " prefix before the class name and is used by dispatch-level logs. The
     * TAG_LOG family below uses the bare class name plus a suffix per data type, so each type's
     * logs can be filtered on their own.
     */
    private static final String TAG = "ble_tag " + BLEDataParser.class.getName();
    public static final String authority = "com.normezo.watch.ble";
    /**
     * Receives DataTransportResult reports, with 0 for success and 1 for failure, and also items
     * delivered back locally through recevierBLEData. It stays null until setBLEListener is
     * called.
     */
    private BLETransforListener bleListener;
    /**
     * Source of every channel object (comm11, comm13, the voice channels, APDU and the rest), of
     * bleCommunicates for dictionary-encoded writes, and of the context used to reach dbOp. It is
     * assigned only in the constructor.
     */
    private BLEDataTransfor mBLEDataTransfor;
    private static final String TAG_LOG = BLEDataParser.class.getName();
    private static final String TAG_BLT_TRANS = TAG_LOG + "_BLT_TRANS";
    private static final String TAG_HMICE= TAG_LOG + "_HMICE";
    private static final String TAG_HMALEXA= TAG_LOG + "_HMALEXA";
    private static final String TAG_HMURLDOWNLOAD= TAG_LOG + "_HMURLDownload";
    /**
     * A constant true, so the type 1 branch always serializes and sends. The case returns true
     * either way.
     */
    private static final boolean ENABLE_SEND_DATA_ITEM = true;
    /**
     * Threshold in bytes: 30 * 1024 = 30720. Comparisons use a strict greater-than, so a payload
     * of exactly 30720 bytes stays at normal speed.
     */
    private static final int DATA_SIZE_NEED_HIGH_SPEED = 1024 * 30;

    /**
     * No null check is made here. The handlers dereference the transfer object directly, so it
     * must be non-null before any message is dispatched.
     */
    public BLEDataParser(BLEDataTransfor bLEDataTransfor) {
        this.mBLEDataTransfor = bLEDataTransfor;
    }

    /**
     * Turns send events into results for bleListener: negative codes report result 1, codes 1 and
     * 7 report result 0, and code 6 marks the start of a task. When needHighSpeed is set, high
     * speed is requested at start and released at either end.
     */
    private class BLEDataSendListener implements DataSendListener {
        /**
         * The item this listener reports on. It goes unchanged into every DataTransportResult, so
         * the receiver can match an outcome to the item that was sent.
         */
        private TransportDataItem dataItem;
        /**
         * Fixed at construction. Only sendData for module type 13 passes true, and only when the
         * payload is larger than DATA_SIZE_NEED_HIGH_SPEED.
         */
        private boolean needHighSpeed = false;

        /**
         * Used by every send path except the large-payload one, so listeners built here never
         * change the link speed.
         */
        public BLEDataSendListener(TransportDataItem item) {
            this(item, false);
        }

        public BLEDataSendListener(TransportDataItem item, boolean needHighSpeed) {
            this.dataItem = item;
            this.needHighSpeed = needHighSpeed;
        }

        @Override
        public void onEventReport(int i, Object o) {
            // Every negative code counts as a failure, whatever its value. The object o is only
            // written to the log.
            if (i < 0) {
                Log.d(BLEDataParser.TAG_BLT_TRANS, "onEventReport ERROR: " + i + " " + o);
                if (BLEDataParser.this.bleListener != null) {
                    // Result value 1 is the failure code used across this class, including the
                    // branches where a channel is unavailable.
                    DataTransportResult result = new DataTransportResult(dataItem, 1);
                    BLEDataParser.this.bleListener.onSendResult(result);
                }

                // High speed is released on failure as well as success so a failed task does not
                // leave the link held in high-speed mode.
                if (needHighSpeed) {
                    BLEDataParser.echo("  task end", "  releaseHighSpeed.");
                    BLEComm11 comm11 = BLEDataParser.this.mBLEDataTransfor.getComm11();
                    if (comm11 != null) {
                        comm11.releaseHighSpeed();
                    }
                }
            } else if (i == 1 ||
                    i == 7) {
                // Codes 1 and 7 produce the same success report, and nothing here tells them
                // apart.
                Log.d(BLEDataParser.TAG_BLT_TRANS, "onEventReport Send success.");
                if (BLEDataParser.this.bleListener != null) {
                    // Result value 0 marks success, the only value sent on this path.
                    DataTransportResult result = new DataTransportResult(dataItem, 0);
                    BLEDataParser.this.bleListener.onSendResult(result);
                }

                if (needHighSpeed) {
                    BLEDataParser.echo("  task end", "  releaseHighSpeed.");
                    BLEComm11 comm11 = BLEDataParser.this.mBLEDataTransfor.getComm11();
                    if (comm11 != null) {
                        comm11.releaseHighSpeed();
                    }
                }
            } else if (i == 6) {
                // Code 6 reports no result; it only triggers the high-speed request when this
                // listener was created for a large payload.
                if (needHighSpeed) {
                    // This runs only when code 6 arrives, so the request follows the channel's own
                    // task-start event rather than the sendData call.
                    BLEDataParser.echo("  task start", "  data size > 30KB requestHighSpeed.");
                    BLEComm11 comm11 = BLEDataParser.this.mBLEDataTransfor.getComm11();
                    if (comm11 != null) {
                        comm11.requestHighSpeed();
                    }
                }
            }
        }
    }

    /**
     * Byte arrays are logged as unpadded hex. For example, 0x0a prints as "a".
     */
    private static final void echo(String key, Object value) {
        // A byte array prints as a bracketed list with a trailing separator. For example, the
        // bytes 0x0a and 0xff log as "key byte[] : [a, ff, ]".
        if (value instanceof byte[]) {
            byte[] data = (byte[]) value;
            StringBuffer bf = new StringBuffer(key + " byte[] : [");
            for (int i = 0; i < data.length; i++) {
                // Masking with 0xff maps the signed byte to 0..255, so a byte of -1 prints as "ff"
                // and not as the hex of a negative int.
                int v = data[i] & 0xff;
                bf.append(Integer.toHexString(v)).append(", ");
            }
            bf.append("]");
            Log.d(TAG_BLT_TRANS, bf.toString());
        } else if (value instanceof Exception) {
            // Only the exception message is logged, appended straight after the key with no
            // separator and no stack trace.
            Log.d(TAG_BLT_TRANS, key + ((Exception) value).getMessage());
        } else {
            // Any other value goes through string concatenation. echo("Encode to byte[]: ", 512)
            // logs "Encode to byte[]: 512", and a null value logs the word null.
            Log.d(TAG_BLT_TRANS, key + value);
        }

    }

    /**
     * moduleName is required. A null action adds no action, and a null bundle becomes an empty one
     * so the item always carries data.
     */
    public static TransportDataItem transforToDataItem(String moduleName, String actionName, DataBundle bundle) {
        // A null module name fails fast with an explicit NullPointerException, before any item is
        // created.
        if (moduleName == null) {
            throw new NullPointerException("modelName can not be null.");
        }
        TransportDataItem item = new TransportDataItem(moduleName);
        if (actionName != null) {
            // The action is added only when one is given. Without it the item has no action, and
            // dispathMessageReceived ignores such items.
            item.addAction(actionName);
        }
        if (bundle == null) {
            bundle = new DataBundle();
        }
        item.setData(bundle);
        return item;
    }

    /**
     * Always returns a new empty item; the input is not read.
     */
    public TransportDataItem bytesToEntity(ArrayList<byte[]> data) {
        return new TransportDataItem();
    }

    /**
     * Order matters: the named actions are tested before module routing, so an item whose action
     * is "pause" is treated as a music command even if its module would map to a data type. Most
     * comparisons ignore case, while the token action is compared exactly.
     */
    public void dispathMessageReceived(TransportDataItem dataItem) {
        // dataItem must be non-null, since getAction is called on it without a check.
        String action = dataItem.getAction();
        Log.i(TAG, "dispathMessageReceived: dataItem: " + action);
        // A null action is ignored entirely: no branch runs and no send result is reported.
        DataBundle data = dataItem.getData();
        if (action != null) {
            // The three handlers in this group read the bundle without a null check, so any item
            // with one of these actions must carry data.
            if (action.equalsIgnoreCase("com.normezo.watch.datasend")) {
                handleMessageAction_ACTION_WALL_RECEIVER(data);
            } else if (action.equalsIgnoreCase("com.normezo.watch.datasend_ios_direct")
                    || action.equalsIgnoreCase("com.normezo.watch.datasend_ios_direct8")) {
                // The action string is passed on because the handler uses it to pick the write
                // channel.
                handlerMessageAction_ACTION_NORMEZO_DATASEND_IOS_DIRECT(data, action);
            } else if (action.equalsIgnoreCase("action_normezo_ios_ancs_block")) {
                handlerMessageAction_ACTION_NORMEZO_IOS_ANCS_BLOCK(data);
            } else if ("com.normezo.watch.companion.token".equals(action)) {
                Log.d(TAG, "send CMD_QUERY_TOKEN");
                // A one-entry list, so the encoded dictionary holds only the name "token".
                ArrayList<byte[]> bytes = new ArrayList<byte[]>();
                try {
                    bytes.add(0, "token".getBytes("UTF-8"));
                    // The query is a single "token" entry encoded and written on channel 2.
                    // Failures are only logged.
                    byte[] encodedata = this.mBLEDataTransfor.bleCommunicates.EncodeDic(bytes);
                    // Written straight to channel 2 through bleCommunicates, outside the comm11
                    // and comm13 objects. No BLEDataSendListener is attached, so no result reaches
                    // bleListener.
                    this.mBLEDataTransfor.bleCommunicates.onWriteData(encodedata, 2);
                } catch (Exception e) {
                    Log.d(TAG, "send CMD_QUERY_TOKEN fail.");
                }
            } else if ("resume".equalsIgnoreCase(action)) {
                AMSLog.d("  musicCommand:Resume ");
                // Music commands are dropped silently when no ANCS consumer is present.
                if (this.mBLEDataTransfor.getAncsConSumer() != null) {
                    this.mBLEDataTransfor.getAncsConSumer().handlePlayVoice();
                }
            } else if ("pause".equalsIgnoreCase(action)) {
                AMSLog.d("  musicCommand:Pause ");
                if (this.mBLEDataTransfor.getAncsConSumer() != null) {
                    this.mBLEDataTransfor.getAncsConSumer().handlePauseVoice();
                }
            } else if ("next".equalsIgnoreCase(action)) {
                AMSLog.d("  musicCommand:Next ");
                if (this.mBLEDataTransfor.getAncsConSumer() != null) {
                    this.mBLEDataTransfor.getAncsConSumer().handleNextMusic();
                }
            } else if ("pre".equalsIgnoreCase(action)) {
                AMSLog.d("  musicCommand:Pre ");
                if (this.mBLEDataTransfor.getAncsConSumer() != null) {
                    this.mBLEDataTransfor.getAncsConSumer().handlePreMusic();
                }
            } else if ("vol_up".equalsIgnoreCase(action)) {
                AMSLog.d("  musicCommand:VolumeUp ");
                // Volume commands go straight to the transfer object and, unlike the four play
                // controls above, do not check getAncsConSumer first.
                mBLEDataTransfor.setVolumUp();
            } else if ("vol_down".equalsIgnoreCase(action)) {
                AMSLog.d("  musicCommand:VolumeDown ");
                mBLEDataTransfor.setVolumnDown();
            } else {
                // Anything not matched above is routed by module name. Unknown modules fall
                // through with no effect.
                if (handleMessageByModuleName(dataItem)) {
                    // Returning here and falling through end the method the same way, since
                    // nothing follows the chain. When the module type is unknown the result is
                    // false and the item is dropped.
                    return;
                }
            }
        }
    }

    /**
     * Maps the module name to a numeric type with BLESupportModuleName.getSupportDataType and
     * handles types 1, 2, 3, 4, 6, 7, 8, 9, 10 and 11. Each of these returns true, even when
     * nothing is sent. Type 5 and any other value fall out of the switch and return false.
     */
    private boolean handleMessageByModuleName(TransportDataItem dataItem) {
        Log.d(TAG_BLT_TRANS, "handleMessageByModleName");
        if (dataItem != null) {
            String moduleName = dataItem.getModuleName();
            // getSupportDataType is called twice, once for this log and again for the switch, both
            // times with the same name.
            Log.d(TAG_BLT_TRANS, "moduleName = " + moduleName + "  dataType = " + BLESupportModuleName.getSupportDataType(moduleName));
            // Cases 2, 3, 10 are gated on companion feature flags 2, 3 and 8. When a feature is
            // unsupported, the item is still reported as handled.
            switch (BLESupportModuleName.getSupportDataType(moduleName)) {
                case 1: {
                    Log.d(TAG_BLT_TRANS, "support type DATA_TYPE_BLT_TRANS_CHANNEL: 1");

                    if (ENABLE_SEND_DATA_ITEM) {
                        // The type 1 path needs a bundle on the item; getInt is called on it
                        // directly.
                        DataBundle bundle = dataItem.getData();

                        // priority falls back to 0 when absent. key_id may be null and is handed
                        // to the channel as it is.
                        int priority = bundle.getInt("priority", 0);
                        String key_id = bundle.getString("key_id");
                        Log.d(TAG_BLT_TRANS, "priority = " + priority + " key_id = " + key_id);
                        // priority is removed before the item is serialized, so it travels as a
                        // sendData argument and not inside the payload. key_id stays in the
                        // bundle.
                        bundle.remove("priority");

                        // The whole item is serialized to a string by GsonUtils and then
                        // gzip-compressed. This covers the module name, the action and the
                        // remaining bundle entries, so the receiver must undo both steps.
                        byte[] data = ZipUtil.gZip(GsonUtils.transportDataItemToString(dataItem));
                        // If gZip returns null, the failure is only logged and bleListener gets no
                        // send result for this item.
                        if (data != null) {
                            // Logs only the compressed length, passed as an Integer, not the
                            // bytes.
                            echo("Encode to byte[]: ", data.length);

                            // Feature 5 selects comm13. Otherwise comm11 is used with the same
                            // priority and key_id. A missing channel reports result 1.
                            if (CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_COMM13)) {
                                BLEComm13 comm13 = mBLEDataTransfor.getComm13();
                                if (comm13 != null) {
                                    echo("send by comm13", "");
                                    // Data type 1 goes out on comm13 with a listener that leaves
                                    // the speed alone. The comm13 call takes one more argument
                                    // than the comm11 call below, and it is null here.
                                    comm13.sendData(data, 1, new BLEDataSendListener(dataItem), null, priority, key_id, null);
                                } else {
                                    echo("comm13 channel unavailable.", "");
                                    if (bleListener != null) {
                                        DataTransportResult result = new DataTransportResult(dataItem, 1);
                                        bleListener.onSendResult(result);
                                    }
                                }
                            } else {
                                BLEComm11 comm11 = mBLEDataTransfor.getComm11();
                                if (comm11 != null) {
                                    echo("send by comm11", "");
                                    // comm11 gets the same data type 1, priority and key_id as
                                    // comm13, so the payload is the same whichever channel carries
                                    // it.
                                    comm11.sendData(data, 1, new BLEDataSendListener(dataItem), priority, key_id, null);
                                } else {
                                    echo("comm11 channel unavailable.", "");
                                    if (bleListener != null) {
                                        DataTransportResult result = new DataTransportResult(dataItem, 1);
                                        bleListener.onSendResult(result);
                                    }
                                }
                            }
                        } else {
                            Log.d(TAG_BLT_TRANS, "gZip fail. key_id = " + key_id);
                        }
                    }
                    // Type 1 always counts as handled, even when nothing was sent.
                    return true;
                }
                case 2: {
                    // Without feature 2 the block is skipped. Nothing is sent and bleListener gets
                    // no result for the item.
                    if (CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_DATASEND_IOS_DIRECT_USE_COMM11)) {
                        Log.d(TAG_BLT_TRANS, "support type DATA_TYPE_DATASEND_IOS_DIRECT: 2");
                        DataBundle data = dataItem.getData();
                        // A null bundle likewise ends the case with nothing sent and no result.
                        if (data != null) {
                            String md5 = null;
                            // An exact, case-sensitive match on the module name.
                            if ("com.normezo.watch.wearubc".equals(moduleName)) {
                                // Only the wearubc module gets an MD5, taken from the "byte1"
                                // entry. Every other module passes a null md5 to sendData.
                                byte[] db = data.getByteArray("byte1");
                                if (db != null) {
                                    // The hash covers only byte1, the second entry, not the byte0
                                    // entry that is logged as the command below.
                                    md5 = BLEComm11.getBufferMD5(db);
                                }
                            }

                            // Entries are read as byte0, byte1, ... until the first missing index.
                            // A gap stops the scan, so later entries are dropped.
                            ArrayList<byte[]> list = new ArrayList<byte[]>();
                            int index = 0;
                            // For keys byte0, byte1 and byte3, the loop stops at index 2 and the
                            // list holds two entries.
                            while (data.containsKey("byte" + index)) {
                                list.add(data.getByteArray("byte" + index));
                                index++;
                            }

                            if (list != null && list.size() > 0) {
                                try {
                                    // The first entry is decoded only for this log line. A
                                    // decoding failure is printed and the send still goes ahead.
                                    String cmd = new String(list.get(0), "UTF-8");
                                    Log.i(TAG_BLT_TRANS, " cmd: " + cmd);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // EncodeDic runs before the channel check, so it runs even if comm11
                            // turns out to be null. An absent byte0 gives an empty list here.
                            byte[] encodeData = this.mBLEDataTransfor.bleCommunicates.EncodeDic(list);
                            Log.d(TAG_BLT_TRANS, "send by Comm11.");
                            BLEComm11 comm11 = mBLEDataTransfor.getComm11();
                            if (comm11 != null) {
                                // EncodeDic output loses its first and last byte before sending.
                                // For example, a 10-byte encoding becomes 8 bytes copied from
                                // indexes 1 to 8. With 2 bytes or fewer nothing is sent and no
                                // send result is reported.
                                if (encodeData != null && encodeData.length > 2) {
                                    byte[] resultData = new byte[encodeData.length - 2];
                                    System.arraycopy(encodeData, 1, resultData, 0, encodeData.length - 2);

                                    // Sent on comm11 channel 2 with md5, which is null for every
                                    // module except wearubc.
                                    comm11.sendData(resultData, 2, md5, new BLEDataSendListener(dataItem));
                                }
                            } else {
                                echo("comm11 channel unavailable.", "");
                                if (bleListener != null) {
                                    DataTransportResult result = new DataTransportResult(dataItem, 1);
                                    bleListener.onSendResult(result);
                                }
                            }
                        }
                    }
                    return true;
                }
                case 3: {
                    // Feature 3 gates the whole case. Without it nothing is read from the bundle.
                    if (CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_HMICE)) {
                        Log.d(TAG_HMICE, "support type DATA_TYPE_HMICE: 3");
                        dataItem.getAction();

                        DataBundle data = dataItem.getData();
                        if (data != null) {
                            // The payload under "data" may be a byte array for voice or a String
                            // for text or a control word. Any other type, or no value, sends
                            // nothing and reports nothing.
                            Object obj = data.get("data");
                            String key_id = data.getString("key_id");

                            if (obj instanceof byte[]) {
                                byte[] voiceData = (byte[]) obj;

                                // An empty or null voice array is only logged; no result is
                                // reported.
                                if (voiceData != null && voiceData.length > 0) {
                                    // Both channels are fetched first, but comm11 is used only
                                    // when the voice channel is null.
                                    BLECommVoiceSend commVoice = mBLEDataTransfor.getCommVoiceSend();
                                    BLEComm11 comm11 = mBLEDataTransfor.getComm11();
                                    if (commVoice != null) {

                                        // The voice channel is preferred. comm11 on channel 3 is
                                        // only the fallback, and there a leading byte marks the
                                        // payload kind: 2 for voice here, 1 for text below.
                                        commVoice.sendData((byte) 1, voiceData, key_id, false, new BLEDataSendListener(dataItem));
                                    } else {
                                        if (comm11 != null) {
                                            // For example, a 100-byte voice buffer becomes 101
                                            // bytes: datas[0] is 2 and the voice bytes fill
                                            // indexes 1 to 100.
                                            byte[] datas = new byte[voiceData.length + 1];
                                            datas[0] = 2;
                                            System.arraycopy(voiceData, 0, datas, 1, voiceData.length);

                                            // Sent on comm11 channel 3 with priority -1 and the
                                            // original key_id. The listener reports the outcome of
                                            // this framed buffer.
                                            comm11.sendData(datas, 3, new BLEDataSendListener(dataItem), -1, key_id, null);
                                        } else {
                                            if (bleListener != null) {
                                                DataTransportResult result = new DataTransportResult(dataItem, 1);
                                                bleListener.onSendResult(result);
                                            }
                                        }
                                    }
                                } else {
                                    Log.d(TAG_HMICE, "  voice data is empty.");
                                }
                            } else if (obj instanceof String) {
                                String text = (String) obj;

                                if (text != null && text.length() > 0) {
                                    BLECommVoiceSend commVoice = mBLEDataTransfor.getCommVoiceSend();
                                    BLEComm11 comm11 = mBLEDataTransfor.getComm11();
                                    // "PING APP" is handled before any channel lookup, so it works
                                    // even when neither the voice channel nor comm11 exists.
                                    if ("PING APP".equals(text)) {
                                        // pingAPP(true) is the whole response. The method returns
                                        // at once, so no listener is created and no result is
                                        // reported.
                                        mBLEDataTransfor.pingAPP(true);
                                        return true;
                                    }

                                    if (commVoice != null) {
                                        // "SPEED HIGH" and "SPEED NORMAL" are control words that
                                        // switch the link speed and are never sent as text.
                                        if ("SPEED HIGH".equals(text)) {
                                            // The control words only change the link speed on the
                                            // chosen channel and give no send result for the item.
                                            commVoice.requestHighSpeed();
                                        } else if ("SPEED NORMAL".equals(text)) {
                                            commVoice.releaseHighSpeed();
                                        } else {
                                            // getBytes() without an argument uses the platform
                                            // default charset, unlike the UTF-8 used elsewhere in
                                            // this class.
                                            commVoice.sendData((byte) 0, text.getBytes(), key_id, false, new BLEDataSendListener(dataItem));
                                        }
                                    } else {
                                        if (comm11 != null) {
                                            if ("SPEED HIGH".equals(text)) {
                                                comm11.requestHighSpeed();
                                            } else if ("SPEED NORMAL".equals(text)) {
                                                comm11.releaseHighSpeed();
                                            } else {
                                                // Text is framed as one marker byte 1 followed by
                                                // the text bytes. For example, "hi" becomes 3 bytes.
                                                byte[] textArray = text.getBytes();
                                                byte[] result = new byte[textArray.length + 1];
                                                result[0] = 1;
                                                System.arraycopy(textArray, 0, result, 1, textArray.length);

                                                // Text on comm11 uses the same channel 3, priority
                                                // -1 and key_id as voice. Only the leading byte
                                                // tells the two apart.
                                                comm11.sendData(result, 3, new BLEDataSendListener(dataItem), -1, key_id, null);
                                            }
                                        } else {
                                            if (bleListener != null) {
                                                DataTransportResult result = new DataTransportResult(dataItem, 1);
                                                bleListener.onSendResult(result);
                                            }
                                        }
                                    }

                                } else {
                                    Log.d(TAG_HMICE, "  text data is empty.");
                                }
                            }
                        }
                    }
                    return true;
                }
                case 4: {
                    // Type 4 has no feature gate. It branches on the exact action string, and an
                    // unmatched action sends nothing but still returns true.
                    String action2 = dataItem.getAction();

                    if ("com.normezo.watch.companion.transport.SyncUserSettings".equals(action2)) {
                        // Only the health config key is forwarded. Any JSON error is swallowed,
                        // and then no finish notice is sent back.
                        String userSettings = dataItem.getData().getString("UserSettings");
                        try {
                            // The settings arrive as one JSON string under "UserSettings", and
                            // only the health config member is read from it.
                            JSONObject json = new JSONObject(userSettings);
                            if (json.has("normezo.watch.health.config")) {
                                String healthConfig = json.optString("normezo.watch.health.config");
                                if (healthConfig != null) {
                                    Log.d(TAG_LOG, "  healthconfig changed: " + healthConfig);

                                    ArrayList<byte[]> bytes = new ArrayList<byte[]>();
                                    // A two-entry dictionary: the name "health_config" followed by
                                    // the config string, both in UTF-8.
                                    bytes.add("health_config".getBytes("UTF-8"));
                                    bytes.add(healthConfig.getBytes("UTF-8"));
                                    mBLEDataTransfor.s();
                                    // Sent through bleCommunicates.sendData, so no
                                    // BLEDataSendListener is involved and bleListener sees only
                                    // the finish notice below.
                                    this.mBLEDataTransfor.bleCommunicates.sendData(bytes);

                                    if (bleListener != null) {
                                        DataBundle bundle = new DataBundle();
                                        bundle.putStringArray("Keys", new String[]{"normezo.watch.health.config"});
                                        // The finish notice is delivered back to the local
                                        // listener, not sent over BLE, and lists only the health
                                        // config key.
                                        TransportDataItem send_item = transforToDataItem("com.normezo.watch.companion",
                                                "com.normezo.watch.companion.transport.SyncUserSettingsFinish", bundle);

                                        // The finish notice goes to bleListener only after
                                        // sendData returns without throwing.
                                        bleListener.recevierBLEData(send_item);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }

                    } else if ("com.normezo.watch.companion.transport.oma.rpdu".equals(action2)) {
                        DataBundle data = dataItem.getData();
                        // The response bytes under "oma_command" are forwarded unchanged.
                        byte[] rpdu = data.getByteArray("oma_command");
                        String errorMessage = data.getString("error_message");

                        // An error message takes precedence over a response. When neither is
                        // present only a log line is written.
                        if (errorMessage != null) {
                            Log.d("APDU", "handle error from OMA." + errorMessage);
                            try {
                                byte[] error = errorMessage.getBytes("UTF-8");
                                // The APDU channel is fetched per call. When it is null, the error
                                // or response is dropped with no log and no result.
                                BLECommAPDU blecomm = mBLEDataTransfor.getCommAPDU();
                                if (blecomm != null) {
                                    // The first argument is always 1 on this path, and the message
                                    // itself travels as UTF-8 bytes.
                                    blecomm.sendErrorData((byte) 1, error);
                                }
                            } catch (UnsupportedEncodingException e) {
                                Log.d("APDU", "  encode error.", e);
                            }
                        } else if (rpdu != null) {
                            Log.d("APDU", "handle response from OMA.");
                            BLECommAPDU blecomm = mBLEDataTransfor.getCommAPDU();
                            if (blecomm != null) {
                                blecomm.sendData(rpdu);
                            }
                        } else {
                            Log.d("APDU", "response is null.");
                        }
                    } else if ("com.normezo.watch.companion.transport.unionpay.open.response".equals(action2)) {
                        DataBundle data = dataItem.getData();
                        // channel_id defaults to -1 when absent and is passed through unchanged
                        // with the response.
                        int channelid = data.getInt("channel_id", -1);
                        byte[] resp = data.getByteArray("channel_resp");
                        // error_message defaults to "", so the isEmpty test below, not a null
                        // test, decides whether this is an error.
                        String errorMessage = data.getString("error_message", "");

                        Log.d("APDU_UNIONPAY", "handle ACTION_UNIONPAY_OPEN_RESPONSE from unionpay. channelID:" + channelid + ((errorMessage != null) ? " error:" + errorMessage : ""));
                        if (!TextUtils.isEmpty(errorMessage)) {
                            Log.d("APDU_UNIONPAY", "handle open channel error from Unionpay. " + errorMessage);
                            try {
                                byte[] error = errorMessage.getBytes("UTF-8");
                                BLECommUnionpay blecomm = mBLEDataTransfor.getCommUnionpay();
                                if (blecomm != null) {
                                    // Open-channel errors use command byte 18 and transmit errors
                                    // use 24, each with a second byte of 1. The same two command
                                    // bytes mark the matching success responses.
                                    blecomm.sendErrorData((byte) 18, (byte) 1, error);
                                }
                            } catch (UnsupportedEncodingException e) {
                                Log.d("APDU_UNIONPAY", "  encode error.", e);
                            }
                        } else if (resp != null) {
                            Log.d("APDU_UNIONPAY", "handle open channel response from Unionpay.");
                            BLECommUnionpay blecomm = mBLEDataTransfor.getCommUnionpay();
                            if (blecomm != null) {
                                // The channel id read above, which may be -1, goes with the open
                                // response.
                                blecomm.sendData((byte) 18, channelid, resp);
                            }
                        }
                    } else if ("com.normezo.watch.companion.transport.unionpay.transmit.response".equals(action2)) {
                        DataBundle data = dataItem.getData();
                        byte[] resp = data.getByteArray("transmit_resp");
                        String errorMessage = data.getString("error_message", "");

                        Log.d("APDU_UNIONPAY", "handle ACTION_UNIONPAY_TRANSMIT_RESPONSE from unionpay." + ((errorMessage != null) ? " error:" + errorMessage : ""));
                        if (!TextUtils.isEmpty(errorMessage)) {
                            Log.d("APDU_UNIONPAY", "handle transmit error from Unionpay. " + errorMessage);
                            try {
                                byte[] error = errorMessage.getBytes("UTF-8");
                                BLECommUnionpay blecomm = mBLEDataTransfor.getCommUnionpay();
                                if (blecomm != null) {
                                    blecomm.sendErrorData((byte) 24, (byte) 1, error);
                                }
                            } catch (UnsupportedEncodingException e) {
                                Log.d("APDU_UNIONPAY", "  encode error.", e);
                            }
                        } else if (resp != null) {
                            Log.d("APDU_UNIONPAY", "handle transmit response from Unionpay.");
                            BLECommUnionpay blecomm = mBLEDataTransfor.getCommUnionpay();
                            if (blecomm != null) {
                                // Transmit responses read no channel id, so Integer.MIN_VALUE
                                // fills that position.
                                blecomm.sendData((byte) 24, Integer.MIN_VALUE, resp);
                            }
                        }
                    } else if ("com.normezo.watch.companion.transport.door.response".equals(action2)) {//nfc
                        Log.d(TAG_LOG, "handle nfc_access_card response");

                        DataBundle data = dataItem.getData();
                        byte[] id = data.getByteArray("door_uid");
                        // status falls back to 0 and is sent as decimal text, so a status of 3
                        // becomes the bytes of "3".
                        int status = data.getInt("status", 0);
                        // data defaults to a single space, so the last entry is never empty when
                        // the key is absent.
                        String datas = data.getString("data", " ");

                        // A missing door_uid is replaced by a single zero byte so the list always
                        // has four entries.
                        if (id == null) {
                            id = new byte[1];
                            id[0] = 0;
                        }

                        Log.d(TAG_LOG, "  door_uid:" + Utils.printBytesData(id) + " status:" + status);
                        ArrayList<byte[]> bytes = new ArrayList<byte[]>();
                        try {
                            // The message has four entries in fixed order: name, uid bytes, status
                            // text and data text. With no door_uid, no status and no data it is
                            // ["nfc_access_card", {0}, "0", " "].
                            bytes.add("nfc_access_card".getBytes("UTF-8"));
                            bytes.add(id);
                            bytes.add(String.valueOf(status).getBytes("UTF-8"));
                            bytes.add(datas.getBytes("UTF-8"));
                            mBLEDataTransfor.s();
                            this.mBLEDataTransfor.bleCommunicates.sendData(bytes);
                        } catch (UnsupportedEncodingException e) {

                        }
                    } else if ("com.normezo.watch.companion.transport.rf.field".equals(action2)) {//nfc

                        Log.d(TAG_LOG, "handle ACTION_NFC_RF_FIELD");

                        DataBundle data = dataItem.getData();
                        // The defaults keep the message complete. With neither key present it is
                        // ["gates_warned", "-1", "unknow"].
                        String action_ = data.getString("action", "unknow");
                        int state = data.getInt("state", -1);

                        ArrayList<byte[]> bytes = new ArrayList<byte[]>();
                        try {
                            bytes.add("gates_warned".getBytes("UTF-8"));
                            bytes.add(String.valueOf(state).getBytes("UTF-8"));
                            bytes.add(action_.getBytes("UTF-8"));
                            mBLEDataTransfor.s();
                            this.mBLEDataTransfor.bleCommunicates.sendData(bytes);
                        } catch (UnsupportedEncodingException e) {

                        }
                    } else if ("com.normezo.watch.companion.bankcard.EXISTENCELOCK.RESPONSE".equals(action2)) {//nfc

                        DataBundle data = dataItem.getData();
                        // The flag is sent as the text "true" or "false", and defaults to "false"
                        // when the key is absent.
                        boolean isConfim = data.getBoolean("lockscreen_existence", false);
                        ArrayList<byte[]> bytes = new ArrayList<byte[]>();
                        try {
                            bytes.add("nfc_query_passwordSetting".getBytes("UTF-8"));
                            bytes.add(String.valueOf(isConfim).getBytes("UTF-8"));
                            mBLEDataTransfor.s();
                            this.mBLEDataTransfor.bleCommunicates.sendData(bytes);
                        } catch (UnsupportedEncodingException e) {

                        }

                    } else if ("com.normezo.watch.companion.bankcard.CONFIRMLOCK.RESPONSE".equals(action2)) {//nfc

                        DataBundle data = dataItem.getData();
                        // As with the existence reply, the flag becomes the text "true" or
                        // "false", with "false" as the default.
                        boolean isConfim = data.getBoolean("lockscreen_confirm", false);
                        ArrayList<byte[]> bytes = new ArrayList<byte[]>();
                        try {
                            bytes.add("nfc_password_to_unlock".getBytes("UTF-8"));
                            bytes.add(String.valueOf(isConfim).getBytes("UTF-8"));
                            mBLEDataTransfor.s();
                            this.mBLEDataTransfor.bleCommunicates.sendData(bytes);
                        } catch (UnsupportedEncodingException e) {

                        }
                    } else if ("com.normezo.watch.findwatch.response".equals(dataItem.getAction())) { // 找回手表功能
                        Log.d(TAG, "ACTION_FIND_WATCH_RES");
                        // A single-byte array is the whole request passed to findWatchResponse.
                        byte[] request = new byte[1];
                        // The request is the ASCII character '1', not the numeric value 1.
                        request[0] = '1';

                        mBLEDataTransfor.s().findWatchResponse(request);
                    }
                    return true;
                }
                case 6: {
                    // Type 6 needs an action. With a null action nothing is built, sent or
                    // reported.
                    String action1 = dataItem.getAction();
                    // The callback is a flat JSON object: the action name plus the result or state
                    // fields of known actions, for example
                    // {"action":"on_ap_state_changed","key_old_state":1,"key_new_state":2}.
                    JSONObject callback = new JSONObject();
                    if (action1 != null) {
                        try {
                            callback.put("action", action1);
                            DataBundle data = dataItem.getData();
                            // Unknown actions still send a callback, holding only the action name.
                            if ("on_ap_enable_result".equals(action1)) {
                                // getInt without a default is used for these keys, so an absent
                                // key yields the bundle's own default.
                                callback.put("key_result_code", data.getInt("key_result_code"));
                                callback.put("key_result_data", data.getString("key_result_data", ""));

                            } else if ("on_ap_state_changed".equals(action1)) {
                                callback.put("key_old_state", data.getInt("key_old_state"));
                                callback.put("key_new_state", data.getInt("key_new_state"));
                            } else if ("ftp_on_state_changed".equals(action1)) {
                                callback.put("key_old_state", data.getInt("key_old_state"));
                                callback.put("key_new_state", data.getInt("key_new_state"));
                            }

                            String cb = callback.toString();
                            Log.d(TAG_LOG, "  send wififtp callback: " + cb);

                            // If compression fails, nothing is sent and no result is reported.
                            byte[] data1 = ZipUtil.gZip(cb);
                            if (data1 != null) {
                                BLEComm11 comm11 = mBLEDataTransfor.getComm11();
                                if (comm11 != null) {
                                    // The gzipped JSON goes out on comm11 channel 6 with a
                                    // listener that leaves the speed alone.
                                    comm11.sendData(data1, 6, new BLEDataSendListener(dataItem));
                                } else {
                                    if (bleListener != null) {
                                        DataTransportResult result = new DataTransportResult(dataItem, 1);
                                        bleListener.onSendResult(result);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A JSON or compression exception is only printed, and no result
                            // reaches bleListener.
                            e.printStackTrace();
                        }
                    }

                    return true;
                }
                case 7: {
                    // User data sync is handed off whole; the type counts as handled whatever the
                    // action turns out to be.
                    handleMessageByUserDataSync(dataItem);
                    return true;
                }
                case 8: {
                    Log.d(TAG_LOG, "handle smarthome");
                    String action1 = dataItem.getAction();
                    // Only the SMARTHOME_INFO action is acted on. Other type 8 actions return true
                    // with no effect.
                    if ("com.normezo.watch.action.SMARTHOME_INFO".equals(action1)) {
                        DataBundle data = dataItem.getData();

                        String info = null;
                        try {
                            JSONObject json = new JSONObject();
                            // A missing bundle key drops out of the JSON, because org.json's put
                            // removes a key when the value is null.
                            json.put("mac", data.getString("mac"));
                            json.put("did", data.getString("did"));
                            json.put("uid", data.getString("uid"));
                            // info is set only after all three puts succeed, so a JSON error
                            // leaves it null and skips both storage and sync.
                            info = json.toString();
                            Log.d(TAG_LOG, "  smarthome info: " + info);
                        } catch (JSONException e) {

                        }
                        // The config is written and saved before ConfigSyn so the sync picks up
                        // the new device info.
                        if (info != null) {
                            mBLEDataTransfor.s();
                            dbOp.getInstance(mBLEDataTransfor.mContex).setConfigV("mi_device_info", info, "0");
                            mBLEDataTransfor.s();
                            dbOp.getInstance(mBLEDataTransfor.mContex).saveWatchConfig();
                            mBLEDataTransfor.s();
                            mBLEDataTransfor.bleCommunicates.ConfigSyn();
                        }
                    }
                    return true;
                }
                case 9: {
                    Log.d("ble_trans_exchange", "handle exchange");
                    String action1 = dataItem.getAction();
                    DataBundle data = dataItem.getData();
                    if ("com.normezo.assistant.exchange.Feedback".equals(action1)) {
                        // The ActionResult and its Action are both read from the same bundle.
                        ActionResult actionResult = new ActionResult(data, new Action(data));
                        Log.d("ble_trans_exchange", "  result:" + actionResult);

                        // A null resultData becomes "{}" so the UTF-8 encoding below cannot fail
                        // on null.
                        if (actionResult.resultData == null) {
                            actionResult.resultData = "{}";
                        }

                        try {
                            ArrayList<byte[]> bytes = new ArrayList<byte[]>();
                            // A null target or action makes the String switch throw
                            // NullPointerException. The catch at the end of this block logs it and
                            // nothing is sent.
                            switch (actionResult.action.target) {
                                case "com.normezo.assistant.Alarm": {
                                    switch (actionResult.action.action) {
                                        case "Query": {
                                            // Alarm queries reply under one name and alarm changes
                                            // under another. Both send the status code as decimal
                                            // text, so a status of 0 is sent as "0".
                                            bytes.add("get_alarmclocks_response".getBytes("UTF-8"));
                                            // The status code is always sent. The result body
                                            // follows only on success.
                                            bytes.add(new String(actionResult.statusCode + "").getBytes("UTF-8"));
                                            if (actionResult.isSuccess()) {
                                                bytes.add(actionResult.resultData.getBytes("UTF-8"));
                                            }
                                            break;
                                        }
                                        // Add, Update and Delete all share one response name.
                                        case "Add":
                                        case "Update":
                                        case "Delete": {
                                            bytes.add("add_alarmclocks_response".getBytes("UTF-8"));
                                            bytes.add(new String(actionResult.statusCode + "").getBytes("UTF-8"));
                                            if (actionResult.isSuccess()) {
                                                bytes.add(actionResult.resultData.getBytes("UTF-8"));
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case "com.normezo.assistant.Event": {
                                    switch (actionResult.action.action) {
                                        case "Query": {
                                            // Event queries send nothing on failure. If parsing
                                            // returns null, only the name entry is queued and
                                            // sent.
                                            if (actionResult.isSuccess()) {
                                                bytes.add("schedule_to_phone".getBytes("UTF-8"));
                                                // Event.parseToIosJson reshapes resultData before it
                                                // is queued. Its output is logged even when it is
                                                // null.
                                                String result = Event.parseToIosJson(actionResult.resultData);
                                                Log.d("ble_trans_exchange", "  parse result:" + result);
                                                if (result != null) {
                                                    bytes.add(result.getBytes("UTF-8"));
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case "com.normezo.assistant.Update": {
                                    switch (actionResult.action.action) {
                                        case "Add": {

                                            break;
                                        }
                                        case "Delete": {

                                            break;
                                        }
                                    }
                                    break;
                                }
                            }

                            // Targets that queued nothing, such as the Update cases, send nothing
                            // over BLE.
                            if (bytes.size() > 0) {
                                mBLEDataTransfor.s();
                                mBLEDataTransfor.bleCommunicates.sendData(bytes);
                            }
                        } catch (Exception e) {
                            Log.d("ble_trans_exchange", "parse result fail.", e);
                        }
                    } else if ("com.normezo.assistant.exchange.Sync".equals(action1)) {
                        // A Sync request is parsed once as a plain Action to pick the target, and
                        // again as the target's own action type.
                        Action action = new Action(data);
                        Log.d("ble_trans_exchange", "  onSync:" + action);

                        Action result = null;
                        // An unrecognized target leaves result null, so no feedback is sent and
                        // nothing goes over BLE.
                        switch (action.target) {
                            case "com.normezo.assistant.Event": {
                                EventAction actionev = new EventAction(data);
                                switch (actionev.action) {
                                    case "Add":
                                    case "Update":
                                    case "Delete": {
                                        try {
                                            ArrayList<byte[]> bytes = new ArrayList<byte[]>();
                                            bytes.add("schedule_changed".getBytes("UTF-8"));
                                            // The second entry is the action name itself, for
                                            // example "Update".
                                            bytes.add(actionev.action.getBytes("UTF-8"));
                                            mBLEDataTransfor.s();
                                            mBLEDataTransfor.bleCommunicates.sendData(bytes);
                                        } catch (Exception e) {
                                            Log.d("ble_trans_exchange", "schedule_changed error.", e);
                                        }

                                        break;
                                    }
                                }

                                // result is set even for Event actions outside Add, Update and
                                // Delete. The switch below then skips them.
                                result = actionev;
                                break;
                            }
                            case "com.normezo.assistant.Update": {
                                UpdateAction updateActin = new UpdateAction(data);
                                switch (updateActin.action) {
                                    case "Delete": {
                                        try {
                                            ArrayList<byte[]> bytes = new ArrayList<byte[]>();
                                            bytes.add("ancs_deleted".getBytes("UTF-8"));
                                            // The deleted item's syncId is the second entry, read
                                            // from the parsed update.
                                            bytes.add(updateActin.update.syncId.getBytes("UTF-8"));
                                            mBLEDataTransfor.s();
                                            mBLEDataTransfor.bleCommunicates.sendData(bytes);
                                        } catch (Exception e) {
                                            Log.d("ble_trans_exchange", "ancs_deleted error.", e);
                                        }
                                        break;
                                    }
                                }

                                result = updateActin;
                                break;
                            }
                        }

                        // Only Add, Update and Delete sync actions are acknowledged, always with
                        // success, and the acknowledgement goes back through bleListener.
                        if (action.action != null && result != null) {
                            switch (result.action) {
                                case "Add":
                                case "Update":
                                case "Delete": {
                                    if (bleListener != null) {
                                        // The feedback is built from the parsed action, marked
                                        // successful, converted with toWatchData and delivered as
                                        // a Feedback item. This happens even when the BLE send
                                        // above threw and was only logged.
                                        ActionResult feedback = new ActionResult(result);
                                        feedback.success(true);
                                        Log.d("ble_trans_exchange", "  send Feedback:" + feedback);
                                        TransportDataItem send_item = transforToDataItem("com.normezo.assistant",
                                                "com.normezo.assistant.exchange.Feedback", feedback.toWatchData());

                                        bleListener.recevierBLEData(send_item);
                                    }
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                    }

                    return true;
                }

                case 10: {
                    // Feature 8 gates the case; without it nothing is read and true is still
                    // returned.
                    if (CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_HMALEXA)) {
                        Log.d(TAG_HMALEXA, "support type DATA_TYPE_ALEXA: 10");
                        String action1 = dataItem.getAction();

                        DataBundle bundle = dataItem.getData();
                        Log.d(TAG_HMALEXA, "DATA_TYPE_ALEXA action = " +action1 + " bundle = "+ bundle);
                        if (bundle != null) {
                            // action1 is dereferenced here without a null test, so a null action
                            // with a non-null bundle would throw.
                            if(action1.equalsIgnoreCase("com.normezo.watch.url.request.action")){
                                Log.d(TAG_HMALEXA, "ACTION_URL_DOWNLOAD");
                                // The URL is the "data" string. The request and cancel messages
                                // both carry it as their second entry.
                                String url = bundle.getString("data");
                                Log.d(TAG_HMALEXA, "ACTION_URL_DOWNLOAD url = "+url);
                                ArrayList<byte[]> bytes = new ArrayList<byte[]>();

                                Log.d(TAG_HMALEXA, "request_url");
                                try {
                                    bytes.add("request_url".getBytes("UTF-8"));
                                    bytes.add(url.getBytes("UTF-8"));
                                    mBLEDataTransfor.s();
                                    this.mBLEDataTransfor.bleCommunicates.sendData(bytes);
                                    Log.i(TAG_HMALEXA, "request_url: success  ");
                                }catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    Log.i(TAG_HMALEXA, "request_url:  error ");
                                }
                            }else if(action1.equalsIgnoreCase("com.normezo.watch.url.cancel.action")){
                                String url = bundle.getString("data");
                                Log.d(TAG_HMALEXA, "ACTION_URL_DOWNLOAD_CANCEL url = "+url);
                                ArrayList<byte[]> bytes = new ArrayList<byte[]>();
                                Log.d(TAG_HMALEXA, "cancel_url_request");
                                try {
                                    bytes.add("cancel_url_request".getBytes("UTF-8"));
                                    bytes.add(url.getBytes("UTF-8"));
                                    mBLEDataTransfor.s();
                                    this.mBLEDataTransfor.bleCommunicates.sendData(bytes);
                                    Log.i(TAG_HMALEXA, "cancel_url_request: success  ");
                                }catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    Log.i(TAG_HMALEXA, "cancel_url_request:  error ");
                                }
                            } else {

                                // Other actions carry a voice byte array or a text String under
                                // "data", as in type 3.
                                Object obj = bundle.get("data");
                                String key_id = bundle.getString("key_id");
                                Log.d(TAG_HMALEXA, "dbg >>> keyid : " + key_id + "  obj is byte[] : " + (obj instanceof byte[]));
                                if (obj instanceof byte[]) {
                                    byte[] voiceData = (byte[]) obj;
                                    Log.d(TAG_HMALEXA, "dbg >>>  voiceData : " + voiceData);
                                    if (voiceData != null && voiceData.length > 0) {
                                        // Voice data goes only through the Alexa channel; there is
                                        // no comm11 fallback here, unlike type 3.
                                        BLECommVoiceSend alexaSend = mBLEDataTransfor.getCommAlexaSend();
                                        Log.d(TAG_HMALEXA, "dbg >>>  commVoice : " + alexaSend);
                                        if (alexaSend != null) {

                                            // On this channel voice uses kind byte 1 and text uses
                                            // 0, the same as on the type 3 voice channel.
                                            alexaSend.sendData((byte) 1, voiceData, key_id, false, new BLEDataSendListener(dataItem));
                                        } else {
                                            if (bleListener != null) {
                                                DataTransportResult result = new DataTransportResult(dataItem, 1);
                                                bleListener.onSendResult(result);
                                            }
                                        }
                                    } else {
                                        Log.d(TAG_HMALEXA, "  alexa data is empty.");
                                    }
                                } else if (obj instanceof String) {
                                    String text = (String) obj;
                                    Log.d(TAG_HMALEXA, "text : " + text);

                                    if (text != null && text.length() > 0) {
                                        BLECommVoiceSend alexaSend = mBLEDataTransfor.getCommAlexaSend();
                                        // As in type 3, "PING APP" is answered before checking the
                                        // channel.
                                        if ("PING APP".equals(text)) {
                                            mBLEDataTransfor.pingAPP(true);
                                            return true;
                                        }

                                        if (alexaSend != null) {
                                            if ("SPEED HIGH".equals(text)) {
                                                alexaSend.requestHighSpeed();
                                            } else if ("SPEED NORMAL".equals(text)) {
                                                alexaSend.releaseHighSpeed();
                                            } else {
                                                alexaSend.sendData((byte) 0, text.getBytes(), key_id, false, new BLEDataSendListener(dataItem));
                                            }
                                        } else {
                                            if (bleListener != null) {
                                                DataTransportResult result = new DataTransportResult(dataItem, 1);
                                                bleListener.onSendResult(result);
                                            }
                                        }

                                    } else {
                                        Log.d(TAG_HMALEXA, "  alexa text data is empty.");
                                    }
                                }
                            }
                        }else{
                            Log.e(TAG_HMALEXA, "ACTION_URL_DOWNLOAD bundle is null");
                        }
                    }

                    return true;
                }

                case 11: {
                    // Only the find-phone action is acted on; other type 11 actions are still
                    // reported as handled.
                    if (dataItem.getAction().equalsIgnoreCase("com.normezo.watch.settings.SHOW_ME_WHERE_ARE_YOU")) {
                        Log.i(TAG, "ACTION_FIND_PHONE: ");
                        // Only this exact action, compared without case, starts the find-phone
                        // call.
                        mBLEDataTransfor.s().findPhone();
                    }
                    return true;
                }
            }

        }
        // false means the module type is unknown or the item is null.
        return false;
    }

    /**
     * Maps the action with UserDataSync.getActionType and sends through sendData with module type
     * 13. Both handled types need a non-null "data" byte array; without it nothing is sent and no
     * result is reported.
     */
    private void handleMessageByUserDataSync(TransportDataItem dataItem) {
        String action = dataItem.getAction();
        Log.d("ble-new-userdata-sync", "handleMessageByUserDataSync action: " + action);

        // The bundle is used without a null check, so items of this type must carry one.
        DataBundle bundle = dataItem.getData();
        // Only action types 16 and 17 send data; others are ignored.
        switch (UserDataSync.getActionType(action)) {
            case 16: {
                byte[] data_byte = bundle.getByteArray("data");
                if (data_byte != null) {
                    // Action type 16 always sends with data type 64; type 17 takes its data type
                    // from the headers.
                    sendData(13, data_byte,
                            64, parseHeaderAttributes((LinkedHashMap<String, String>) bundle.getSerializable("headers")), dataItem);
                }
                break;
            }
            case 17: {
                byte[] data_byte = bundle.getByteArray("data");
                if (data_byte != null) {
                    // The cast is unchecked. A "headers" value of another Serializable class
                    // throws ClassCastException here, while no value gives null and no header
                    // buffer.
                    LinkedHashMap<String, String> headers = (LinkedHashMap<String, String>) bundle.getSerializable("headers");
                    byte[] headersData = parseHeaderAttributes(headers);
                    // 79 is the data type used when there is no header map at all.
                    int datatype = 79;
                    if (headers != null) {
                        // The type comes from the "dataType" header. When the map lacks that key,
                        // getUserDataType receives null.
                        datatype = UserDataSync.getUserDataType(headers.get("dataType"));
                    }
                    Log.d("ble-new-userdata-sync", "  UserDataType: " + datatype + " heaers encode: " + Arrays.toString(headersData));
                    sendData(13, data_byte, datatype,
                            headersData, dataItem);
                }
                break;
            }
        }
    }

    /**
     * Encodes known headers into one buffer. Byte 0 holds the attribute count and each attribute
     * follows in map order. Returns null for a null or empty map. Unknown keys, null values and
     * values that fail to parse are skipped and not counted.
     */
    private byte[] parseHeaderAttributes(LinkedHashMap<String, String> headerMap) {
        // A map with entries always gives at least the single count byte. Only a null or empty map
        // returns null.
        if (headerMap != null && headerMap.size() > 0) {
            Log.d("ble-new-userdata-sync", "  found headers: size " + headerMap.size());
            // The fixed 200-byte scratch buffer bounds the total encoded size of all attributes.
            byte[] headers = new byte[200];
            // first byte holds the number of encoded attributes
            int offset = +1;
            // count is a byte, to fit the single count slot at index 0.
            byte count = 0;
            Iterator<Map.Entry<String, String>> iter = headerMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                if (entry == null) continue;
                Log.d("ble-new-userdata-sync", "    [" + entry.getKey() + ", " + entry.getValue() + "]");
                // getHeaderType maps each key to an attribute type, and only types 1, 2 and 3 are
                // encoded.
                int attribute = UserDataSync.getHeaderType(entry.getKey());
                String value = entry.getValue();
                if (value == null) continue;

                switch (attribute) {
                    case 1:
                    case 3: {
                        try {
                            // Types 1 and 3 are parsed as long values and encoded with length 8. A
                            // non-numeric value throws here and the entry is left out.
                            long timestamp = Long.parseLong(value);
                            HeaderAttribute headerAttr = new HeaderAttribute(attribute, 8, timestamp);
                            // write places the attribute at offset and returns how many bytes it
                            // used, which moves offset on to the next free position.
                            offset += headerAttr.write(headers, offset);
                            // count goes up only after a write succeeds, so a skipped entry leaves
                            // no gap between the count and the attributes written.
                            count++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 2: {
                        try {
                            // Type 2 must fit a short (-32768..32767). Larger values throw and are
                            // skipped.
                            short priority = Short.parseShort(value);
                            // Encoded with length 2, the size of a short.
                            HeaderAttribute headerAttr = new HeaderAttribute(attribute, 2, priority);
                            offset += headerAttr.write(headers, offset);
                            count++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            // The count is written last because it is only known once every entry has been tried.
            headers[0] = count;

            // The result is trimmed to the bytes actually written. If no attribute encoded, it is
            // the single count byte 0.
            byte[] result = new byte[offset];
            System.arraycopy(headers, 0, result, 0, offset);
            return result;
        }
        return null;
    }

    /**
     * Only module type 13 is implemented. Any other value sends nothing and reports no result.
     */
    private void sendData(int moudleType, byte[] data, int datatype, byte[] headers, TransportDataItem dataItem) {
        // moudleType selects the channel family, and the only caller passes 13.
        switch (moudleType) {
            case 13: {

                BLEComm13 comm13 = mBLEDataTransfor.getComm13();
                if (comm13 != null) {
                    echo("send by comm13", "");
                    // 30 KB is 30720 bytes. Above that, high speed is requested on comm11 before
                    // comm13 starts. The listener is created with needHighSpeed set, so it
                    // releases high speed when the send ends.
                    if (data.length > DATA_SIZE_NEED_HIGH_SPEED) {
                        // For example, a 40000-byte payload triggers the request, while one of
                        // exactly 30720 bytes does not, since the test is strictly greater.
                        echo("send by comm13", "  data size > 30KB requestHighSpeed.");
                        BLEComm11 comm11 = mBLEDataTransfor.getComm11();
                        if (comm11 != null) {
                            // The early request goes through comm11, not comm13. If comm11 is null
                            // the request is skipped but comm13 still sends. With needHighSpeed
                            // set, the listener also calls requestHighSpeed when code 6 arrives.
                            comm11.requestHighSpeed();
                        }
                    }

                    // The same size test decides needHighSpeed, so every request made here is
                    // paired with a release on success or failure.
                    comm13.sendData(data, datatype, new BLEDataSendListener(dataItem, data.length > DATA_SIZE_NEED_HIGH_SPEED), headers, -1, null, null);
                } else {
                    echo("comm13 channel unavailable.", "");
                    if (bleListener != null) {
                        DataTransportResult result = new DataTransportResult(dataItem, 1);
                        bleListener.onSendResult(result);
                    }
                }
                break;
            }
        }
    }

    /**
     * Handles wall settings carried in a nested bundle. The outer "url" string must name the
     * WallReceiver action, and the command sits in the "bd" bundle. set_reply marks the stored
     * names for resync; query_reply stores a selection and sends the candidate list.
     */
    private void handleMessageAction_ACTION_WALL_RECEIVER(DataBundle data) {
        String modleName = data.getString("url");
        DataBundle dataBundle = data.getBundle("bd");
        // Only the WallReceiver url is handled; dataBundle is read without a null check.
        if (modleName != null && modleName.equalsIgnoreCase("android.intent.action.WallReceiver")) {
            // The "cmd" string picks the branch. Any other command, or none, does nothing.
            String shellCmd = dataBundle.getString("cmd");
            if (shellCmd != null) {
                // set_reply only checks that both names are present. Their values are not stored;
                // only the two config entries are flagged as unsynced.
                if (shellCmd.equalsIgnoreCase("set_reply")) {
                    String shellpackageValue = null;
                    if (dataBundle.containsKey("packagename")) {
                        shellpackageValue = dataBundle.getString("packagename");
                    }
                    String shellserviceValue = null;
                    if (dataBundle.containsKey("servicename")) {
                        shellserviceValue = dataBundle.getString("servicename");
                    }
                    // Both names must be present. The config is marked unsynced and saved before
                    // ConfigSyn so the sync resends them.
                    if (shellpackageValue != null && shellserviceValue != null) {
                        // Both entries are flagged first, then saved once, and then ConfigSyn
                        // runs.
                        mBLEDataTransfor.s();
                        dbOp.getInstance(mBLEDataTransfor.mContex).setConfigSynced("face_pkname", false);
                        mBLEDataTransfor.s();
                        dbOp.getInstance(mBLEDataTransfor.mContex).setConfigSynced("face_servname", false);
                        mBLEDataTransfor.s();
                        dbOp.getInstance(mBLEDataTransfor.mContex).saveWatchConfig();
                        mBLEDataTransfor.s();
                        mBLEDataTransfor.bleCommunicates.ConfigSyn();
                    }
                } else if (shellCmd.equalsIgnoreCase("query_reply")) {
                    int ncount = 0;
                    ArrayList<byte[]> bytes = new ArrayList<byte[]>();
                    if (dataBundle.containsKey("ncount")) {
                        // ncount comes from the bundle. With ncount 0 the size check expects
                        // exactly one entry, so a bare ["0"] list still leads to a send.
                        ncount = dataBundle.getInt("ncount");
                        // The selected names are stored and synced whenever both keys are present,
                        // whether or not the list below turns out complete.
                        if (dataBundle.containsKey("selectedpackagename") && dataBundle.containsKey("selectedservicename")) {
                            String shellpackageValue = dataBundle.getString("selectedpackagename");
                            String shellserviceValue = dataBundle.getString("selectedservicename");

                            mBLEDataTransfor.s();
                            dbOp.getInstance(mBLEDataTransfor.mContex).setConfigV("face_pkname",
                                    shellpackageValue, "0");
                            mBLEDataTransfor.s();
                            dbOp.getInstance(mBLEDataTransfor.mContex).setConfigV("face_servname",
                                    shellserviceValue, "0");
                            mBLEDataTransfor.s();
                            dbOp.getInstance(mBLEDataTransfor.mContex).saveWatchConfig();
                            mBLEDataTransfor.s();
                            mBLEDataTransfor.bleCommunicates.ConfigSyn();
                        }
                        try {
                            // The count string is the first entry, so the per-item triples that
                            // follow land at indexes 1..3, 4..6 and so on.
                            bytes.add(String.valueOf(ncount).getBytes("UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // This is non-empty only if encoding the count succeeded.
                        if (bytes.size() != 0) {
                            // Keys carry the index as a suffix, for example packagename0,
                            // servicename0 and title0 when i is 0.
                            for (int i = 0; i < ncount; i++) {
                                String packagenameValue = null;
                                String servicenameValue = null;
                                String titleValue = null;
                                if (dataBundle.containsKey("packagename" + i)) {
                                    packagenameValue = dataBundle.getString("packagename" + i);
                                }
                                if (dataBundle.containsKey("servicename" + i)) {
                                    servicenameValue = dataBundle.getString("servicename" + i);
                                }
                                if (dataBundle.containsKey("title" + i)) {
                                    titleValue = dataBundle.getString("title" + i);
                                }
                                // An index missing any of its three fields adds nothing, and the
                                // size check below then catches the shortfall.
                                if (packagenameValue != null && servicenameValue != null && titleValue != null) {
                                    try {
                                        bytes.add(packagenameValue.getBytes("UTF-8"));
                                        bytes.add(servicenameValue.getBytes("UTF-8"));
                                        bytes.add(titleValue.getBytes("UTF-8"));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The count check proves every index from 0 to ncount-1 supplied
                            // package, service and title. For example, ncount 2 needs 1 + 2*3 = 7
                            // entries. If any field was missing, the list falls short and nothing
                            // is sent.
                            if (bytes.size() == ncount * 3 + 1) {
                                byte[] modleBytes = null;
                                try {
                                    modleBytes = "wall_query2".getBytes("UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // The "wall_query2" name goes in at index 0 only after the count
                                // check, because adding it earlier would shift the expected size
                                // by one.
                                bytes.add(0, modleBytes);

                                mBLEDataTransfor.s();
                                // The dictionary ends up as ["wall_query2", count, pkg0, svc0,
                                // title0, ...].
                                byte[] encodedata = mBLEDataTransfor.bleCommunicates.EncodeDic(bytes);
                                // Channel 11 is used only when feature 2 is supported; otherwise
                                // the same payload goes out on channel 2.
                                if (CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_DATASEND_IOS_DIRECT_USE_COMM11)) {
                                    mBLEDataTransfor.s();
                                    mBLEDataTransfor.bleCommunicates.onWriteData(encodedata, 11);
                                } else {
                                    mBLEDataTransfor.s();
                                    mBLEDataTransfor.bleCommunicates.onWriteData(encodedata, 2);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void handlerMessageAction_ACTION_NORMEZO_IOS_ANCS_BLOCK(DataBundle bundle) {
        // Without a pkgname nothing changes and no sync runs.
        String pkgname = bundle.getString("pkgname");
        if (pkgname != null) {

            // At most one blacklist row per package is expected; unique() returns null when there
            // is none.
            BlackListItem blackListItem = (BlackListItem) dbOp.getInstance(mBLEDataTransfor.mContex).getDaoSession().getBlackListItemDao().queryBuilder()
                    .where(BlackListItemDao.Properties.PackageName.eq(pkgname), new WhereCondition[0]).build().forCurrentThread().unique();
            // greenDAO's unique() expects at most one matching row and throws when there are more,
            // which would end the handler before the sync.
            if (blackListItem != null) {
                // Both flags are strings. The row is updated in place before BlackListSyn runs.
                blackListItem.setIntercept("1");
                blackListItem.setSynced("0");
                dbOp.getInstance(mBLEDataTransfor.mContex).getDaoSession().getBlackListItemDao().update(blackListItem);
            }
            // The blacklist sync runs even when no row matched the package.
            mBLEDataTransfor.bleCommunicates.BlackListSyn(false);
        }
    }

    private void handlerMessageAction_ACTION_NORMEZO_DATASEND_IOS_DIRECT(DataBundle bundle, String action) {
        ArrayList<byte[]> bytes = new ArrayList<byte[]>();
        int index = 0;
        // Entries are read as byte0, byte1, ... until the first missing index.
        while (bundle.containsKey("byte" + index)) {
            bytes.add(bundle.getByteArray("byte" + index));
            index++;
        }

        // With no byte0 key the list is empty, and its encoding is still written.
        mBLEDataTransfor.s();
        byte[] encodeData = mBLEDataTransfor.bleCommunicates.EncodeDic(bytes);
        // The plain action writes to channel 2; the "8" variant writes to channel 8.
        if (action.equalsIgnoreCase("com.normezo.watch.datasend_ios_direct")) {
            mBLEDataTransfor.s();
            mBLEDataTransfor.bleCommunicates.onWriteData(encodeData, 2);
        } else {
            mBLEDataTransfor.s();
            // Any action other than the plain one lands here, and dispathMessageReceived passes
            // only the plain and "8" actions.
            mBLEDataTransfor.bleCommunicates.onWriteData(encodeData, 8);
        }
    }

    /**
     * bleListener may be null; every path checks it before reporting a result.
     */
    public void setBLEListener(BLETransforListener listener) {
        // A later call replaces the listener. Sends already under way report to whichever listener
        // is set when their event arrives, since BLEDataSendListener reads the field at report
        // time.
        this.bleListener = listener;
    }
}
