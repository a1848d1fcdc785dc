// Stand-in for android.support.wearable.view.CircledImageView (Wearable Support Library, not on Maven Central):
// a plain ImageView with the library's constructors; the project calls nothing else of it.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws no circle; the library draws one behind the image.
 */
public class CircledImageView extends ImageView {
    public CircledImageView(Context context) {
        super(context);
    }

    public CircledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircledImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
