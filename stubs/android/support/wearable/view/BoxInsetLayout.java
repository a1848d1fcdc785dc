// Stand-in for android.support.wearable.view.BoxInsetLayout (Wearable Support Library, not on Maven
// Central): a FrameLayout whose LayoutParams carry the boxed edges. On a round screen the children
// with boxed edges are inset into the square inscribed in the circle, as the library does.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BoxInsetLayout extends FrameLayout {
    private static final float FACTOR = 0.146467f; // (1 - 1/sqrt(2)) / 2

    public BoxInsetLayout(Context context) {
        super(context);
    }

    public BoxInsetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxInsetLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!getResources().getConfiguration().isScreenRound()) {
            return;
        }
        // Only the bounds shrink here; the library also measures the children to fit the box.
        int inset = (int) (FACTOR * Math.min(right - left, bottom - top));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams p = child.getLayoutParams();
            int edges = p instanceof LayoutParams ? ((LayoutParams) p).boxedEdges : LayoutParams.BOX_NONE;
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            if ((edges & LayoutParams.BOX_LEFT) != 0) l = Math.max(l, inset);
            if ((edges & LayoutParams.BOX_TOP) != 0) t = Math.max(t, inset);
            if ((edges & LayoutParams.BOX_RIGHT) != 0) r = Math.min(r, right - left - inset);
            if ((edges & LayoutParams.BOX_BOTTOM) != 0) b = Math.min(b, bottom - top - inset);
            child.layout(l, t, r, b);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public static final int BOX_NONE = 0;
        public static final int BOX_LEFT = 1;
        public static final int BOX_TOP = 2;
        public static final int BOX_RIGHT = 4;
        public static final int BOX_BOTTOM = 8;

        public int boxedEdges = BOX_NONE;

        public LayoutParams(Context context, AttributeSet attrs) {
            // layout_box is not read here, so inflated children stay BOX_NONE; the library reads
            // it.
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(int width, int height, int gravity, int boxed) {
            super(width, height, gravity);
            boxedEdges = boxed;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            boxedEdges = source.boxedEdges;
            gravity = source.gravity;
        }
    }
}
