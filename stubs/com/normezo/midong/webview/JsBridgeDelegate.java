/*
 * Stand-in for com.normezo.midong.webview.JsBridgeDelegate of the web-page bridge library (not
 * served anywhere): takes the app's handler of the pages' JavaScript calls.
 */
package com.normezo.midong.webview;

public class JsBridgeDelegate {

    /** What the app answers to a page's call: the result as JSON text. */
    public interface Callback {
        String onCall(String method, String params);
    }

    public static void init(Callback callback) {
    }
}
