/* Stand-in for CommonRequest of the audio-content SDK (a content service that cannot be had here): it only records its set-up. */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;

public class CommonRequest {
    private static final CommonRequest INSTANCE = new CommonRequest();

    private String appSecret;

    public static CommonRequest getInstanse() {
        return INSTANCE;
    }

    public void init(Context context, String appSecret) {
        this.appSecret = appSecret;
    }

    public boolean isInitialized() {
        return appSecret != null;
    }
}
