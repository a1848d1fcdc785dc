// Stand-in for android.support.v7.widget.GridLayoutManager (support library, see RecyclerView):
// puts the RecyclerView stand-in's items into rows of spanCount columns, each item taking the span
// size its SpanSizeLookup gives.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    private final int mSpanCount;
    private SpanSizeLookup mSpanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public GridLayoutManager(Context context, int spanCount) {
        // Counts below 1 become 1 here; the library throws IllegalArgumentException.
        mSpanCount = Math.max(1, spanCount);
    }

    @Override
    public int getSpanCount() {
        return mSpanCount;
    }

    @Override
    int getSpanSizeAt(int position) {
        return mSpanSizeLookup.getSpanSize(position);
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        mSpanSizeLookup = lookup;
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
