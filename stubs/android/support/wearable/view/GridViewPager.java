// Stand-in for android.support.wearable.view.GridViewPager (Wearable Support Library, not on Maven Central):
// a plain FrameLayout with the library's constructors; the project calls nothing else of it.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GridViewPager extends FrameLayout {
    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
