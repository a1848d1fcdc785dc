/*
 * Builds the URLs of the watch companion's cloud APIs and holds the shared OkHttpClient. A lazily
 * created singleton picks its base hosts once, in its constructor: staging hosts when the
 * configured callback asks for test hosts, otherwise hosts from HostManager. Each static url
 * method calls get() and appends a path to one of those hosts. The static ConfigCallBack, set with
 * config, supplies the Context for tokens, UIDs and headers, so config must be called before
 * getToken, getUID or newHeaders. SysParams fills the common query and header maps.
 */
package com.normezo.watch.companion.cloud;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.normezo.passport.AccountManager;
import com.normezo.passport.entity.Token;
import com.normezo.watch.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Cloud {


    public static final String FILE_TYPE_AGPS_ZIP = "AGPSZIP";
    public static final String FILE_TYPE_EPH_ZIP = "EPHZIP";


    public interface ConfigCallBack {
        Context getContext();

        boolean isAccountOversea();
        boolean isTestHosts();
    }

    /**
     * Read without a null check by getToken, getUID and newHeaders, so those throw
     * NullPointerException until config has been called.
     */
    private static ConfigCallBack configCallback;

    public static void config(ConfigCallBack callBack) {
        // Setting a callback after the singleton exists does not change its hosts; updateHosts
        // must be called for that.
        Cloud.configCallback = callBack;
    }

    private static Cloud instance;

    /**
     * Synchronising on the class makes concurrent first calls share one instance; every url method
     * goes through here, so the first URL built triggers host selection.
     */
    public static Cloud get() {
        synchronized (Cloud.class) {
            if (instance == null) {
                instance = new Cloud();
            }

            return Cloud.instance;
        }
    }


    @NonNull
    @WorkerThread
    public static Token getToken() {
        // Looks the token up through the account manager for the configured Context on each call;
        // nothing is cached here.
        return AccountManager.getDefault(configCallback.getContext()).getToken();
    }

    public static String getUID() {
        return AccountManager.getDefault(configCallback.getContext()).getCurrentUid();
    }


    private OkHttpClient client = new OkHttpClient();
    private String amazfitHost;
    private String weixinHost;
    private String miHost;
    private String host;
    private String sportHost;
    private String weatherHost;


    private Cloud() {
        // All three timeouts are 60 seconds; this client replaces the one from the field
        // initialiser.
        client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        // With no callback configured both flags are false, so the normal hosts are used.
        updateHosts(configCallback != null && configCallback.isAccountOversea(),configCallback!=null&&configCallback.isTestHosts());
    }

    public OkHttpClient getClient() {
        return this.client;
    }

    public String getHost() {
        return this.host;
    }

    public void updateHosts(boolean oversea,boolean testHost) {
        // Test hosts are chosen whenever testHost is true, whatever the oversea flag; in both
        // branches sportHost equals host.
        if(testHost) {
            Log.d("Cloud","Using Test Hosts!!");
            this.host = "https://api-watch-staging.example";
            this.sportHost = this.host;
            this.amazfitHost = "https://api-staging.example";
            this.miHost = "https://api-fit-staging.example";
            this.weixinHost = "https://api-watch-staging.example";
        }else {
            Log.d("Cloud","Using Normal Hosts!!");
            this.host = HostManager.getWatchHost();
            this.sportHost = this.host;
            this.miHost = HostManager.getMiHost();
            this.amazfitHost = HostManager.getAmazfitHost();
            this.weixinHost = "https://weixin.example";
        }
        // The weather host comes from HostManager in both branches, so test mode does not switch
        // it.
        this.weatherHost = HostManager.getWeatherHost();
    }

    @NonNull
    public static Map<String, String> newHeaders(Token token) {
        // A null token gives an empty map, without even the appname header.
        if (token == null) {
            return new HashMap<>();
        }
        // Unlike the null case, this map always carries appname and adds apptoken only when the
        // access token is non-empty.
        return SysParams.newHeaders(configCallback.getContext(), token.getAccessToken());
    }
    
    @NonNull
    public static Map<String,String> newQueryParams(String token) {
        return SysParams.newQueryParams(token);
    }

    public static String urlUserInfoAPI() {
        return get().amazfitHost + "/users";
    }
    
    public static String urlUserInfoAPI(String UID) {
        // The UID is formatted as given: "42" gives amazfitHost + "/users/42".
        return get().amazfitHost + String.format("/users/%s", UID);
    }
    
    public static String urlAppSettingsAPI() {
        return get().host + String.format("/apps/%s/settings", "com.normezo.watch");
    }
    
    public static String urlUserSettingsAPI(String UID) {
        return get().host + String.format("/users/%s/properties", UID);
    }
    
    public static String urlDeviceBindAPI(String UID,String... deviceUIDs) {
        String str = get().host + String.format("/users/%s/devices", UID);
        // Each extra id adds one path segment: UID "42" with ids "a" and "b" gives host +
        // "/users/42/devices/a/b", and no ids leaves host + "/users/42/devices".
        if (deviceUIDs != null && deviceUIDs.length > 0) {
            for (String format : deviceUIDs) {
                str = str + "/" + format;
            }
        }
        return str;
    }
    
    public static String urlDevChannelAPI(String UID) {
        return get().host + String.format("/users/%s/romPublicPreview", UID);
    }
    
    public static String urlUserForceUpgradeAPI() {
        return get().host + "/apps/com.normezo.watch/hasNewVersion";
    }
    
    public static String urlRedirectPages() {
        return get().host + "/apps/redirectPages";
    }
    
    public static String urlAgreementPageVersion() {
        return get().host + "/apps/pageVersions";
    }
    
    public static String urlAlipayAuth() {
        return get().host + "/v1/thirdParties/auth.json";
    }
    
    public static String urlAlipayUserInfo() {
        return get().host + "/normezo.partner.getAppToken.json";
    }
    
    public static String urlAGPSDataAPI(String typeEphZip) {
        // The argument fills the fileTypes segment: FILE_TYPE_EPH_ZIP gives host +
        // "/apps/com.normezo.watch/fileTypes/EPHZIP/files".
        return get().host + String.format("/apps/com.normezo.watch/fileTypes/%s/files", typeEphZip);
    }
    
    public static String urlStatistics(String uID) {
        // The activityType=LOGIN_TAG query is built into the URL.
        return get().host + String.format("/users/%s/mobileAppActivities?activityType=LOGIN_TAG", uID);
    }
    
    public static String urlDelHeartRate(String uID,long id) {
        // The id is boxed to fill %s, giving its decimal digits: uID "u1" and id 7 give host +
        // "/users/u1/heartRate/7".
        return get().host + String.format("/users/%s/heartRate/%s", uID, Long.valueOf(id));
    }
    
    public static String urlUnbindAlipay() {
        return get().host + "/normezo.partner.bindThirdApp.json";
    }
    
    public static String urlHealthData(String uID, int deviceType) {
        return get().host + String.format("/users/%s/deviceTypes/%s/data", uID, Integer.valueOf(deviceType));
    }
    
    public static String urlFirstbeatConfig(String UID) {
        return get().host + String.format("/watch/users/%s/WatchSportStatistics/NEWEST_FIRSTBEAT_DATA", UID);
    }
    
    public static String urlFirstbeat(String UID, String itemId) {
        return get().host + String.format("/watch/users/%s/WatchSportStatistics/%s", UID,itemId);
    }
    
    public static String urlOpenedBusCardAPI(String UID) {
        return get().host + String.format("/devices/%s/openedBusCardCities", UID);
    }
    
    public static String urlFileUpload(String UID) {
        // Uses the package name string as the apps segment of the path.
        return urlFileUpload(UID, "com.normezo.watch");
    }
    
    public static String urlFileUpload(String UID,String fileName) {
        return get().host + String.format("/users/%s/apps/%s/fileAccessURIs", UID, fileName);
    }
    
    public static String urlPersonalBest(String UID) {
        // The sport URLs use sportHost, which updateHosts always sets equal to host.
        return get().sportHost + String.format("/user/%s/sortedValues", UID);
    }
    
    public static String urlSportStatistics() {
        return get().sportHost + "/v1/sport/run/stat.json";
    }
    
    public static String urlSportHistory() {
        return get().sportHost + "/v1/sport/run/history.json";
    }
    
    public static String urlSportSummary() {
        return get().sportHost + "/v1/sport/run/summary.json";
    }
    
    public static String urlSportDetail() {
        return get().sportHost + "/v1/sport/run/detail.json";
    }
    
    public static String urlHealthDataSyncTime(String UID) {
        return get().host + String.format("/users/%s/latestEffectiveUpdateTime", UID);
    }
    
    public static String urlBusCardInvoice(String city, String busCardId, String watchUID) {
        // The arguments fill the query in order: city goes to adcode, busCardId to userid and
        // watchUID to meta_value.
        return get().host + String.format("/t/posts/mifit?meta_key=aid&category=1&adcode=%s&userid=%s&meta_value=%s", city, busCardId, watchUID);
    }
    
    public static String urlEverestHelpAuto() {
        return get().host + "/t/watch.amazfit2.faq.url";
    }
    
    public static String urlQogirHelp() {
        return get().host + "/t/watch.amazfit.faq.url";
    }
    
    public static String urlHuangheHelp() {
        return get().host + "/t/watch.amazfit1.faq.url";
    }
    
    public static String urlCommonHelp() {
        return get().host + "/pages/normezo.watch.help.faq.android";
    }
    
    public static String urlEnCommonHelp() {
        return get().host + "/pages/normezo.watch.help.appfaq.en";
    }
    
    public static String urlAppHelp() {
        return get().host + "/pages/normezo.watch.app.help.android";
    }
    
    public static String urlSyncingDataHelp() {
        return get().host + "/pages/normezo.watch.sync";
    }
    
    public static String urlConnectionHelp() {
        return get().host + "/pages/normezo.watch.manual.connect.error.android";
    }
    
    public static String urlUnlockFailedHelp() {
        return get().host + "/pages/normezo.watch.connect.android";
    }
    
    public static String urlHowToFlashRom() {
        return get().host + "/pages/normezo.watch.room.flash";
    }
    
    public static String urlRunThirdParty() {
        return get().sportHost + "/v1/sport/third/certification.json";
    }
    
    public static String urlUploadLoginFailLog(String UID,String fileId) {
        // The UID fills the apps segment of the path, not a users segment.
        return get().host + String.format("/apps/%s/files/%s/diagnoseFileUpload", UID, fileId);
    }
    
    public static String urlUploadLoginFailLogAccess(String UID,String fileId) {
        return get().host + String.format("/apps/%s/files/%s/diagnoseFileAccessURIs", UID, fileId);
    }
    
    public static String urlDiscoveryAPI(String UID,String fileId) {
        return get().host + String.format("/discovery/%s/discovery/%s", UID, fileId);
    }
    
    public static String urlFaceStore() {
        return get().host + "/t/amazfit.watch.skins";
    }
    
    public static String urlGuardian() {
        return get().host + "/t/reconfirmation";
    }
    
    public static String getUrlThirdWatchface(String faceID) {
        return get().host + String.format("/t/amazfit.watch.skins.tripartite.%s", faceID);
    }
    
   public static String urlAccountConsole() {
        return get().host + "/t/account.console.watch";
    }

    public static String urlQueryWeixinStatus() {
        return get().weixinHost + "/v1/info/users.json";
    }

    public static String urlQueryWeixinQrcode() {
        return get().weixinHost + "/v1/bind/qrcode.json";
    }

    public static String urlMiUserInfoAPI() {
        return get().miHost + "/v1/watch/user_info.json";
    }
    
    public static String urlAgreement(Context context,String redirectType, String country, String lang) {
        // Starts from a copy of the common parameters (appname, os, osver, lang) so that the puts
        // below build on them.
        Map queryParams = new HashMap(SysParams.get(context));
        queryParams.put("redirectType", redirectType);
        if (!TextUtils.isEmpty(country)) {
            // Country is added, and lang overridden, only when non-empty: lang "zh" replaces a
            // default such as "en_US", while an empty lang keeps the device locale.
            queryParams.put("country", country);
        }
        if (!TextUtils.isEmpty(lang)) {
            queryParams.put("lang", lang);
        }
        // Returns the URL of the GET request that CloudClient.OkHttp.newGet builds from the
        // redirect-pages URL and this map; the request itself is not sent here.
        String str = CloudClient.OkHttp.newGet(Cloud.urlRedirectPages(),queryParams).url().toString();
        Log.d("Cloud", "Agreement Url : " + str);
        return str;
    }

    public static String urlWeatherRealtime() {
        return get().weatherHost + "/weather/current";
    }

    public static String urlWeatherAlerts() {
        return get().weatherHost + "/weather/alerts";
    }

    public static String urlWeatherForecast() {
        return get().weatherHost + "/weather/forecast";
    }

    public static String urlWeatherAQIRealtime() {
        return get().weatherHost + "/weather/aqi/current";
    }


    public static String urlWeatherCity() {
        // Returns the same path as urlWeatherSearchCities.
        return get().weatherHost + "/city/search";
    }

    public static String urlWeatherSearchCities() {
        return get().weatherHost + "/city/search";
    }


    public static String urlHelp() {
        return get().host + "/pages/normezo.watch.help.list";
    }


    public static String urlUnionPayCards() {
        return get().host + "/nfc/bindings";
    }

    public static String urlUnionPayFaq() {
        return get().host + "/pages/normezo.watch.unionpay.faq";
    }

    public static String urlUnionPayProtocol(String id) {
        // The id fills the posts segment: "7" gives host + "/t/posts/7/version".
        return get().host + String.format("/t/posts/%s/version", id);
    }


    public static String urlMiotGetToken() {
        return get().host + "/miot/getVoiceCtrlToken";
    }

    public static String urlMiotPostBind() {
        return get().host + "/miot/bind";
    }

    public static String urlMiotPostUnBind() {
        return get().host + "/miot/unbind";
    }

    /**
     * The parameters every request to the app's servers carries: the app and phone in the query,
     * and the access token in the headers.
     */
    public static class SysParams {

        public static Map<String, String> get(Context context) {
            Map<String, String> params = new HashMap<>();
            // appname is the package name, and osver is the SDK level as a decimal string.
            params.put("appname", context.getPackageName());
            params.put("os", "android");
            params.put("osver", String.valueOf(Build.VERSION.SDK_INT));
            // Locale.toString gives forms such as "en_US" or "zh_CN".
            params.put("lang", Locale.getDefault().toString());
            return params;
        }

        public static Map<String, String> newHeaders(Context context, String accessToken) {
            Map<String, String> headers = new HashMap<>();
            headers.put("appname", context.getPackageName());
            // A null or empty token leaves apptoken out, so only appname is sent.
            if (!TextUtils.isEmpty(accessToken)) {
                headers.put("apptoken", accessToken);
            }
            return headers;
        }

        public static Map<String, String> newQueryParams(String token) {
            Map<String, String> params = new HashMap<>();
            // A null or empty token gives an empty map.
            if (!TextUtils.isEmpty(token)) {
                params.put("apptoken", token);
            }
            return params;
        }
    }
}
