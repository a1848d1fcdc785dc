/*
 * An ImageView subclass that only forwards the framework constructors. It holds a private static
 * map from integer keys to drawable classes and nests the abstract Drawable base that overlay halo
 * drawables extend.
 */
package com.normezo.watch.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class HmAnimatedOverlayImageView extends ImageView {

    /**
     * Static, so a single map is shared by every instance in the process; the keys are boxed
     * Integers.
     */
    private static final HashMap<Integer, Class<? extends HmAbstractOverlayAnimatorDrawable>> sRegisterAnimDrawableTypes
            = new HashMap<>();

    public HmAnimatedOverlayImageView(Context context) {
        super(context);
    }

    public HmAnimatedOverlayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Declares no members of its own, so each subclass must still implement Drawable's abstract
     * methods.
     */
    public static abstract class HmAbstractOverlayAnimatorDrawable extends Drawable {}
}
