// Stand-in for android.support.wearable.view.DelayedConfirmationView (Wearable Support Library, not
// on Maven Central): a CircledImageView with the library's constructors; the project calls nothing
// else of it.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;

public class DelayedConfirmationView extends CircledImageView {
    public DelayedConfirmationView(Context context) {
        super(context);
    }

    public DelayedConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelayedConfirmationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
