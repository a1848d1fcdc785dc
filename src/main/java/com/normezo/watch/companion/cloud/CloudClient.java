/*
 * Builds OkHttp requests for the cloud API and runs them through the client held by Cloud. The
 * outer static methods hand their work to Normezo, which adds the signed-in user's headers when no
 * headers are given and appends query parameters through OkHttp.newUrl. execute reports a 401 to
 * the callback set by config, and responseBodyString reads a response body into a string.
 */
package com.normezo.watch.companion.cloud;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.normezo.passport.ErrorCode;
import com.normezo.passport.entity.NextActions;
import com.normezo.watch.util.Analytics;
import com.normezo.watch.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求
 * Info:
 * 添加一系列的get和post方法。
 */
public class CloudClient {
    public final static String KEY_CONTENT_TYPE = "Content-Type";
    public final static String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    public final static String CONTENT_TYPE_JSON = "application/json";
    public final static MediaType
            MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream"),
            MEDIA_TYPE_JSON = MediaType.parse("application/json");

    /**
     * Static and shared by every caller, set through config. While it is null a 401 is only
     * returned, never reported.
     */
    public static ConfigCallback sConfigCallback;

    //<editor-fold desc="⚙️API">

    private static boolean isUnauthorized(@NonNull Response response) {
        return response.code() == 401;
    }

    public static void config(ConfigCallback configCallback) {
        sConfigCallback = configCallback;
    }

    /**
     * Runs synchronously, so the calling thread blocks until the response arrives.
     */
    public static Response doRequest(@NonNull Context context, @NonNull Request request) throws IOException {
        return Normezo.execute(context, request);
    }

    /**
     * With null headers, the signed-in user's headers from Cloud are used.
     */
    public static Request newGet(String uri) {
        return Normezo.newGetRequest(uri, null, null);
    }

    public static Request newGet(String uri, Map<String, String> query) {
        return Normezo.newGetRequest(uri, null, query);
    }

    public static Request newGet(String uri, Map<String, String> headers, Map<String, String> query) {
        return Normezo.newGetRequest(uri, headers, query);
    }

    public static Request newPost(String uri, String content, String mediaType) {
        RequestBody rbd = OkHttp.newBody(content, mediaType);
        return Normezo.newPostRequest(uri, null, rbd);
    }

    /**
     * Each form value goes through String.valueOf, so a null value is sent as the text "null".
     */
    public static Request newPost(String uri, Map<String, ?> form) {
        RequestBody rbd = OkHttp.newBody(form);
        return Normezo.newPostRequest(uri, null, rbd);
    }

    public static Request newPost(String uri, Map<String, String> headers, String content, String mediaType) {
        RequestBody rbd = OkHttp.newBody(content, mediaType);
        return Normezo.newPostRequest(uri, headers, rbd);
    }

    public static Request newPost(String uri, Map<String, String> headers, Map<String, ?> form) {
        RequestBody rbd = OkHttp.newBody(form);
        return Normezo.newPostRequest(uri, headers, rbd);
    }

    public static Request newDelete(String uri) {
        return Normezo.newDeleteRequest(uri, null, null);
    }

    public static Request newDelete(String uri, Map<String, String> query) {
        // Unlike the three-argument overload, this one passes the map as query parameters and
        // sends no body.
        return Normezo.newDeleteRequest(uri, query, null);
    }

    public static Request newDelete(String uri, Map<String, String> query, Map<String, String> form) {
        return Normezo.newDeleteRequest(uri, query, form);
    }

    /**
     * Logs the body by default, and responses can be large.
     */
    public static String responseBodyString(Response response) {
        return responseBodyString(response, true);
    }

    /**
     * 获取response的bodyString内容
     */
    @SneakyThrows
    public static @NonNull String responseBodyString(@NonNull Response response, boolean log) {
        // SneakyThrows lets the rethrown IOException pass even though the method does not declare
        // it. Any other failure, for example a null body, is reported to Analytics and the method
        // returns "".
        String body = null;
        try {
            body = response.body().string();
        } catch (IOException e) {
            // 如果是网络请求相关的，则直接关联返回，让调用端处理
            throw e;
        } catch (Exception e) {
            // 非网络请求相关的，则上报至analytics
            Analytics.exception(new IOException("ResponseErr", e));
        }

        if (log) Log.d("Cloud-Client", "Body : " + body);
        return body != null ? body : "";
    }

    //</editor-fold>

    public interface ConfigCallback {

        /**
         * Callbacks the app supplies through config. In this class only onUnauthed is invoked.
         */
        boolean onLoginError(Activity activity, ErrorCode code);

        boolean isLogHeadersEnabled();

        public void onMutexLogin(FragmentActivity activity, long uid);

        public void onUnauthed(FragmentActivity activity);

        public void onNextActions(Context context, List<NextActions> actions);

    }

    /**
     * Builds and runs the app's requests: the signed-in user's headers are added when none are
     * given, and a 401 tells the config callback that the sign-in is no longer valid.
     */
    public static class Normezo {

        /** Runs the request on Cloud's client. */
        public static Response execute(@NonNull Context context, @NonNull Request request) throws IOException {
            Response response = Cloud.get().getClient().newCall(request).execute();
            Log.d("Cloud-Client", request.method() + " " + request.url() + " : " + response.code());
            // Needs all three conditions: a 401 with no callback, or with a non-activity context,
            // is just returned. The response is returned either way, and the caller still owns it
            // and must close it.
            if (isUnauthorized(response) && sConfigCallback != null && context instanceof FragmentActivity) {
                sConfigCallback.onUnauthed((FragmentActivity) context);
            }
            return response;
        }

        private static Request.Builder newBuilder(String uri, Map<String, String> headers, Map<String, String> query) {
            Request.Builder builder = new Request.Builder().url(OkHttp.newUrl(uri, query));
            // Given headers replace the defaults entirely with no merge, so an empty map sends no
            // auth headers at all.
            Map<String, String> all = headers != null ? headers : Cloud.newHeaders(Cloud.getToken());
            for (Map.Entry<String, String> header : all.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            return builder;
        }

        public static Request newGetRequest(String uri, Map<String, String> headers, Map<String, String> query) {
            return newBuilder(uri, headers, query).get().build();
        }

        public static Request newPostRequest(String uri, Map<String, String> headers, RequestBody body) {
            return newBuilder(uri, headers, null).post(body).build();
        }

        /**
         * Delete requests always use the default signed-in headers, since null is passed for
         * headers.
         */
        public static Request newDeleteRequest(String uri, Map<String, String> query, Map<String, String> form) {
            Request.Builder builder = newBuilder(uri, null, query);
            // A non-null form is sent as a form-encoded body; with no form, delete() sends no
            // body.
            return (form != null ? builder.delete(OkHttp.newBody(form)) : builder.delete()).build();
        }
    }

    /**
     * OkHttp pieces: request bodies and URLs with a query.
     */
    public static class OkHttp {

        public static RequestBody newBody(String content, String mediaType) {
            // Null content becomes an empty body. MediaType.parse gives null for a malformed type,
            // and the body is then built with no media type.
            return RequestBody.create(MediaType.parse(mediaType), content != null ? content : "");
        }

        public static RequestBody newBody(Map<String, ?> form) {
            FormBody.Builder builder = new FormBody.Builder();
            if (form != null) {
                for (Map.Entry<String, ?> field : form.entrySet()) {
                    builder.add(field.getKey(), String.valueOf(field.getValue()));
                }
            }
            return builder.build();
        }

        static HttpUrl newUrl(String uri, Map<String, String> query) {
            // HttpUrl.get throws IllegalArgumentException when the string is not a valid http or
            // https URL.
            HttpUrl.Builder url = HttpUrl.get(uri).newBuilder();
            if (query != null) {
                for (Map.Entry<String, String> param : query.entrySet()) {
                    // Parameters are added and encoded one by one, in the order the map iterates.
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            return url.build();
        }

        /**
         * Builds a bare request without the signed-in headers that Normezo adds.
         */
        public static Request newGet(String url, Map<String, String> params) {
            return new Request.Builder().url(newUrl(url, params)).get().build();
        }
    }
}
