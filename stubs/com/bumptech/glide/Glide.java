/*
 * Stand-in for com.bumptech.glide.Glide (Glide is served only as an AAR that needs the support
 * libraries): loads an image URL into a bitmap on a worker thread, scales it to the requested size
 * and hands it to the target on the main thread.
 */
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private final Context context;

    private Glide(Context context) {
        this.context = context;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
