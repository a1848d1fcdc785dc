/*
 * Builds one-line status strings about a DataItem being sent, received, cached or deleted over
 * BLE, using the item and direction flag given to the constructor. Each public method joins fixed
 * prefixes with the item's identifier and action in a StringBuffer, and getImportanceInfo also
 * adds the owner and the big-data flag. Private parsers, chosen by exact matches against the Util
 * action strings, flatten health-history and heart-rate JSON into single-line summaries. The other
 * action types map to methods that return null.
 */
package com.normezo.watch.transport.httpsupport.translogutils;

import com.normezo.watch.transport.httpsupport.model.DataItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParser {
    /**
     * Direction values for flag: getImportanceInfo prints -receice for 2, -send for 1 and error
     * for any other value.
     */
    public static final int FLAG_RECEIVE = 2;
    public static final int FLAG_SEND = 1;
    /**
     * Read by every public method except bleSendResText; only getImportanceInfo checks it for null
     * first.
     */
    private DataItem dataItem;
    private int flag;

    public DataParser(DataItem item, int flag) {
        super();
        this.dataItem = item;
        this.flag = flag;
    }

    /**
     * Returns "null data" for null or empty input and an empty string otherwise, without parsing
     * anything.
     */
    private String parserDataHealth(String data) {
        if (data == null || data.length() <= 0) {
            return "null data";
        }
        return "";
    }

    /**
     * Expects a JSON object whose metadata array holds entries, each with a values array of
     * start/stop pairs and a summary string that itself holds JSON. Output is "--metadata", then
     * for each entry its -date-- field, each "start:X~stop:Y | " pair and, when the summary has an
     * stp object, "--step_summary:" plus its ttl value.
     */
    private String parserDataHealthHis(String data) {
        if (data != null && data.length() > 0) {
            JSONObject object;
            int i;
            int i2;
            String res = "";
            try {
                StringBuffer buffer = new StringBuffer();
                // Any JSONException from here on discards everything buffered and makes the method
                // return an empty string. This includes a missing summary, because optString then
                // yields "" and new JSONObject rejects it.
                JSONObject body = new JSONObject(data);
                JSONArray array = body.optJSONArray("metadata");
                buffer.append("--metadata");
                for (i = 0; i < array.length(); i++) {
                    object = array.optJSONObject(i);
                    buffer.append(object.optString("-date--"));
                    if (object != null) {
                        JSONArray values = object.optJSONArray("values");
                        String summary = object.optString("summary");
                        if (values != null) {
                            for (i2 = 0; i2 < values.length(); i2++) {
                                object = values.optJSONObject(i2);
                                buffer.append("start:" + object.optString("start"));
                                buffer.append("~stop:" + object.optString("stop") + " | ");
                            }
                        }
                        if (summary != null) {
                            // Doubled single quotes are stripped before the summary is reparsed;
                            // for example the summary {"stp":{"ttl":"1200"}} appends
                            // "--step_summary:1200".
                            object = new JSONObject(summary.replaceAll("''", ""));
                            if (object != null) {
                                JSONObject stpObj = object.optJSONObject("stp");
                                if(stpObj != null){
                                    buffer.append("--step_summary:"+stpObj.optString("ttl"));
                                }
                            }
                        }

                    }
                }
                res = buffer.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return res;
        }

        return "null data";
    }

    /**
     * Parses a top-level JSON array and appends each element's heartRateData after a "--rate--"
     * header; for example [{"heartRateData":"72"}] gives "--rate--heartRateData:72 | ". A
     * JSONException yields an empty string, and null or empty input yields "null data".
     */
    private String parserDataHealthRate(String data) {
        String res = "";
        if (data != null && data.length() > 0) {
            JSONArray array;
            JSONObject object;
            int i2;
            StringBuffer buffer;
            try {
                buffer = new StringBuffer();
                array = new JSONArray(data);
                buffer.append("--rate--");
                for (i2 = 0; i2 < array.length(); i2++) {
                    object = array.optJSONObject(i2);
                    buffer.append("heartRateData:" + object.optString("heartRateData") + " | ");
                }
                res = buffer.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return res;
        }

        return "null data";
    }

    /**
     * Checks only for presence: non-empty input gives an empty string, null or empty input gives
     * "null data".
     */
    private String parserDataSport(String data) {
        if (data != null && data.length() > 0) {
            return "";
        }
        return "null data";
    }

    private String parserDataSportDownDetail(String data) {
        return null;
    }

    private String parserDataSportDownSummary(String data) {
        return null;
    }

    private String parserDataSportUploadDetail(String data) {
        return null;
    }

    private String parserDataSportUploadSummary(String data) {
        return null;
    }

    /**
     * Dispatches on an exact, case-sensitive match with the Util action constants. A null or empty
     * action returns "null action", and an action that matches none of them returns null.
     */
    private String paserDataInfo(String action, String data) {
        if (action == null || action.length() <= 0) {
            return "null action";
        } else if (Util.ACTION_HEALTH.equals(action)) {
            return parserDataHealthHis(data);
        } else if (Util.ACTION_HEALTH_RATE.equals(action)) {
            return parserDataHealthRate(data);
        } else if (Util.ACTION_SPORT_DOWNLOAD_SUMMARY.equals(action)) {
            return parserDataSportDownSummary(data);
        } else if (Util.ACTION_SPORT_DOWNLOAD_DETAIL.equals(action)) {
            return parserDataSportDownDetail(data);
        } else if (Util.ACTION_SPORT_UPLOAD_SUMMARY.equals(action)) {
            return parserDataSportUploadSummary(data);
        } else if (Util.ACTION_SPORT_UPLOAD_DETAIL.equals(action)) {
            return parserDataSportUploadDetail(data);
        }
        return null;
    }

    /**
     * Reports a received item, built from the stored dataItem rather than from a parameter.
     */
    public String bleReceiveResText() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("-receive-blt_sucess");
        buffer.append("-id:" + dataItem.getIdentifier());
        buffer.append("-action" + dataItem.getAction());
        return buffer.toString();
    }

    /**
     * Only a result of 0 counts as success; any other value takes the failure branch. Both
     * branches describe the item passed in, not the stored one.
     */
    public String bleSendResText(DataItem item, int result) {
        StringBuffer buffer = new StringBuffer();
        if (result == 0) {
            buffer.append("-send-blt_sucess-");
            buffer.append("-id:" + item.getIdentifier());
            buffer.append("-action-" + item.getAction());
            return buffer.toString();
        } else {
            buffer.append("-send-blt_failed");
            buffer.append("-id:" + item.getIdentifier());
            buffer.append("-action" + item.getAction());
            return buffer.toString();
        }
    }

    public String getCachaThisText() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("-cache this to local-");
        buffer.append("-id:" + dataItem.getIdentifier());
        buffer.append("-action:" + dataItem.getAction());
        return buffer.toString();
    }

    /**
     * The flag picks the success or failure prefix; the identifier and action always come from the
     * stored item.
     */
    public String getCacheDeleteStateText(boolean isSucess) {
        StringBuffer buffer = new StringBuffer();
        buffer.append((isSucess) ? "--delete cache data sucess:" : "--delete cache data failed:");
        buffer.append("-id:" + dataItem.getIdentifier());
        buffer.append("-action:" + dataItem.getAction());
        return buffer.toString();
    }

    /**
     * Returns an empty string unless the stored item exists and has non-empty data. The data
     * itself is never printed, only the identifier, action, owner and whether FLAG_BIG_DATA is
     * set. For example, flag 1 with identifier 7, action A, owner B and no big flag gives
     * "-send-id:7-action:A-owner:B-isBigData:small".
     */
    public String getImportanceInfo() {
        if (dataItem != null && dataItem.getData() != null && dataItem.getData().length() > 0) {
            StringBuffer buffer = new StringBuffer();
            if (FLAG_RECEIVE == flag) {
                buffer.append("-receice");
            } else if (FLAG_SEND == flag) {
                buffer.append("-send");
            } else {
                buffer.append("error");
            }
            buffer.append("-id:" + dataItem.getIdentifier());
            buffer.append("-action:" + dataItem.getAction());
            buffer.append("-owner:" + dataItem.getOwner());
            buffer.append("-isBigData:" + (dataItem.hasFlag(DataItem.FLAG_BIG_DATA) ? "big" : "small"));
            return buffer.toString();
        }
        return "";
    }

    /**
     * A false flag produces text saying the data was cached; this method itself only formats that
     * text.
     */
    public String getSendBleStateText(boolean isSucess) {
        StringBuffer buffer = new StringBuffer();
        buffer.append((isSucess) ? "--BLE send data sucess:" : "--BLE send data failed and cache it:");
        buffer.append("-id:" + dataItem.getIdentifier());
        buffer.append("-action:" + dataItem.getAction());
        return buffer.toString();
    }
}
