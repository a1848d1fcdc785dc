/* Stand-in for com.bumptech.glide.request.target.SimpleTarget of Glide (served only as an AAR): receives the loaded resource. */
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

/**
 * Unlike Glide's, this is no Target: it has no size, request or lifecycle methods.
 */
public abstract class SimpleTarget<Z> {
    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);

    public void onLoadFailed(Drawable errorDrawable) {
    }
}
