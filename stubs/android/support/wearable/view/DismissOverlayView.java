// Stand-in for android.support.wearable.view.DismissOverlayView (Wearable Support Library, not on Maven Central):
// a plain FrameLayout with the library's constructors; the project calls nothing else of it.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DismissOverlayView extends FrameLayout {
    public DismissOverlayView(Context context) {
        super(context);
    }

    public DismissOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DismissOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
