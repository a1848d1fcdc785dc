/*
 * Sets up the shared request parameters for WifiHttpRequestor. doInit queues a background load of
 * the token and then installs a PublicParamsBuilder. Its completeURL fills uid, provider and token
 * placeholders in URLs, and its fillPublicHeader adds the common headers. Both read the
 * WTokenHolder singleton, and the token load is not awaited, so requests sent right after doInit
 * may see the holder's fields still null.
 */
package com.normezo.watch.wifitrans;

import android.content.Context;

import clc.utils.taskmanager.TaskManager;

import com.normezo.watch.transport.httpsupport.global.PublicParamsBuilder;
import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.normezo.watch.transport.httpsupport.transporter.http.URLCompleter;
import com.squareup.okhttp.Request;

import java.util.Locale;
import java.util.TimeZone;

/**
 * @Description 相关信息
 */
public class WCommonParams {

    private static final String APP_NAME = "com.normezo.watch";

    private static String token = null;
    private static TaskManager sTaskManager = new TaskManager();

    /**
     * Adds the same headers for every request. The token header is skipped while the access token
     * is null.
     */
    private static void buildCommonHeaderParams(Context context, DataItem item, Request.Builder builder) {
        Request.Builder requestBuilder = builder;
        requestBuilder.addHeader(PublicParamsBuilder.HEAD_APP_NAME, APP_NAME);

        WTokenHolder holder = WTokenHolder.getHolder();
        String accessToken = holder.getAccessToken();
        if (accessToken != null) {
            requestBuilder.addHeader(PublicParamsBuilder.HEADER_APP_TOKERN, accessToken);
        }

        // Seconds since the epoch: 1700000000123 ms gives 1700000000, so requests in the same
        // second share a call id.
        long callId = System.currentTimeMillis() / 1000;
        requestBuilder.addHeader(PublicParamsBuilder.HEADER_CALLID, String.valueOf(callId));

        // A locale with only a language gives an empty country string here.
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        requestBuilder.addHeader(PublicParamsBuilder.HEADER_COUNTRY, String.valueOf(country));

        TimeZone timeZone = TimeZone.getDefault();
        requestBuilder.addHeader(PublicParamsBuilder.HEADER_TIMEZONE, String.valueOf(timeZone.getID()));

        // Always "inner", because getMetaDataChannel returns its default.
        String channels = WAppUtil.getMetaDataChannel(context);
        requestBuilder.addHeader(PublicParamsBuilder.HEADER_CHANNEL, channels);

        requestBuilder.addHeader(PublicParamsBuilder.HEADER_PLATFORM, "android_phone");

        // Sent as "0" when the version lookup fails.
        int versionCode = WAppUtil.getVersionCode(context);
        requestBuilder.addHeader(PublicParamsBuilder.HEADER_APP_VER, String.valueOf(versionCode));

        requestBuilder.addHeader(PublicParamsBuilder.HEADER_PROTO_VER, "1.0");

        String language = context.getResources().getConfiguration().locale.getLanguage();
        requestBuilder.addHeader(PublicParamsBuilder.HEADER_LOCALE, language);


    }


    /**
     * The token load only runs later on a worker thread, while the builder is installed right
     * away, before the token is in place.
     */
    public static void doInit(Context context) {
        WTokenHolder.getHolder().updateTokenHolder(context);
        WifiHttpRequestor.getInstance().setPublicParamsBuilder(initPulicParamBuilder(context));
    }

    private static PublicParamsBuilder initPulicParamBuilder(Context context) {
        PublicParamsBuilder paramsBuilder = new PublicParamsBuilder() {
            @Override
            public String completeURL(Context context, String url) {
                // Locks the anonymous builder instance, so URL completion and header filling
                // through this builder never run at the same time.
                synchronized (this) {
                    WTokenHolder holder = WTokenHolder.getHolder();
                    // Fills the placeholders in this order: user id, then provider, then token,
                    // each from the current holder values.
                    String replacedUrl = URLCompleter.fillWithTokenRelated(url, URLCompleter.URLSeat.USER_ID, holder.getUid());
                    url = replacedUrl;
                    replacedUrl = URLCompleter.fillWithTokenRelated(url, URLCompleter.URLSeat.PROVIDER, holder.getProvider());
                    url = replacedUrl;
                    replacedUrl = URLCompleter.fillWithTokenRelated(url, URLCompleter.URLSeat.TOKEN, holder.getAccessToken());
                    return replacedUrl;
                }
            }

            @Override
            public void fillPublicHeader(Context context, DataItem dataItem, Request.Builder requestBuilder) {
                synchronized (this) {
                    buildCommonHeaderParams(context, dataItem, requestBuilder);
                }
            }
        };

        return paramsBuilder;
    }
}
