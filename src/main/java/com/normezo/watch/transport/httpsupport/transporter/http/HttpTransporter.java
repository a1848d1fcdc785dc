/*
 * Sends a DataItem to an HTTP server with OkHttp and turns the reply into a new DataItem.
 * request() creates the client once and then chooses get or post from the item's method string, so
 * that call has to happen before get or post is used directly. Both paths build the URL and
 * headers the same way: first the optional PublicParamsBuilder, then the item's own headers when
 * its auto-fill flag is set. They also record upload bytes in TrafficStasis.
 * createResponseDataItem then marks a 200 reply as processed by the cloud, and any other outcome
 * as waiting to be sent again.
 */
package com.normezo.watch.transport.httpsupport.transporter.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;

import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.global.PublicParamsBuilder;
import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpTransporter {
    /**
     * Guards the one-time creation of mHttpClient in request(); it is per instance, so each
     * transporter gets its own client.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);
    private OkHttpClient mHttpClient;
    /**
     * Optional; when it is null, the item's URL is used as given and no public headers are added.
     */
    private PublicParamsBuilder mPublicParamsBuilder;

    /**
     * Default body type for post(context, item); an item's Content-Type header can replace it.
     */
    private static final MediaType MEDIA_TYPE_JSON
            = MediaType.parse("application/json; charset=utf-8");

    public void setPublicParamsBuilder(PublicParamsBuilder publicParamsBuilder) {
        mPublicParamsBuilder = publicParamsBuilder;
    }

    /**
     * 以Post方式，用JSON传输数据
     */
    public DataItem post(Context context, DataItem dataItem) {
        return post(context, dataItem, MEDIA_TYPE_JSON);
    }

    /**
     * 自动填充Header
     */
    private void autoFillHeader(Context context, DataItem dataItem, Request.Builder requestBuilder) {
        // Each key is copied with addHeader, which appends rather than replaces, so a name also
        // set by the public headers ends up with two values.
        Iterator<String> keys = dataItem.retrieveAllHeaderKeys();

        if (keys == null) {
            return ;
        }

        String key;
        String val;
        while(keys.hasNext()) {
            key = keys.next();
            val = dataItem.getHeaderValByKey(key);

            if (GlobalDefine.DEBUG_COMPANION) {
                Log.i("WH-ASSIST", "Auto Fill Header , [" + key + "=" + val + "]");
            }
            SolidLogger.getInstance()
                    .with("WH-ASSIST", "Auto Fill Header , [" + key + "=" + val + "]");

            // A header that addHeader rejects by throwing is logged and skipped, so one bad pair
            // does not abort the request.
            try {
                requestBuilder.addHeader(key, val);
            }catch (Exception e) {
                e.printStackTrace();
                if (GlobalDefine.DEBUG_COMPANION) {
                    Log.i("WH-ASSIST", "HEADER : [" + key + "=" + val + "]  is ILLEGAL");
                }
                SolidLogger.getInstance()
                        .with("WH-ASSIST", "HEADER : [" + key + "=" + val + "]  is ILLEGAL");
            }


        }

        if (GlobalDefine.DEBUG_COMPANION) {
            Log.i("WH-ASSIST", "Auto Fill Header end .");
        }
        SolidLogger.getInstance()
                .with("WH-ASSIST", "Auto Fill Header end .");
    }

    /**
     * 以Post方式，用指定的Media方式传输数据
     */
    public DataItem post(final Context context, DataItem dataItem, MediaType mediaType) {
        String url = dataItem.getUrl();

        RequestBody body = null;
        // This anonymous builder logs every header that is added, set or removed. removeHeader
        // logs the builder's hash, while printHeaderInfo runs on the transporter and logs the
        // transporter's hash, so the two hashes in the logs differ.
        Request.Builder requestBuilder = new Request.Builder() {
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

            @Override
            public Request.Builder removeHeader(String name) {
                SolidLogger.getInstance()
                        .with("WH-ASSIST", "HEADER OUT ====  for : " + this.hashCode() + " with : [" + name + "]");
                if (GlobalDefine.DEBUG_HTTP) {
                    Log.i("WH-HTTP", "HEADER OUE ====  for : " + this.hashCode() + " with : [" + name + "]");
                }

                return super.removeHeader(name);
            }
        };

        // 合并公共参数与公共Header
        if (mPublicParamsBuilder != null) {
            // The completed URL replaces the item's URL only when it is non-empty; a null or empty
            // result keeps the original.
            String resUrl = mPublicParamsBuilder.completeURL(context, url);
            if (!TextUtils.isEmpty(resUrl)) {
                url = resUrl;
            }

            // Public headers go in before the item's headers, so the item's values come later in
            // the request.
            mPublicParamsBuilder.fillPublicHeader(context, dataItem, requestBuilder);
        }

        requestBuilder.url(url);

        // Both conditions are needed: the item must have headers and the FLAG_AUTO_FILL_HEADER bit
        // must be set.
        if (dataItem.hasHeader() && (dataItem.getFlags() & DataItem.FLAG_AUTO_FILL_HEADER) != 0) {
            autoFillHeader(context, dataItem, requestBuilder);

            // A Content-Type header overrides the media type passed in; for example, a header of
            // text/plain replaces the JSON default for this body.
            String contentType = dataItem.getHeaderValByKey("Content-Type");

            if (!TextUtils.isEmpty(contentType)) {
                mediaType = MediaType.parse(contentType);
            }
        }

        if (dataItem.getData() != null) {
            String data = dataItem.getData();
            byte[] dataWrapper = data.getBytes();


            // With FLAG_DECODE_BE_SEND, the body is the bytes returned by decompress; otherwise
            // the prefix is stripped and the string is encoded with the platform default charset.
            if (dataItem.hasFlag(DataItem.FLAG_DECODE_BE_SEND)) {
                dataWrapper = dataItem.decompress(data);
            } else {
                data = dataItem.removePrefix(data);
                dataWrapper = data.getBytes();
            }

            // If the body cannot be built, the method returns null instead of a response item, and
            // nothing is counted as traffic.
            try {
                body = RequestBody.create(mediaType, dataWrapper);
                if (GlobalDefine.DEBUG) {
                    Log.i("WH-ASSIST", "Request Info : " + body.toString() + " , " + body.hashCode());
                }
                SolidLogger.getInstance()
                        .with("WH-ASSIST", "Request Info : " + body.toString() + " , " + body.hashCode());
                requestBuilder.post(body);
            } catch (Exception e) {
                if (GlobalDefine.DEBUG_COMPANION) {
                    Log.i("WH-ASSIST", "在create request body的时候出错！", e);
                }
                SolidLogger.getInstance()
                        .with("WH-ASSIST", "在create request body的时候出错！"
                                + dataItem.toShortString());
                return null;
            }

            // Payload bytes are counted only when there is data; the URL and header bytes below
            // are counted for every post.
            TrafficStasis.getInstance(context)
                    .appendChannelUpload(dataItem.getOwner(), dataWrapper);
        }

        Request request = requestBuilder.build();
        TrafficStasis.getInstance(context)
                .appendChannelUpload(dataItem.getOwner()
                        , request.urlString().getBytes(), request.headers().toString().getBytes());
        Response response = null;
        try {
            // The call runs synchronously on the caller's thread. A non-200 code is only logged
            // here and is classified later in createResponseDataItem.
            response = mHttpClient.newCall(request).execute();
            if (response != null && response.code() != HttpURLConnection.HTTP_OK) {
                Log.i("WH-SERIAL_MODE", "HTTP Response  :" + response.toString());
            }
        } catch (Exception e) {
            // On a network exception, response stays null and the source item's state is set back
            // to waiting; the result item then gets code -1.
            dataItem.setState(DataItem.STATE_WAITING_IN_COMPANION_2_HTTP_SERVER);

            if (GlobalDefine.DEBUG_COMPANION) {
                Log.i("WH-ASSIST", dataItem.getIdentifier() + " --> 上传并没有成功，网络问题？进行下一步处理...", e);
            }
            SolidLogger.getInstance()
                    .with("WH-ASSIST", dataItem.getIdentifier() + " --> 上传并没有成功，网络问题？进行下一步处理...", e);
        }

        return createResponseDataItem(context, dataItem, response);
    }

    /**
     * 同步Get
     */
    public DataItem get(final Context context, DataItem dataItem) {
        // Builds the URL and headers like post, but uses a plain builder that logs no header
        // changes, reads no Content-Type and attaches no body.
        String url = dataItem.getUrl();
        Request.Builder requestBuilder = new Request.Builder();

        // 合并公共参数与公共Header
        if (mPublicParamsBuilder != null) {
            String resUrl = mPublicParamsBuilder.completeURL(context, url);
            if (!TextUtils.isEmpty(resUrl)) {
                url = resUrl;
            }

            mPublicParamsBuilder.fillPublicHeader(context, dataItem, requestBuilder);
        }

        requestBuilder.url(url);

        if (dataItem.hasHeader() && (dataItem.getFlags() & DataItem.FLAG_AUTO_FILL_HEADER) != 0) {
            autoFillHeader(context, dataItem, requestBuilder);
        }

        Request request = requestBuilder.build();

        SolidLogger.getInstance()
                .with("WH-ASSIST", "Request Info : " + request.toString() + " , " + request.hashCode());

        // Dumps the final headers to the logs, one line per value, between BEGIN and END markers
        // tagged with the request hash.
        Headers headers = request.headers();
        Map<String, List<String>> headerMap = headers.toMultimap();

        Iterator<String> iterator = headerMap.keySet().iterator();

        String key = null;
        if (GlobalDefine.DEBUG_HTTP) {
            Log.i("WH-HTTP", "HEADER INFO ====  for " + request.hashCode() + " BEGIN>>");
        }
        SolidLogger.getInstance()
                .with("WH-ASSIST", "HEADER INFO ====  for " + request.hashCode() + " BEGIN>>");
        while(iterator.hasNext()) {
            key = iterator.next();
            for (String val : headerMap.get(key)) {
                if (GlobalDefine.DEBUG_HTTP) {
                    Log.i("WH-HTTP", "[" + key + ":" + val + "]");
                }
                SolidLogger.getInstance()
                        .with("WH-ASSIST", "[" + key + ":" + val + "]");
            }
        }
        if (GlobalDefine.DEBUG_HTTP) {
            Log.i("WH-HTTP", "HEADER INDO ====  for " + request.hashCode() + " END<<");
        }
        SolidLogger.getInstance()
                .with("WH-ASSIST", "HEADER INDO ====  for " + request.hashCode() + " END<<");

        Response response = null;
        try {
            Log.i("WH-SERIAL_MODE", "HTTP 请求  开始请求x: " + dataItem.getIdentifier() + "  who: " + dataItem.trackWho());

            // Counts headers plus dataItem.getData() as upload; a GET item with null data counts
            // an empty payload.
            TrafficStasis.getInstance(context)
                    .appendChannelUpload(dataItem.getOwner(), request.headers().toString().getBytes(),
                            dataItem.getData() == null ? new byte[0] : dataItem.getData().getBytes());
            response = mHttpClient.newCall(request).execute();

            if (response != null && response.code() != HttpURLConnection.HTTP_OK) {
                Log.i("WH-SERIAL_MODE", "HTTP Response  :" + response.toString());
            }
        } catch (Exception e) {
            Log.i("WH-SERIAL_MODE", "HTTP Response  : Exception:" + e.toString());
            dataItem.setState(DataItem.STATE_WAITING_IN_COMPANION_2_HTTP_SERVER);

            if (GlobalDefine.DEBUG_COMPANION) {
                Log.i("WH-ASSIST", dataItem.getIdentifier() + " --> 00 上传并没有成功，网络问题？进行下一步处理...", e);
            }
            SolidLogger.getInstance()
                    .with("WH-ASSIST", dataItem.getIdentifier() + " --> 00 上传并没有成功，网络问题？进行下一步处理...", e);
        }

        return createResponseDataItem(context, dataItem, response);
    }

    /**
     * The result is always a new item that copies URL, flags, action, identifier, method and owner
     * from the source. Synchronizing on the transporter means conversions from several threads run
     * one at a time.
     */
    private DataItem createResponseDataItem(Context context, DataItem src, Response response) {
        synchronized (this) {
            DataItem dataItem = new DataItem();

            dataItem.setUrl(src.getUrl());
            dataItem.setFlags(src.getFlags());
            dataItem.setAction(src.getAction());
            dataItem.setIdentifier(src.getIdentifier());
            dataItem.setMethod(src.getMethod());
            dataItem.setOwner(src.getOwner());

            // Only HTTP 200 counts as success; for example, 201 or 204 falls into the waiting
            // branch along with errors.
            if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                dataItem.setCode(response.code());
                dataItem.setState(DataItem.STATE_PROCESSED_BY_CLOUD);
                try {
                    // string() reads the whole body into memory, and the downloaded bytes are
                    // recorded for the owner's channel.
                    String body = response.body().string();
                    dataItem.setData(body);
                    TrafficStasis.getInstance(context)
                            .appendChannelDownload(src.getOwner(), new byte[][]{body.getBytes()});

                    dataItem.setUrl("");
                    // With FLAG_RECALL_EXTRA_DATA, the key_header entry is removed from the
                    // source's own extra data before that data is copied. Without the flag, only a
                    // target pair naming the source's trackWho() value is added.
                    if (src.hasFlag(DataItem.FLAG_RECALL_EXTRA_DATA)) {
                        src.getExtraData().remove("key_header");
                        dataItem.setExtraData(src.getExtraData().toString());
                    } else {
                        dataItem.addExtraPair("target", src.trackWho());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return dataItem;
            } else {
                // The original data and extra data are carried over so the item can be sent again.
                // The code is -1 when there was no response, or the server's code, such as 404,
                // when there was one.
                dataItem.setData(src.getData());
                dataItem.setExtraData(src.getExtraData().toString());

                dataItem.setCode(response == null ?
                        -1
                        : response.code());

                if (response != null) {
                    try {
                        // The unread body is closed so its connection can be released.
                        response.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                dataItem.setState(DataItem.STATE_WAITING_IN_COMPANION_2_HTTP_SERVER);

                return dataItem;
            }
        }
    }

    /**
     * The client is created with double-checked locking. The lock is on the class, but the flag is
     * per instance, so two transporters each build their own client.
     */
    public DataItem request(Context context, DataItem dataItem, Map<?, ?> params) {
        if (!mInited.get()) {
            synchronized (HttpTransporter.class) {
                if (!mInited.get()) {
                    mHttpClient = new OkHttpClient();
                    mInited.set(true);
                }
            }
        }

        // The method string is compared case-sensitively, so GET, Post or any other value returns
        // null without sending anything.
        if ("get".equals(dataItem.getMethod())) {
            return get(context, dataItem);
        } else if ("post".equals(dataItem.getMethod())) {
            return post(context, dataItem);
        }

        return null;
    }

    /**
     * Writes every header that the logging builder adds or sets to SolidLogger, and also to Logcat
     * when DEBUG_HTTP is on.
     */
    private void printHeaderInfo(String field, String val) {
        SolidLogger.getInstance()
                .with("WH-ASSIST", "HEADER In ====  for : " + this.hashCode() + " with : [" + field + " , " + val + "]");
        if (GlobalDefine.DEBUG_HTTP) {
            Log.i("WH-HTTP", "HEADER In ====  for : " + this.hashCode() + " with : [" + field + " , " + val + "]");
        }
    }
}
