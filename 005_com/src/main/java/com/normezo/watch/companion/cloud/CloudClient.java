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
     * Static and unsynchronized. Set it once through config() before any request relies on it.
     */
    public static ConfigCallback sConfigCallback;

    //<editor-fold desc="⚙️API">

    private static boolean isUnauthorized(@NonNull Response response) {
        // Only HTTP 401 counts as unauthorized. A 403 or any other code is not treated as
        // unauthorized here.
        return response.code() == 401;
    }

    public static void config(ConfigCallback configCallback) {
        sConfigCallback = configCallback;
    }

    public static Response doRequest(@NonNull Context context, @NonNull Request request) {
        return Normezo.execute(context, request);
    }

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
        // The argument order differs from newGet: the query map comes second and the form third.
        return Normezo.newDeleteRequest(uri, query, null);
    }

    public static Request newDelete(String uri, Map<String, String> query, Map<String, String> form) {
        return Normezo.newDeleteRequest(uri, query, form);
    }

    /**
     * Logs the body by default. Use the two-argument overload to keep sensitive bodies out of the
     * log.
     */
    public static String responseBodyString(Response response) {
        return responseBodyString(response, true);
    }

    /**
     * 获取response的bodyString内容
     */
    @SneakyThrows
    public static @NonNull String responseBodyString(@NonNull Response response, boolean log) {
        String body = null;
        try {
            // A body can be read only once. A second call on the same response will not return the
            // content again.
            body = response.body().string();
        } catch (IOException e) {
            // 如果是网络请求相关的，则直接关联返回，让调用端处理
            throw e;
        } catch (Exception e) {
            // 非网络请求相关的，则上报至analytics
            Analytics.exception(new IOException("ResponseErr", e));
        }

        // When reading failed with a non-IO error, the log shows "null" here.
        if (log) Log.d("Cloud-Client", "Body : " + body);
        // Never returns null. A failed non-IO read gives an empty string, which looks the same as
        // an empty body.
        return body != null ? body : "";
    }

    //</editor-fold>

    public interface ConfigCallback {

        boolean onLoginError(Activity activity, ErrorCode code);

        boolean isLogHeadersEnabled();

        public void onMutexLogin(FragmentActivity activity, long uid);

        public void onUnauthed(FragmentActivity activity);

        public void onNextActions(Context context, List<NextActions> actions);

    }
}
