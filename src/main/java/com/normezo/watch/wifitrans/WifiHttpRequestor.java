/*
 * Sends a DataItem as a synchronous OkHttp GET or POST and turns the outcome into a new DataItem.
 * request creates the shared client on first use and dispatches on the item's method string. get
 * and post both let an optional PublicParamsBuilder rewrite the URL and add common headers,
 * optionally copy the item's own headers, then pass the item and response to
 * createResponseDataItem. get and post read mHttpClient, which only request assigns, so request
 * must have run at least once before either is called directly.
 */
package com.normezo.watch.wifitrans;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;

import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.global.PublicParamsBuilder;
import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class WifiHttpRequestor {

    /**
     * Default body type for the two-argument post; an auto-filled Content-Type header on the item
     * can replace it.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private static WifiHttpRequestor sRequestor;

    private OkHttpClient mHttpClient;

    private PublicParamsBuilder mPublicParamsBuilder;

    /**
     * Guards the one-time client creation in request; it is checked again under the same class
     * lock that getInstance uses.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);

    /**
     * Every call takes the class lock, so concurrent first calls still produce a single instance.
     */
    public static WifiHttpRequestor getInstance() {
        synchronized (WifiHttpRequestor.class) {
            if (sRequestor == null) {
                sRequestor = new WifiHttpRequestor();
            }
            return sRequestor;
        }
    }

    /**
     * A null key iterator means there is nothing to copy. Each header is added in its own try
     * block, so a name or value the OkHttp builder rejects is logged and skipped while the
     * remaining headers are still added.
     */
    private void autoFillHeader(Context context, DataItem item, Request.Builder builder) {
        Iterator<String> headersKey = item.retrieveAllHeaderKeys();
        if (headersKey == null) return;
        while (headersKey.hasNext()) {
            String headerKey = headersKey.next();
            String headerVal = item.getHeaderValByKey(headerKey);
            if (GlobalDefine.DEBUG_COMPANION) {
                Log.i("WH-ASSIST", "Auto Fill Header , [" + headerKey + "=" + headerVal + "]");
            }
            SolidLogger.getInstance().with("WH-ASSIST", "Auto Fill Header , [" + headerKey + "=" + headerVal + "]");
            try {
                builder.addHeader(headerKey, headerVal);
            } catch (Exception e) {
                e.printStackTrace();
                if (GlobalDefine.DEBUG_COMPANION) {
                    Log.i("WH-ASSIST", "HEADER : [" + headerKey + "=" + headerVal + "]  is ILLEGAL");
                }
                SolidLogger.getInstance().with("WH-ASSIST", "HEADER : [" + headerKey + "=" + headerVal + "]  is ILLEGAL");
            }
        }
        if (GlobalDefine.DEBUG_COMPANION) {
            Log.i("WH-ASSIST", "Auto Fill Header end .");
        }
        SolidLogger.getInstance().with("WH-ASSIST", "Auto Fill Header end .");
    }

    /**
     * The result always starts as a copy of the request's url, flags, action, identifier, method
     * and owner; the branches below then decide the code, state and payload.
     */
    private DataItem createResponseDataItem(DataItem request, Response response) {
        DataItem di = new DataItem();
        di.setUrl(request.getUrl());
        di.setFlags(request.getFlags());
        di.setAction(request.getAction());
        di.setIdentifier(request.getIdentifier());
        di.setMethod(request.getMethod());
        di.setOwner(request.getOwner());
        // Only an exact 200 counts as success, so a 201 or 204 takes the failure branch and the
        // item is marked as waiting.
        if (response != null && response.code() == 200) {
            di.setCode(response.code());
            di.setState(DataItem.STATE_PROCESSED_BY_CLOUD);
            try {
                // string() reads the whole body into memory and closes it, which is why only the
                // failure branch closes the body explicitly. The URL is then cleared on the
                // successful result.
                String respStringData = response.body().string();
                di.setData(respStringData);
                di.setUrl("");
                // With FLAG_RECALL_EXTRA_DATA, the "key_header" entry is removed from the request
                // item's own extra data before the rest is copied. Otherwise, only a "target" pair
                // taken from trackWho is attached.
                if (request.hasFlag(DataItem.FLAG_RECALL_EXTRA_DATA)) {
                    request.getExtraData().remove("key_header");
                    di.setExtraData(request.getExtraData().toString());
                } else {
                    di.addExtraPair("target", request.trackWho());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 失败
            if (response != null)
                Log.i("trans_http_res", "response [" + request.getIdentifier() + "]" + "[code:" + response.code() + ", body: " + response.body() + "]");
            else
                Log.i("trans_http_res", "response [" + request.getIdentifier() + "] is null ...");
            // On failure, the original payload and extra data travel back unchanged. The code is
            // -1 when no response exists, for example after a network exception.
            di.setData(request.getData());
            di.setExtraData(request.getExtraData().toString());
            di.setCode(response == null ? -1 : response.code());
            di.setState(DataItem.STATE_WAITING_IN_COMPANION_2_HTTP_SERVER);
            if (response != null) {
                try {
                    // The body was never read on this path, so it is closed here to release the
                    // connection.
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Log.i("trans_http_res", "http end [" + request.getIdentifier() + "] " + "state:" + di.getState());
        return di;
    }

    public DataItem get(Context context, DataItem item) {
        String url = item.getUrl();
        Request.Builder builder = new Request.Builder();
        // The completed URL is used only when it is non-empty; otherwise the item's URL stays.
        // Public headers go in first, so auto-filled item headers are added after them.
        if (mPublicParamsBuilder != null) {
            String tempUrl = mPublicParamsBuilder.completeURL(context, url);
            if (!TextUtils.isEmpty(tempUrl)) {
                url = tempUrl;
            }
            mPublicParamsBuilder.fillPublicHeader(context, item, builder);
        }
        builder.url(url);
        if (item.hasHeader()) {
            // Item headers are copied only when the item has headers and the FLAG_AUTO_FILL_HEADER
            // bit is set.
            if ((item.getFlags() & DataItem.FLAG_AUTO_FILL_HEADER) != 0) {
                autoFillHeader(context, item, builder);
            }
        }

        Request request = builder.build();
        SolidLogger.getInstance().with("WH-ASSIST", "Request Info : " + request.toString() + " , " + request.hashCode());

        String tag;
        // The loop only logs headers. The per-value SolidLogger call sits inside the DEBUG_HTTP
        // check, while the begin and end markers are always written.
        Map<String, List<String>> map = request.headers().toMultimap();
        Iterator<String> iterator = map.keySet().iterator();
        if (GlobalDefine.DEBUG_HTTP) {
            Log.i("WH-HTTP", "HEADER INFO ====  for " + request.hashCode() + " BEGIN>>");
        }
        SolidLogger.getInstance().with("WH-ASSIST", "HEADER INFO ====  for " + request.hashCode() + " BEGIN>>");
        while (iterator.hasNext()) {
            tag = iterator.next();
            List<String> list = map.get(tag);
            for (String string : list) {
                if (GlobalDefine.DEBUG_HTTP) {
                    Log.i("WH-HTTP", "[" + tag + ":" + string + "]");
                    SolidLogger.getInstance().with("WH-ASSIST", "[" + tag + ":" + string + "]");
                }
            }
        }
        if (GlobalDefine.DEBUG_HTTP) {
            Log.i("WH-HTTP", "HEADER INDO ====  for " + request.hashCode() + " END<<");
        }
        SolidLogger.getInstance().with("WH-ASSIST", "HEADER INDO ====  for " + request.hashCode() + " END<<");
        Response response = null;
        try {
            Log.i("WH-SERIAL_MODE","HTTP 请求  开始请求x: " + item.getIdentifier() + "  who: " + item.trackWho());
            // execute blocks the calling thread until the server answers or fails. On an
            // exception, response stays null, so createResponseDataItem takes its failure path.
            // The state set below changes the request item, not the returned one.
            response = mHttpClient.newCall(request).execute();
        } catch (Exception e) {
            item.setState(DataItem.STATE_WAITING_IN_COMPANION_2_HTTP_SERVER);
            if (GlobalDefine.DEBUG_COMPANION) {
                Log.i("WH-ASSIST", item.getIdentifier() + " --> 00 上传并没有成功，网络问题？进行下一步处理...", e);
            }
            SolidLogger.getInstance().with("WH-ASSIST", item.getIdentifier() + " --> 00 上传并没有成功，网络问题？进行下一步处理...", e);
        }
        return createResponseDataItem(item, response);
    }

    public DataItem post(Context context, DataItem item) {
        return post(context, item, MEDIA_TYPE_JSON);
    }

    public DataItem post(Context context, DataItem item, MediaType contentType) {
        DataItem responseDataItem;
        String url = item.getUrl();
        // This anonymous builder logs every header that is set, added or removed, including those
        // from fillPublicHeader and autoFillHeader. In removeHeader, hashCode is the builder's
        // own; printHeaderInfo prints the requestor's.
        Request.Builder requestBuilder = new Request.Builder() {
            @Override
            public Request.Builder removeHeader(String name) {
                SolidLogger.getInstance().with("WH-ASSIST", "HEADER OUT ====  for : " + hashCode() + " with : [" + name + "]");
                if (GlobalDefine.DEBUG_HTTP) {
                    Log.i("WH-HTTP", "HEADER OUE ====  for : " + hashCode() + " with : [" + name + "]");
                }
                return super.removeHeader(name);
            }

            @Override
            public Request.Builder addHeader(String name, String value) {
                printHeaderInfo(name, value);
                return super.addHeader(name, value);
            }

            @Override
            public Request.Builder header(String name, String value) {
                printHeaderInfo(name, value);
                return super.header(name, value);
            }
        };
        if (mPublicParamsBuilder != null) {
            String tempUrl = mPublicParamsBuilder.completeURL(context, url);
            if (!TextUtils.isEmpty(tempUrl)) {
                url = tempUrl;
            }
            mPublicParamsBuilder.fillPublicHeader(context, item, requestBuilder);
        }
        requestBuilder.url(url);
        // If auto-fill supplies a Content-Type such as "text/plain", the body is sent with that
        // type instead of contentType.
        MediaType mediaType = contentType;
        // need fill header ?
        if (item.hasHeader()) {
            if ((item.getFlags() & DataItem.FLAG_AUTO_FILL_HEADER) != 0) {
                autoFillHeader(context, item, requestBuilder);
                String contentTypeHeader = item.getHeaderValByKey("Content-Type");
                if (!TextUtils.isEmpty(contentTypeHeader)) {
                    mediaType = MediaType.parse(contentTypeHeader);
                }
            }
        }
        // With null data no body is attached, and the builder keeps its default GET method.
        if (item.getData() != null) {
            // 压缩数据先解压，否则去掉前缀
            byte[] postBytes;
            String tempDataString = item.getData();
            byte[] tempDataBytes = tempDataString.getBytes();
            // FLAG_DECODE_BE_SEND selects decompression of the stored string. Otherwise, the
            // prefix is stripped and the remaining text is encoded with the platform default
            // charset.
            if (item.hasFlag(DataItem.FLAG_DECODE_BE_SEND)) {
                postBytes = item.decompress(tempDataString);
            } else {
                tempDataString = item.removePrefix(tempDataString);
                postBytes = tempDataString.getBytes();
            }
            try {
                RequestBody data = RequestBody.create(mediaType, postBytes);
                if (GlobalDefine.DEBUG) {
                    Log.i("WH-ASSIST", "Request Info : " + data.toString() + " , " + data.hashCode());
                }
                SolidLogger.getInstance().with("WH-ASSIST", "Request Info : " + data.toString() + " , " + data.hashCode());
                requestBuilder.post(data);
            } catch (Exception e) {
                if (GlobalDefine.DEBUG_COMPANION) {
                    Log.i("WH-ASSIST", "在create request body的时候出错！", e);
                }
                SolidLogger.getInstance().with("WH-ASSIST", "在create request body的时候出错！" + item.toShortString());
                // A failure while building the body returns null rather than an item, unlike
                // network failures, which still yield a waiting-state item.
                return null;
            }
        }
        Request request = requestBuilder.build();
        Response response = null;
        try {
            response = mHttpClient.newCall(request).execute();
        } catch (Exception e) {
            item.setState(DataItem.STATE_WAITING_IN_COMPANION_2_HTTP_SERVER);
            if (GlobalDefine.DEBUG_COMPANION) {
                Log.i("WH-ASSIST", item.getIdentifier() + " --> 上传并没有成功，网络问题？进行下一步处理...", e);
            }
            SolidLogger.getInstance().with("WH-ASSIST", item.getIdentifier() + " --> 上传并没有成功，网络问题？进行下一步处理...", e);
        }
        responseDataItem = createResponseDataItem(item, response);
        return responseDataItem;
    }

    /**
     * The client is created once under the class lock, so concurrent first calls share one
     * OkHttpClient.
     */
    public DataItem request(Context context, DataItem item) {
        if (!mInited.get()) {
            synchronized (WifiHttpRequestor.class) {
                if (!mInited.get()) {
                    mHttpClient = new OkHttpClient();
                    mInited.set(true);
                }
            }
        }
        // The method match is case-sensitive: "GET" or any value other than "get" or "post"
        // returns null.
        if ("get".equals(item.getMethod())) {
            return get(context, item);
        } else if ("post".equals(item.getMethod())) {
            return post(context, item);
        } else {
            return null;
        }
    }

    /**
     * May be set to null, in which case URLs and public headers are left as the item supplies
     * them.
     */
    public void setPublicParamsBuilder(PublicParamsBuilder builder) {
        mPublicParamsBuilder = builder;
    }

    /**
     * Logs only when DEBUG_HTTP is on; hashCode here belongs to this requestor, not to the builder
     * that calls it.
     */
    private void printHeaderInfo(String name, String value) {
        if (GlobalDefine.DEBUG_HTTP) {
            SolidLogger.getInstance().with("WH-ASSIST", "HEADER In ====  for : " + hashCode() + " with : [" + name + " , " + value + "]");
            Log.i("WH-HTTP", "HEADER In ====  for : " + hashCode() + " with : [" + name + " , " + value + "]");
        }
    }
}
