package com.normezo.watch.companion.cloud;

/**
 * The production hosts of the cloud services. Each can be pointed elsewhere with a system property
 * (for example at a server on this machine): companion.host.watch, companion.host.mi,
 * companion.host.api, companion.host.weather, companion.host.account.id and
 * companion.host.account.user.
 */
public class HostManager {

    private static String host(String key, String production) {
        return System.getProperty("companion.host." + key, production);
    }

    public static String getWatchHost() {
        return host("watch", "https://api-watch.example");
    }

    public static String getMiHost() {
        return host("mi", "https://api-fit.example");
    }

    public static String getAmazfitHost() {
        return host("api", "https://api.example");
    }

    public static String getWeatherHost() {
        // Weather has its own key but the same default host as the watch service.
        return host("weather", "https://api-watch.example");
    }

    public static String getAccountIdServer() {
        return host("account.id", "https://account.example");
    }

    public static String getAccountUserServer() {
        return host("account.user", "https://account-user.example");
    }
}
