/*
 * Builds a horizontally paged wheel picker for a watch screen. An adapter supplies one vertical
 * WearableListView column per value, and TeaserLayout pages through the columns and then a confirm
 * button. setAdapter drives setup: an AbsPickerViewAdapter first allocates the shared mSelected
 * array, then initRowContent builds each column with its list adapter and scroll listeners, which
 * write each column's centered row back into mSelected and notify IOnSelectChangeListener. Column
 * 0 can carry an extra close item at list position 0. While that item is centered,
 * FirstColumnScrollListener detaches the other columns and the button reports onClose instead of
 * onSelectedConfirm. AutoAdvanceListener reacts to horizontal paging by scaling and fading columns
 * and stepping the button's vector animation.
 */
package com.normezo.watch.common.widget;

import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normezo.watch.picker.TeaserLayout;
import com.normezo.watch.ui.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Children are the attached column views in column order, followed by the default confirm view, so
 * setCenterIndex(column + 1) moves to the next column or to the confirm page.
 */
public class HmPickerView extends TeaserLayout {
    private static final float DEFAULT_TEXT_SIZE = 60f;
    private static final float DEFAULT_HINT_TEXT_SIZE = 14f;
    private AbsBasePickerViewAdapter mAdpater;
    private ImageView mDefaultClickView;
    /**
     * Animated wrapper around the confirm view's drawable, created only when that drawable is a
     * VectorDrawable and stepped by AutoAdvanceListener as the confirm page scrolls in.
     */
    private HmAnimatedVectorDrawable mDefautAnimatedVectorDrawable;
    /**
     * Scale of a column one full page away from center; AutoAdvanceListener interpolates linearly
     * from this up to 1 at center.
     */
    private final float DEFAUT_SCALE = 0.6f;
    /**
     * Minimum alpha on a 0..255 scale (0xA3 = 163), used for off-center text color and as the
     * floor of the centered row's fade during paging.
     */
    private final int DEFAUT_MIN_ALPA = 0xA3;
    /**
     * Column views that FirstColumnScrollListener removes while the close item is centered and
     * re-adds once a real row is centered.
     */
    private List<View> mViewsToRemoveWhileCloseSlide = new LinkedList<>();
    /**
     * Holds one entry per column, allocated by initParams from columnCount(); it stays null unless
     * an AbsPickerViewAdapter has been set.
     */
    private int[] mSelected = null;// 当前选择
    private View mFirstView = null;
    /**
     * Created only when column 0 shows the close item; its mIndex is the list position currently
     * centered in column 0, where 0 is the close item.
     */
    private FirstColumnScrollListener mFirstColumnScrollListener = null;
    private WearableListView mFirstListView = null;
    /**
     * Unit label of column 0, hidden while the close item is centered and shown again when a real
     * row is.
     */
    private View mFirstUnitView = null;

    /**
     * Needs at least two children, the first column plus one more page. After a 150 ms delay it
     * smooth-scrolls column 0's list to position 1, the first real row when the close item sits at
     * position 0. The list is captured as final so the posted Runnable can reach it.
     */
    public void scrollToCorrectPosition() {
        int number = getChildCount();
        if (number >= 2) {
            // Child 0 is the first column, which holds the close item at list position 0.
            View firstColumn = getChildAt(0);
            final WearableListView listView = (WearableListView) firstColumn.findViewById(R.id.picker_listview);
            if (listView != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.smoothScrollToPosition(1);
                    }
                }, 150);
            }
        }
    }

    /**
     * Plugs into TeaserLayout to switch a page view on or off as a whole, keeping enabled,
     * activated, clickable and accessibility importance in step for each view the layout activates
     * or passivates.
     */
    private static class ActivatorPassivator implements TeaserLayout.ActivatorPassivator {

        @Override
        public void onActivate(View v, int pos) {
            v.setEnabled(true);
            v.setActivated(true);
            v.setClickable(true);
            v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        @Override
        public void onPassivate(View v, int pos) {
            v.setEnabled(false);
            v.setActivated(false);
            v.setClickable(false);
            v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

    }

    // 改变选择
    private IOnSelectChangeListener mOnSelectChangeListener = null;

    /**
     * Takes effect only when mDefaultClickView already exists. setAdapter assigns it and clears it
     * first, so call this after setAdapter.
     */
    public void setOnButtonClickListener(IOnButtonClickListener buttonClickListener) {
        mButtonClickListener = buttonClickListener;

        if (mButtonClickListener != null && mDefaultClickView != null) {
            mDefaultClickView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap means close only when the first-column listener exists and its
                    // centered position is the close item (mIndex 0); when the listener is null,
                    // every tap confirms.
                    if (mFirstColumnScrollListener != null && mFirstColumnScrollListener.mIndex == 0) {
                        mButtonClickListener.onClose();
                    } else {
                        mButtonClickListener.onSelectedConfirm();
                    }

                }
            });
        }
    }

    public void setOnSelectChangeListener(IOnSelectChangeListener onSelectChangeListener) {
        mOnSelectChangeListener = onSelectChangeListener;
    }

    private IOnButtonClickListener mButtonClickListener = null;

    public HmPickerView(Context context) {
        this(context, null);
    }

    public HmPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance gets the ActivatorPassivator before any
     * adapter is set.
     */
    public HmPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setActivatorPassivator(new ActivatorPassivator());
    }

    /**
     * 设置PickView的适配器
     *
     * @param adapter 适配器
     */
    public void setAdapter(AbsBasePickerViewAdapter adapter) {
        // Reset first so that a null adapter, or one whose hasDefaultButton() returns false,
        // leaves no stale confirm view or animation from a previous adapter.
        mDefaultClickView = null;
        mDefautAnimatedVectorDrawable = null;
        if (adapter == null) {
            clear();
            return;
        }
        mAdpater = adapter;
        // 首先初始化滑轮，并且获取中心位置
        boolean addOtherColumn = true;
        // Only an AbsPickerViewAdapter gets the picker back-reference. setPickerView also
        // allocates mSelected, which initRowContent writes into, so it must run before the
        // getPickerView calls below.
        if (mAdpater instanceof AbsPickerViewAdapter) {
            AbsPickerViewAdapter absadapter = (AbsPickerViewAdapter) mAdpater;
            absadapter.setPickerView(this);

            int firstInit = absadapter.getInitRow(0);
            boolean hasClose = !absadapter.hideNegativeButton();
            // The other columns start attached unless the close item is shown and column 0 starts
            // on it. An init row of -1 maps to list position -1 + 1 = 0, the close item. Example:
            // hideNegativeButton false with getInitRow(0) of -1 gives addOtherColumn false.
            addOtherColumn = firstInit != -1 || !hasClose;
        }
        // getPickerView runs for every column even when the column is not attached, because
        // initRowContent records the detached views in mViewsToRemoveWhileCloseSlide for
        // FirstColumnScrollListener to add later.
        for (int i = 0; i < mAdpater.getCount(); i++) {
            View view = mAdpater.getPickerView(i);
            if (addOtherColumn || i == 0) {
                // These params replace the ones getPickerView set, giving each column the layout's
                // full height.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                addView(view, lp);
            }
        }

        // positive
        if (mAdpater.hasDefaultButton()) {
            // Added after all columns so it becomes the last page; CENTER_VERTICAL centers the
            // button on that page's height.
            mDefaultClickView = mAdpater.getDefaultPositiveClickView();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
            addView(mDefaultClickView, layoutParams);
            initVectorDrawable(mDefaultClickView.getDrawable());

        }
        // 设置监听
        setListener(new AutoAdvanceListener());
        // 设置当前位置
        setCenterIndex(0, false);
        // 更新页面
        requestLayout();
    }

    /**
     * Wraps the drawable only when it is a VectorDrawable; otherwise mDefautAnimatedVectorDrawable
     * stays null. Four animators loaded from resources are attached, two to the target named
     * "demopath" and two to "rightgroup".
     */
    private void initVectorDrawable(Drawable drawable) {
        if (drawable instanceof VectorDrawable) {
            mDefautAnimatedVectorDrawable = null;
            mDefautAnimatedVectorDrawable = new HmAnimatedVectorDrawable((VectorDrawable) drawable);
            ValueAnimator pathAnimator = (ValueAnimator) AnimatorInflater.loadAnimator(getContext(),
                    R.animator.time_picker_ok_vector_alpha);
            mDefautAnimatedVectorDrawable.setupAnimatorsForTarget("demopath", pathAnimator);
            ValueAnimator pathAnimator1 = (ValueAnimator) AnimatorInflater.loadAnimator(getContext(),
                    R.animator.time_picker_ok_vector_path);
            mDefautAnimatedVectorDrawable.setupAnimatorsForTarget("demopath", pathAnimator1);
            ValueAnimator pathAnimator2 = (ValueAnimator) AnimatorInflater.loadAnimator(getContext(),
                    R.animator.time_picker_ok_vector_scaley);
            mDefautAnimatedVectorDrawable.setupAnimatorsForTarget("rightgroup", pathAnimator2);
            ValueAnimator pathAnimator3 = (ValueAnimator) AnimatorInflater.loadAnimator(getContext(),
                    R.animator.time_picker_ok_vector_scalex);
            mDefautAnimatedVectorDrawable.setupAnimatorsForTarget("rightgroup", pathAnimator3);
        }
    }

    /**
     * Removes the child views only; mSelected, the listeners and mViewsToRemoveWhileCloseSlide
     * keep their current contents.
     */
    public void clear() {
        removeAllViews();
    }

    /**
     * 获取当前选择的信息
     *
     * @return 返回当前pickview被选中的位置
     */
    public int[] getSelected() {
        // Returns the live array field rather than a copy, so later scrolling changes what callers
        // see; it is null until an AbsPickerViewAdapter has been set.
        return mSelected;
    }

    /**
     * 获取指定列当前位置
     *
     * @param column 目标column
     * @return if column valid return it row otherwise return -1
     */
    public int getSelectedRow(int column) {
        // Precondition: mSelected must already be allocated, which happens only through
        // AbsPickerViewAdapter. Any column outside 0..length-1 gives -1.
        if (column >= 0 && (column < mSelected.length)) {
            return mSelected[column];
        }
        return -1;
    }

    /**
     * Base contract for setAdapter: getCount() says how many column views to request from
     * getPickerView(pos), and hasDefaultButton() decides whether the confirm view is added.
     */
    public static abstract class AbsBasePickerViewAdapter {
        // context
        protected Context mContext = null;
        // defaultClick
        private ImageView mDefaultPositiveClickView;

        // constructor
        public AbsBasePickerViewAdapter(Context context) {
            mContext = context;
        }

        // getPickerView
        public abstract View getPickerView(int pos);

        /**
         * Creates the confirm ImageView on first call and returns that same view afterwards, so
         * its drawable and click listener persist across calls on this adapter.
         */
        public ImageView getDefaultPositiveClickView() {
            if (mDefaultPositiveClickView == null) {
                ImageView positiveView = new ImageView(mContext);
                positiveView.setImageResource(R.drawable.time_picker_ok_vector);
                mDefaultPositiveClickView = positiveView;
            }
            return mDefaultPositiveClickView;
        }

        /**
         * 是否使用默认的Positive按钮，可以通过此方法来设置，而不是使用{@link AbsBasePickerViewAdapter#getDefaultPositiveClickView()}
         */
        public boolean hasDefaultButton() {
            // Override to return false to omit the confirm page; setAdapter then adds no confirm
            // view and setOnButtonClickListener wires nothing.
            return true;
        }

        // getCount
        public abstract int getCount();
    }

    // handle some function when view slide
    private class AutoAdvanceListener implements TeaserLayout.Listener {
        /**
         * Reports a selection only when the layout centers index 1; other page changes are ignored
         * here.
         */
        @Override
        public void onCenterIndexChanged(int index) {
            if (index == 1 && mOnSelectChangeListener != null) {
                mOnSelectChangeListener.onChange(getCenterIndex(), mSelected, true);
            }
        }

        /**
         * Receives one entry per view in TeaserLayout's scroll update; the absolute value of each
         * entry's percent, its offset from center, drives every effect below.
         */
        @Override
        public void onScrollListener(List<TeaserViewInfo> infos) {
            Iterator<TeaserViewInfo> iterator = infos.iterator();
            while (iterator.hasNext()) {
                TeaserViewInfo DalvikViewInfo = iterator.next();
                if (DalvikViewInfo.view == mDefaultClickView) {
                    // Maps the offset through the ease-out curve before stepping the animation.
                    // Example: percent 0.75 gives input 0.5 and value 1 - 2^-5 ≈ 0.969; percent 1
                    // gives input 0 and value 0; percent 0.5 gives input 1 and exactly 1.
                    float percent = outInteploe((1 - DalvikViewInfo.percent) * 2);
                    mDefautAnimatedVectorDrawable.setCurrentPlayTime(percent);
                } else {
                    // Scales linearly from 1 at center down to DEFAUT_SCALE one page away: percent
                    // 0 gives 1.0, 0.5 gives 0.8 and 1 gives 0.6.
                    DalvikViewInfo.view.setScaleX(DEFAUT_SCALE + (1 - Math.abs(DalvikViewInfo.percent)) * (1 - DEFAUT_SCALE));
                    DalvikViewInfo.view.setScaleY(DEFAUT_SCALE + (1 - Math.abs(DalvikViewInfo.percent)) * (1 - DEFAUT_SCALE));
                    // Only column views built by AbsPickerViewAdapter carry a TeaserViewCache tag;
                    // other views get the scale but none of the fading below.
                    Object tag = DalvikViewInfo.view.getTag();

                    if (tag instanceof TeaserViewCache) {
                        TeaserViewCache viewCache = (TeaserViewCache) tag;
                        if (viewCache.mUnitView != null) {
                            viewCache.mUnitView.setAlpha(1 - Math.abs(DalvikViewInfo.percent));
                        }
                        Iterator<MyViewHolder> holderIterator = viewCache.holders.iterator();
                        // Centered-row alpha on a 256 scale: percent 0 gives (163 + 93) / 256 = 1
                        // and percent 1 gives 163 / 256 ≈ 0.64. The centered value therefore stays
                        // readable while its neighbors fade to 1 - |percent|.
                        float alpha = DEFAUT_MIN_ALPA + (256 - DEFAUT_MIN_ALPA) * (1 - Math.abs(DalvikViewInfo.percent));
                        while (holderIterator.hasNext()) {
                            MyViewHolder viewHolder = holderIterator.next();
                            if (!viewHolder.isCenter) {
                                viewHolder.setAlpha(1 - Math.abs(DalvikViewInfo.percent));
                            } else {
                                viewHolder.setAlpha(alpha / 256);
                            }
                        }
                    }

                }
            }
        }

        /**
         * Exponential ease-out 1 - 2^(-10x). An input of 1 is pinned to exactly 1, because the
         * formula alone gives 1 - 2^-10 ≈ 0.999 there; inputs above 1 approach 1 without reaching
         * it.
         */
        private float outInteploe(float input) {
            // -2^(-10 * x) + 1
            return input == 1 ? 1 : -(float) Math.pow(2, -10 * input) + 1;
        }
    }

    /**
     * 被选中改变监听事件
     *
     */
    public interface IOnSelectChangeListener {
        /**
         * 当选择发生改变
         *
         * @param column   当前是哪一列
         * @param selected 选中信息
         * @param isScroll boolean 是否时滑轮自动出发此事件
         */
        public void onChange(int column, int[] selected, boolean isScroll);
    }

    /**
     * 由于使用自定义的ui，因此增加此监听
     */
    public interface IOnButtonClickListener {
        /**
         * 关闭监听
         */
        public void onClose();

        /**
         * 确认监听
         */
        public void onSelectedConfirm();
    }

    // 配置初始的参数
    private void initParams(int columnCount) {
        // A fresh array of zeros for each adapter; initRowContent then fills in each column's
        // starting row.
        mSelected = new int[columnCount];
    }

    /**
     * Tapping the row already selected in a column advances the pager to the next page; taps on
     * other rows do nothing here.
     */
    private class AdvanceForItemListener implements WearableListView.ClickListener {

        @Override
        public void onClick(WearableListView.ViewHolder viewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            int realPosition = viewHolder.getAdapterPosition();
            // getAdapterPosition() equals the data row here because columns without a close item
            // have no offset.
            if (realPosition == mSelected[holder.mPickerViewIndex]) {
                setCenterIndex(holder.mPickerViewIndex + 1, true);
            }
        }

        @Override
        public void onTopEmptyRegionClick() {

        }
    }

    private class AdvanceForFirstItemListener implements WearableListView.ClickListener {

        @Override
        public void onClick(WearableListView.ViewHolder viewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            // Subtracts one for the close item at position 0, so tapping the close item gives -1.
            int realPosition = viewHolder.getAdapterPosition() - 1;
            if (realPosition == mSelected[holder.mPickerViewIndex]) {
                setCenterIndex(holder.mPickerViewIndex + 1, true);
            }

            // A tap on the close item also advances to the next page.
            if (realPosition == -1) {
                setCenterIndex(holder.mPickerViewIndex + 1, true);
            }
        }

        @Override
        public void onTopEmptyRegionClick() {

        }
    }

    // 初始化一列的内容
    private View initRowContent(final AbsPickerViewAdapter adapter, int position, TeaserViewCache cache) {
        // Builds one column: it inflates the column layout, sets the unit label, sizes the list
        // and attaches scroll and click listeners. It then sets mSelected[column] and installs a
        // list adapter that records every holder it creates in cache.
        cache.index = position;
        // 首先获取要初始化的是哪一列
        final int column = position;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.picker_column, null);

        String unitString = adapter.getUnit(column);

        final TextView mAnchorView = (TextView) view.findViewById(R.id.anchor_view);
        final TextView mUnitView = (TextView) view.findViewById(R.id.picker_unit);

        // A null or empty unit hides both the anchor and the unit label.
        if (unitString == null || unitString.isEmpty()) {
            mAnchorView.setVisibility(GONE);
            mUnitView.setVisibility(GONE);
        } else {
            mUnitView.setIncludeFontPadding(false);
            mUnitView.setText(unitString);
            // The unit size is applied in pixels, while the row text sizes below go through
            // setTextSize(float), which the platform reads as sp.
            mUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.getUnitSize());
            mAnchorView.setText(unitString);
        }

        cache.mUnitView = mUnitView;
        final WearableListView listView = (WearableListView) view.findViewById(R.id.picker_listview);
        android.view.ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // getColumnWidth is truncated to whole pixels.
        layoutParams.width = (int) adapter.getColumnWidth(position);
        listView.setLayoutParams(layoutParams);
        ColumnScrollListener columnScrollListener;
        int tmpRow = 0;
        // Only column 0 can hold the close item, and only while hideNegativeButton() is false; it
        // takes list position 0 and every data row shifts down by one.
        if (!adapter.hideNegativeButton() && column == 0) {
            mFirstView = view;
            mFirstUnitView = mUnitView;
            mFirstListView = listView;
            // Example: getInitRow(0) of 2 scrolls to list position 3, and -1 scrolls to position
            // 0, the close item.
            tmpRow = adapter.getInitRow(column) + 1;
            listView.scrollToPosition(tmpRow);
            listView.setClickListener(new AdvanceForFirstItemListener());
            mSelected[column] = tmpRow;
            // mIndex is seeded with the starting list position so the first
            // onCentralPositionChanged can tell a move onto the close item from a move off it.
            mFirstColumnScrollListener = new FirstColumnScrollListener();
            mFirstColumnScrollListener.mIndex = tmpRow;
            listView.addOnScrollListener(mFirstColumnScrollListener);
            columnScrollListener = new ColumnScrollListener(true, 0, listView);
            listView.addOnScrollListener(columnScrollListener);
        } else {
            columnScrollListener = new ColumnScrollListener(false, column, listView);
            // Column 0 also lands in this list when the close item is hidden.
            mViewsToRemoveWhileCloseSlide.add(view);
            listView.addOnScrollListener(columnScrollListener);
            tmpRow = adapter.getInitRow(column);
            listView.scrollToPosition(tmpRow);
            listView.setClickListener(new AdvanceForItemListener());
            mSelected[column] = adapter.getInitRow(column);
        }
        // Copied into final locals so the anonymous list adapter can read them.
        final ColumnScrollListener hoderColumnScrollListener = columnScrollListener;
        final int itemRow = tmpRow;
        listView.setAdapter(new WearableListView.Adapter() {

            @Override
            public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is a vertical LinearLayout with the value TextView as child 0 and the
                // hint TextView as child 1; MyViewHolder finds them by those indexes, so this
                // order must stay.
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setEnabled(false);
                linearLayout.setClickable(false);
                linearLayout.setFocusable(false);
                linearLayout.setFocusableInTouchMode(false);
                TextView textView = new TextView(getContext());
                textView.setIncludeFontPadding(false);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(adapter.getTextColor());
                textView.setTextSize(adapter.getTextSize());
                textView.setEnabled(false);
                textView.setClickable(false);
                textView.setFocusable(false);
                textView.setFocusableInTouchMode(false);
                textView.setIncludeFontPadding(false);
                TextView textView2 = new TextView(getContext());
                textView2.setIncludeFontPadding(false);
                textView2.setTextColor(adapter.getHintTextColor());
                textView2.setTextSize(adapter.getHintTextSize());
                textView2.setEnabled(false);
                textView2.setClickable(false);
                textView2.setFocusable(false);
                textView2.setFocusableInTouchMode(false);
                textView2.setIncludeFontPadding(false);
                // Weights of 8 and 1 split any spare height between the value and the hint.
                LinearLayout.LayoutParams t_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                t_lp.weight = 8;
                linearLayout.addView(textView, t_lp);
                LinearLayout.LayoutParams hint_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                hint_lp.weight = 1;
                linearLayout.addView(textView2, hint_lp);
                // Here position is initRowContent's column argument, not an adapter position,
                // since onCreateViewHolder receives none.
                MyViewHolder viewHolder = new MyViewHolder(linearLayout, position, mUnitView,
                        hoderColumnScrollListener, adapter.hideNegativeButton());
                // Every holder ever created for this column is kept, so AutoAdvanceListener can
                // fade all of them when the page moves.
                cache.holders.add(viewHolder);
                return viewHolder;
            }

            @Override
            public void onViewRecycled(WearableListView.ViewHolder holder) {
                super.onViewRecycled(holder);
            }

            @Override
            public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                // The tag holds the adapter position for onCenterProximity, which reads it to spot
                // the close item.
                myViewHolder.mContainer.setTag(position);
                myViewHolder.mContainer.setAlpha(1);
                // Applies full scale only on a holder's first bind; later scaling comes from
                // ColumnScrollListener.onAbsoluteScrollChange.
                myViewHolder.setHolderViewScacle(position == itemRow);
                boolean showItemHint = adapter.showItemHint();
                if(showItemHint){
                    // hintPos is {row, column}; anything other than a two-element array hides the
                    // hint.
                    int[] hintPos = adapter.getItemHintDisplayPosition();
                    if(hintPos == null || hintPos.length != 2){
                        myViewHolder.mHintTextView.setVisibility(View.GONE);
                    }else {
                        if(adapter.hideNegativeButton()) {
                            if (hintPos[0] == position) {
                                if (hintPos[1] == column) {
                                    myViewHolder.mHintTextView.setVisibility(View.VISIBLE);
                                } else {
                                    myViewHolder.mHintTextView.setVisibility(View.GONE);
                                }
                            }
                            else {
                                myViewHolder.mHintTextView.setVisibility(View.GONE);
                            }
                        }
                        else{
                            // With the close item shown, the hint row is compared to position - 1,
                            // so hint row 0 matches list position 1.
                            if (hintPos[0] == position - 1) {
                                if (hintPos[1] == column) {
                                    myViewHolder.mHintTextView.setVisibility(View.VISIBLE);
                                } else {
                                    myViewHolder.mHintTextView.setVisibility(View.GONE);
                                }
                            }
                            else {
                                myViewHolder.mHintTextView.setVisibility(View.GONE);
                            }
                        }
                    }
                }else {
                    myViewHolder.mHintTextView.setVisibility(View.GONE);
                }
                // In the close-bearing column, position 0 shows the close text at its own pixel
                // size, and every other position shows data row position - 1.
                if (!adapter.hideNegativeButton() && column == 0) {
                    if (position == 0) {
                        myViewHolder.mTextView.setText(getContext().getResources().getString(
                                R.string.picker_default_nagetive_text));
                        myViewHolder
                                .mTextView
                                .setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.picker_default_nagetive_text_size));
                        // When the column starts on the close item, its unit label is hidden at
                        // first bind.
                        if (itemRow == 0) {
                            mFirstUnitView.setVisibility(INVISIBLE);
                        }
                    } else {
                        // The size is reset because a recycled holder may last have shown the
                        // close item at that item's size.
                        myViewHolder.mTextView.setTextSize(adapter.getTextSize());
                        myViewHolder.mTextView.setText(adapter.getDisplayString(position - 1, column));
                        if(myViewHolder.mHintTextView.getVisibility() == View.VISIBLE) {
                            myViewHolder.mHintTextView.setText(adapter.getItemHintDisplayString());
                            myViewHolder.mHintTextView.setTextSize(adapter.getHintTextSize());
                        }
                    }
                } else {
                    myViewHolder.mTextView.setText(adapter.getDisplayString(position, column));
                    if(myViewHolder.mHintTextView.getVisibility() == View.VISIBLE) {
                        myViewHolder.mHintTextView.setText(adapter.getItemHintDisplayString());
                        myViewHolder.mHintTextView.setTextSize(adapter.getHintTextSize());
                    }
                }
            }

            @Override
            public int getItemCount() {
                // Adds one extra item to the close-bearing column. Example: a rowCount(0) of 24
                // gives 25 items, with data rows 0..23 at positions 1..24.
                return !adapter.hideNegativeButton() && column == 0 ? adapter.rowCount(column) + 1 : adapter
                        .rowCount(column);
            }

            @Override
            public int getItemViewType(int position) {
                return super.getItemViewType(position);
            }
        });
        return view;
    }

    // 用于适配指定的数据
    public static abstract class AbsPickerViewAdapter extends AbsBasePickerViewAdapter {

        /**
         * Back-reference set by HmPickerView.setAdapter; until it is set, getPickerView returns
         * null.
         */
        private HmPickerView pickerView;

        public AbsPickerViewAdapter(Context context) {
            super(context);
        }

        /**
         * Called from setAdapter; allocating mSelected here ties its length to columnCount().
         */
        private final void setPickerView(HmPickerView view) {
            pickerView = view;
            //配置初始化参数
            pickerView.initParams(columnCount());
        }

        // 获取滚轮的数量
        public abstract int columnCount();

        // 获取指定滚轮的起始位置
        public abstract int getInitRow(int column);

        @Override
        public int getCount() {
            return columnCount();
        }

        @Override
        public View getPickerView(int pos) {
            if (pickerView == null) {
                return null;
            }
            TeaserViewCache teaserViewCache = new TeaserViewCache();
            View pickerColumn = pickerView.initRowContent(this, pos, teaserViewCache);
            // setAdapter replaces these params with full-height ones when it adds the column.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            pickerColumn.setLayoutParams(layoutParams);
            teaserViewCache.index = pos;
            // The tag lets AutoAdvanceListener reach the column's holders and unit label from the
            // page view.
            pickerColumn.setTag(teaserViewCache);
            return pickerColumn;
        }

        // 获取指定滚轮的item总数
        public abstract int rowCount(int column);

        // 获取指定Item的text信息
        public abstract String getDisplayString(int row, int column);

        @Deprecated
        public View getPositiveClickView() {
            return null;
        }

        // 获取滑轮的宽度
        public float getColumnWidth(int column) {
            // Default width of 125, used as pixels after initRowContent casts it to int.
            return 125;
        }

        public int getTextColor() {
            return Color.WHITE;
        }

        public float getTextSize() {
            // Read by setTextSize(float) as 60 sp.
            return DEFAULT_TEXT_SIZE;
        }

        /**
         * 是否隐藏关闭按钮
         *
         * @return true if close button will be hide
         */
        public boolean hideNegativeButton() {
            return false;
        }

        /**
         * 获取Unit文本
         *
         * @param column 目标column
         */
        public String getUnit(int column) {
            return "";
        }

        /**
         * 获取Unit大小
         */
        public float getUnitSize() {
            // A dimension resource in pixels, applied with COMPLEX_UNIT_PX.
            return mContext.getResources().getDimension(R.dimen.pickview_unit_size);
        }

        public int getHintTextColor() {
            return Color.WHITE;
        }

        public float getHintTextSize() {
            return DEFAULT_HINT_TEXT_SIZE;
        }

        public boolean showItemHint() {
            // Hints are considered only when this returns true.
            return false;
        }

        public String getItemHintDisplayString(){
            return null;
        }
        /**
         * int[0] get row ,int[1] get column
         */
        public int[] getItemHintDisplayPosition(){
            // Returning null keeps every hint hidden even when showItemHint() is true.
            return null;
        }


    }

    /**
     * Per-column list listener: it records the centered row into mSelected, notifies the select
     * listener, and scales and tints the visible rows by their distance from the list's vertical
     * center.
     */
    private class ColumnScrollListener implements WearableListView.OnScrollListener {
        private boolean mWithHead = false;// 是否带有关闭按钮
        private int mColumn = -1;// 现在是哪一列
        private int mLastSelect = 0; // 上次当前位置
        private WearableListView mListView;
        private int mCenterPositon = 0;
        /**
         * A third of the list's inner height, treating three rows as visible; it stays 0 until
         * setCenterInfo or onCentralPositionChanged measures it.
         */
        private int mItemHeight = 0;
        private int mCenterIndex = 0;
        private static final float minScale = 0.6f;
        public static final float maxScale = 1;
        /**
         * Becomes true at the first onCentralPositionChanged, after which setCenterInfo stops
         * overwriting the center data.
         */
        private boolean centerHasCalled = false;

        private ColumnScrollListener(boolean withHead, int column, WearableListView listView) {
            this.mWithHead = withHead;
            this.mColumn = column;
            this.mListView = listView;
        }

        /**
         * Centered holders call this to seed the center data before the list has reported a
         * central position.
         */
        public void setCenterInfo(int index) {
            if (!centerHasCalled) {
                mCenterIndex = index;
                mCenterPositon = getCenterYPos(mListView);
                mItemHeight = getItemHeight();
            }
        }

        private int getCenterYPos(View view) {
            return view.getTop() + view.getPaddingTop() + view.getHeight() / 2;
        }

        /**
         * Integer division. Example: a list 300 px high with 20 px padding top and bottom gives
         * (300 - 40) / 3 = 86 px.
         */
        private int getItemHeight() {
            return (mListView.getHeight() - mListView.getPaddingBottom() - mListView.getPaddingTop()) / 3;
        }

        @Override
        public void onScroll(int scroll) {

        }

        /**
         * Linear from maxScale at percent 0 to minScale at percent 1; 0.5 gives 0.8.
         */
        private float getScale(float percent) {
            return (maxScale + (minScale - maxScale) * percent);
        }

        @Override
        public void onAbsoluteScrollChange(int i) {
            int count = mListView.getChildCount();
            for (int j = 0; j < count; j++) {
                View view = mListView.getChildAt(j);
                MyViewHolder holder = (MyViewHolder) mListView.getChildViewHolder(view);
                // Only the row at the recorded center position gets full white; the others get
                // white at alpha 163.
                holder.setTextViewColor(mCenterIndex == holder.getLayoutPosition());
                int centerDistance = getCenterYPos(view);
                // Distance from center measured in row heights and capped at 1. Example: with item
                // height 100, a child center 50 px off gives 0.5 and scale 0.8, and 150 px off
                // caps at 1 and scale 0.6.
                float percent = Math.abs(centerDistance - mCenterPositon) * 1.0f / mItemHeight;
                percent = Math.min(percent, 1);
                float scale = getScale(percent);
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }

        @Override
        public void onScrollStateChanged(int scrollState) {
            // State 0 is RecyclerView's idle state, so listeners hear once per settled scroll,
            // with isScroll true.
            if (scrollState == 0 && mOnSelectChangeListener != null) {
                mOnSelectChangeListener.onChange(getCenterIndex(), mSelected, true);
            }

        }

        @Override
        public void onCentralPositionChanged(int i) {
            centerHasCalled = true;
            mCenterIndex = i;
            // The close item yields -1 and returns early, so mSelected keeps the last real row
            // while the close item is centered.
            int select = mWithHead ? i - 1 : i;// 是否存在关闭按钮
            if (select < 0) {
                return;
            }
            mSelected[mColumn] = select;
            // Notifies only when the row changes; mLastSelect starts at 0, so a first centering on
            // row 0 is not reported. Example: 0 → 3 reports, 3 → 3 does not.
            if (select != mLastSelect && mOnSelectChangeListener != null) {
                mOnSelectChangeListener.onChange(getCenterIndex(), mSelected, false);
            }
            mLastSelect = select;
            mCenterPositon = getCenterYPos(mListView);
            mItemHeight = getItemHeight();
        }
    }

    /**
     * Watches column 0's centered position and detaches or reattaches the other columns as the
     * close item reaches or leaves center.
     */
    private class FirstColumnScrollListener implements WearableListView.OnScrollListener {
        /**
         * Overwritten in initRowContent with the starting list position before the listener is
         * attached.
         */
        private int mIndex = 1;

        @Override
        public void onScroll(int i) {

        }

        @Override
        public void onAbsoluteScrollChange(int i) {

        }

        @Override
        public void onScrollStateChanged(int i) {

        }

        @Override
        public void onCentralPositionChanged(int index) {
            // Only transitions act: leaving the close item reattaches, reaching it detaches, and
            // moves between real rows just update mIndex.
            if (mIndex == 0 && index > 0) {
                int startIndex = 1;// 从第0个开始添加，但是第0个是默认的父结构了，所以索引+1
                mFirstUnitView.setVisibility(VISIBLE);
                for (View view : mViewsToRemoveWhileCloseSlide) {
                    if (view.getParent() == null) {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        // Detached columns go back in list order right after column 0 and before
                        // the confirm view; a column that is already attached is skipped without
                        // taking an index.
                        addView(view, startIndex++, lp);
                    }
                }
                requestLayout();

            } else if (mIndex > 0 && index == 0) {
                // Hides column 0's unit and removes each listed column, leaving column 0 and the
                // confirm view.
                mFirstUnitView.setVisibility(INVISIBLE);
                for (View view : mViewsToRemoveWhileCloseSlide) {
                    removeView(view);
                }
                requestLayout();
            }
            mIndex = index;

        }
    }

    /**
     * Row holder shared by all columns; it keeps its column index, that column's unit label and
     * scroll listener, and whether it is the central row.
     */
    private class MyViewHolder extends WearableListView.ViewHolder {

        public TextView mTextView = null;// 目标显示text
        public TextView mHintTextView = null;// a hint textview should be display to the right
        private int mPickerViewIndex = 0;// 所在列
        private View mUnitView;
        private boolean isCenter;
        private boolean hasInital = false;
        private static final float minScale = 0.6f;
        public static final float maxScale = 1;
        public static final long TIME_UPANDDOWNSCROLL_DELAY = 200L;
        ColumnScrollListener mColumnScrollListener;
        boolean mHideClose = false;

        /**
         * Used by AutoAdvanceListener to fade the whole row during horizontal paging.
         */
        public void setAlpha(float alpha) {
            if (mContainer != null) {
                mContainer.setAlpha(alpha);
            }
        }

        public MyViewHolder(View itemView, int pickerViewIndex, View unitView, ColumnScrollListener columnScrollListener, boolean hide) {
            super(itemView);
            mContainer = (LinearLayout) itemView;
            mColumnScrollListener = columnScrollListener;
            mUnitView = unitView;
            // 保存当前Index
            mPickerViewIndex = pickerViewIndex;
            // 获取当前Text item
            mTextView = (TextView) mContainer.getChildAt(0);
            mHintTextView = (TextView) mContainer.getChildAt(1);
            mHideClose = hide;
        }

        private ViewGroup mContainer;



        /**
         * The first argument is true when this row becomes the list's central item.
         */
        @Override
        protected void onCenterProximity(boolean is, boolean different) {
            if (is) {
                mColumnScrollListener.setCenterInfo(getCenterIndex());
            }
            // The unit hides only for the close item: column 0, adapter position 0 from the bind
            // tag, and the close item shown. Any other central row shows the unit.
            if (is && mPickerViewIndex == 0 && ((Integer) mContainer.getTag()) == 0 && !mHideClose) {
                mUnitView.setVisibility(INVISIBLE);
            } else if(is){
                mUnitView.setVisibility(VISIBLE);
            }
            // Recorded for AutoAdvanceListener, which gives the central row the shallower fade.
            isCenter = is;

        }

        /**
         * The central row gets opaque white and the others white at alpha 163, for both the value
         * and the hint.
         */
        public void setTextViewColor(boolean isCenter) {
            int mColor = 0;
            if (isCenter) {
                mColor = Color.WHITE;
            } else {
                mColor = Color.argb((int) DEFAUT_MIN_ALPA, 255, 255, 255);
            }
            mTextView.setTextColor(mColor);
            mHintTextView.setTextColor(mColor);
        }

        /**
         * Runs once per holder, guarded by hasInital, and applies maxScale in both cases.
         */
        public void setHolderViewScacle(boolean isCenter) {
            // only on first bind
            if (hasInital) {
                return;
            }
            if (isCenter) {
                mContainer.setScaleX(maxScale);
                mContainer.setScaleY(maxScale);
            } else {
                mContainer.setScaleX(maxScale);
                mContainer.setScaleY(maxScale);
            }
            hasInital = true;
        }


    }



    @Override
    public boolean canScrollHorizontally(int direction) {
        boolean ret = super.canScrollHorizontally(direction);
        return ret;
    }

    /**
     * Per-column data stored as the column view's tag: its index, every holder its list adapter
     * created, and its unit label, all read by AutoAdvanceListener.
     */
    private static class TeaserViewCache {
        private int index;
        private LinkedList<MyViewHolder> holders = new LinkedList<>();
        private View mUnitView;
    }
}
