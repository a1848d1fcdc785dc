// Stand-in for android.support.wearable.view.WearableListView (Wearable Support Library, not on
// Maven Central): the RecyclerView stand-in made into a wheel list. Every item can be scrolled to
// the centre, a drag snaps to the nearest item, the central item is reported to the scroll
// listeners and its ViewHolder, and a tap on the central item goes to the ClickListener.
package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WearableListView extends RecyclerView {
    private final List<OnScrollListener> mOnScrollListeners = new ArrayList<OnScrollListener>();
    private ClickListener mClickListener;
    private int mCentralPosition = NO_POSITION;

    public WearableListView(Context context) {
        super(context);
        // the list starts with its first item in the centre
        scrollToPosition(0);
    }

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the list starts with its first item in the centre
        scrollToPosition(0);
    }

    public WearableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // the list starts with its first item in the centre
        scrollToPosition(0);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mOnScrollListeners.add(listener);
    }

    public void setClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    private int centerOf(View child) {
        return child.getTop() + child.getHeight() / 2;
    }

    private int listCenter() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    @Override
    protected int getOffsetForPosition(int position) {
        View child = getChildAt(position);
        return child == null ? getScrollOffset() : centerOf(child) - listCenter() + getScrollOffset();
    }

    @Override
    protected int getMinScrollOffset() {
        return getChildCount() == 0 ? 0 : getOffsetForPosition(0);
    }

    @Override
    protected int getMaxScrollOffset() {
        return getChildCount() == 0 ? 0 : getOffsetForPosition(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateCentralPosition();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(mOnScrollListeners)) {
            listener.onScroll(dy);
            listener.onAbsoluteScrollChange(getScrollOffset() - getMinScrollOffset());
        }
        updateCentralPosition();
    }

    @Override
    protected void dispatchOnScrollStateChanged(int state) {
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(mOnScrollListeners)) {
            listener.onScrollStateChanged(state);
        }
    }

    /** The position of the item whose centre is nearest to the list's centre. */
    private int findCentralPosition() {
        int best = NO_POSITION;
        int shortest = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            int distance = Math.abs(centerOf(getChildAt(i)) - listCenter());
            if (distance < shortest) {
                shortest = distance;
                best = i;
            }
        }
        return best;
    }

    private void updateCentralPosition() {
        int position = findCentralPosition();
        if (position == mCentralPosition || position == NO_POSITION) {
            return;
        }
        View old = mCentralPosition == NO_POSITION ? null : getChildAt(mCentralPosition);
        mCentralPosition = position;
        if (old != null && getChildViewHolder(old) instanceof ViewHolder) {
            ((ViewHolder) getChildViewHolder(old)).onCenterProximity(false, true);
        }
        if (getChildViewHolder(getChildAt(position)) instanceof ViewHolder) {
            ((ViewHolder) getChildViewHolder(getChildAt(position))).onCenterProximity(true, true);
        }
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(mOnScrollListeners)) {
            listener.onCentralPositionChanged(position);
        }
    }

    @Override
    protected void onDragEnd() {
        int position = findCentralPosition();
        if (position == NO_POSITION) {
            super.onDragEnd();
        } else {
            smoothScrollToPosition(position);
            if (getScrollState() == SCROLL_STATE_DRAGGING) {
                super.onDragEnd();
            }
        }
    }

    @Override
    protected void onTap(float y) {
        if (mClickListener == null) {
            return;
        }
        if (getChildCount() == 0 || y < getChildAt(0).getTop()) {
            mClickListener.onTopEmptyRegionClick();
            return;
        }
        int position = findCentralPosition();
        View central = getChildAt(position);
        if (y >= central.getTop() && y < central.getBottom() && getChildViewHolder(central) instanceof ViewHolder) {
            mClickListener.onClick((ViewHolder) getChildViewHolder(central));
        }
    }

    public interface OnScrollListener {
        void onScroll(int scroll);

        void onAbsoluteScrollChange(int scroll);

        void onScrollStateChanged(int scrollState);

        void onCentralPositionChanged(int centralPosition);
    }

    public interface ClickListener {
        void onClick(ViewHolder viewHolder);

        void onTopEmptyRegionClick();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        protected void onCenterProximity(boolean isCentralItem, boolean animate) {
        }
    }

    public abstract static class Adapter extends RecyclerView.Adapter<ViewHolder> {
    }
}
