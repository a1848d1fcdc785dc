/*
 * Static helpers that build OkHttp GET, POST and DELETE requests and run them, each delegating to
 * CloudClient$Normezo. POST bodies are made by CloudClient$OkHttp, either from a string with its
 * media type or from a parameter map. A ConfigCallback set through config is kept in a static
 * field; its methods cover 401 responses, mutex login, login error codes, next actions and whether
 * headers are logged. Callers build a Request, pass it to doRequest with a Context, and then read
 * the body once with responseBodyString.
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
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/** 通讯请求工具类 */
public class CloudClient {

    /** OkHttp 的请求头部 Content-Type 标识常量 */
    public static final String KEY_CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_TYPE_JSON = "application/json";
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse(CONTENT_TYPE_JSON);
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /** 网络通讯配置接口，收到特定Code的Error获取配置结果 */
    public interface ConfigCallback {
        /** 401 回调 */
        void onUnauthed(FragmentActivity activity);

        /** 互斥登录回调 */
        void onMutexLogin(FragmentActivity activity, long uid);

        /** 特殊登录错误码回调 */
        boolean onLoginError(Activity activity, ErrorCode errorCode);

        /** NextActions 回调 */
        void onNextActions(Context activity, List<NextActions> nextActions);

        /** 进行 http 请求和 response数据时 是否需要输出日志 */
        boolean isLogHeadersEnabled();
    }

    /** ConfigCallback 实例 */
    public static ConfigCallback sConfigCallback;

    /** 是否 登录错误 */
    private static boolean isUnauthorized(@NonNull Response response) {
        //noinspection SimplifiableIfStatement
        if (response.code() == 401) {
            return true;
        }

        return false;
    }

    /** 配置实例 */
    public static void config(ConfigCallback config) {
        // Replaces any earlier callback; passing null clears it.
        sConfigCallback = config;
    }

    public static Request newGet(String url) {
        // Both maps are null, so the request has no extra headers and no query parameters.
        return CloudClient$Normezo.newGet(url, (Map<String, String>) null, (Map<String, String>) null);
    }
    
    public static Request newGet(String url,Map<String, String> params) {
        // The params map fills the query slot while the header slot gets null, so this differs
        // from the three-argument form only by carrying no headers.
        return CloudClient$Normezo.newGet(url, (Map)null, params);
    }
    public static Request newGet(String url,Map<String, String> header,Map<String, String> params) {
        return CloudClient$Normezo.newGet(url, header, params);
    }
    public static Request newPost(String url,@NonNull String mediaType,@NonNull String body) {
        // The body string is sent with the given media type, for example CONTENT_TYPE_JSON for a
        // JSON text.
        return CloudClient$Normezo.newPost(url, (Map)null, CloudClient$OkHttp.newStringBody(mediaType, body));
    }

    public static Request newPost(String url,Map<String, ?> params) {
        // CloudClient$OkHttp.newBody turns the map into the body; no headers are added.
        return CloudClient$Normezo.newPost(url, (Map)null, CloudClient$OkHttp.newBody(params));
    }

    public static Request newPost(String url,Map<String, String> header,String mediaType,String body) {
        return CloudClient$Normezo.newPost(url, header, CloudClient$OkHttp.newStringBody(mediaType, body));
    }
    
    public static Request newPost(String url,Map<String, String> header,Map<String, ?> params) {
        return CloudClient$Normezo.newPost(url, header, CloudClient$OkHttp.newBody(params));
    }
    
    public static Request newDelete(String url) {
        return CloudClient$Normezo.newDelete(url, (Map)null, (Map)null);
    }
    
    public static Request newDelete(String url,Map<String, String> params) {
        // Like the GET overload, the null goes into the header slot and params into the query slot.
        return CloudClient$Normezo.newDelete(url, (Map)null, params);
    }
    
    public static Request newDelete(String url,Map<String, String> header,Map<String, String> params) {
        return CloudClient$Normezo.newDelete(url, header, params);
    }

    public static Response doRequest(@NonNull Context context,@NonNull Request request) {
        // The Context is passed through with the request; the returned Response still has to be
        // read, for example with responseBodyString.
        return CloudClient$Normezo.doRequest(context, request);
    }

    public static String responseBodyString(Response response) {
        // Logs the body by default; use the two-argument form with false to keep it out of the
        // debug log.
        return CloudClient.responseBodyString(response, true);
    }

    @NonNull
    @SneakyThrows
    public static String responseBodyString(@NonNull Response response, boolean logBody) {
        String str = null;
        try {
            // OkHttp's string() reads the whole body and consumes it, so the body can be read only
            // once per response.
            str = response.body().string();
        }catch (IOException e) {
            // I/O failures reach the caller; @SneakyThrows lets this checked exception escape
            // without a throws clause.
            throw e;
        }catch (Exception e2) {
            // Any other failure, such as a null body, is reported to Analytics wrapped in an
            // IOException, and str stays null instead of the call throwing.
            Analytics.exception(new IOException("ResponseErr",e2));
        }
        // Logging runs before the null check, so a failed read logs "Body : null".
        if (logBody) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Body : ").append(str);
            Log.d("Cloud-Client", stringBuilder.toString());
        }
        // Callers never get null: a failed read yields an empty string.
        if (str == null) {
            str = "";
        }
        return str;
    }
}
