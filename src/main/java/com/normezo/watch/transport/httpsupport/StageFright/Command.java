package com.normezo.watch.transport.httpsupport.StageFright;

/**
 * The internal commands of the http-support channel, which steer the sync between the apps, the
 * watch service and the phone instead of carrying a request: "sync-internal-for-assist",
 * "tell-internal-for-assist", and every action that starts with "_" ("_query_sync_list",
 * "_report_sync_list", "_client_trigger_report", "_query_token", "_arrival_token", "_come_on").
 */
public class Command {

    public static boolean isInternal(String action) {
        // A null action is never internal. Matching is by prefix or suffix only, so any action
        // starting with "_" counts.
        return action != null && (action.startsWith("_") || action.endsWith("-internal-for-assist"));
    }
}
