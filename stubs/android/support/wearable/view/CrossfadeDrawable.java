// Stand-in for android.support.wearable.view.CrossfadeDrawable (Wearable Support Library, not on
// Maven Central): a LayerDrawable over a base and a fading drawable; the project only constructs it.
package android.support.wearable.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class CrossfadeDrawable extends LayerDrawable {
    public CrossfadeDrawable() {
        super(new Drawable[0]);
    }
}
