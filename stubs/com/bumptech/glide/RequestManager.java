/* Stand-in for com.bumptech.glide.RequestManager of Glide (served only as an AAR): starts bitmap requests. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /**
     * The builder gets no manager or context here, unlike Glide's.
     */
    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>();
    }
}
