/*
 * Shows menu entries in a vertical WearableListView that fills this LinearLayout, with each entry
 * known by an id and a type. addMenuItem appends the id to an ordered list and records its type in
 * a map. The inner adapter reads both to pick each row's layout and hands every bound row to
 * setMenuItemContent, which subclasses fill in. Clicks and centring changes are turned back into
 * id and type before they reach the registered listeners. A scroll listener clears mListCanScroll
 * once the last row sits centred and sets it again when a drag starts; isListCanScroll reports it.
 */
package com.normezo.watch.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import com.normezo.watch.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
abstract public class MenuWearLayout extends LinearLayout implements IMenuControllContent{

    WearableListView mListView;
    /**
     * Row order: position i shows maps.get(i). Every id here also has a type in itemMap, because
     * addMenuItem writes both together, so the unboxing lookups below find a value.
     */
    List<Integer> maps = new ArrayList<Integer>();

    /**
     * Type per id. It also serves as the adapter view type and as the layout resource inflated for
     * that row.
     */
    HashMap<Integer, Integer> itemMap;
    /**
     * Starts false and nothing here sets it; isEnabled returns it.
     */
    boolean mMenuEnable = false;
    MyWearAdapter mWearAdapter;
    private static final boolean DEBUG_MODE=true;
    private MenuOnItemClickListener mListener;
    private MenuonCenterProximityListener mProximityListener;
    private MenuCloseListener mMenuCloserListener;
    public boolean mListCanScroll = true;


    public MenuWearLayout(Context context){
        this(context, null);

    }

    public MenuWearLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public MenuWearLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        this.setOrientation(VERTICAL);

        initMenu();
    }

    @SuppressLint("UseSparseArrays")
    public void initMenu(){
        itemMap = new HashMap<Integer, Integer>();
        mListView = new WearableListView(getContext());
        mListView.setBackgroundResource(R.drawable.swipe_menu_bg);
        mWearAdapter = new MyWearAdapter(getContext());

        mListView.setAdapter(mWearAdapter);

        mListView.addOnScrollListener(mWearOnScrollListener);
        mListView.setClickListener(mWearClickListener);
        addView(mListView);
        mListView.setInitialOffset(-100);

    }

    @Override
    public void addMenuItem(int id,int type){
        // Adding an existing id overwrites its type and appends it to maps again. For example,
        // addMenuItem(5, A) then addMenuItem(5, B) gives two rows, both shown with type B.
        itemMap.put(id, type);
        maps.add(id);
        mWearAdapter.notifyDataSetChanged();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getMenuHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public void offsetMenu(int height) {
        offsetTopAndBottom(height);
    }

    @Override
    public float getMenuTranslationY() {
        return getTranslationY();
    }

    @Override
    public void bringMenuToFront() {
        bringToFront();
    }

    @Override
    public void setMenuTranslationY(float translationY) {
        setTranslationY(translationY);
    }

    @Override
    public ViewPropertyAnimator animateMenu() {
        return animate();
    }

    @Override
    public boolean isListCanScroll() {
        return mListCanScroll;
    }

    @Override
    public void scrollToTop() {
        // Smooth-scrolls to adapter position 1 and marks the list scrollable again, since reaching
        // the last row may have cleared the flag.
        mListView.smoothScrollToPosition(1);
        setListCanScrollFlag(true);
        Log.i("menuwear", "ScrollY = " + mListView.getScrollY() + ", mListView.getTop() = "+mListView.getTop() +", mListView.getBottom() = " + mListView.getBottom());
    }

    @Override
    public void setMenuCloseListener(MenuCloseListener listener) {
        this.mMenuCloserListener = listener;
    }

    @Override
    public void performCloseListener(){
        if(mMenuCloserListener!=null)
            mMenuCloserListener.onMenuClose();
    }

    @Override
    public void setMenuItemOnclick(MenuOnItemClickListener listener){
        this.mListener = listener;
    }

    @Override
    public void setMenuonCenterProximityListener(MenuonCenterProximityListener listener){
        this.mProximityListener = listener;
    }

    /**
     * Hook called from onBindViewHolder with the inflated row, its id and its type. It is empty
     * here, so rows show only what their layout holds.
     */
    public void setMenuItemContent(View clickView,int id, int type){

    }

    private class mViewHolder extends WearableListView.ViewHolder{

        public mViewHolder(View itemView) {
            super(itemView);


        }

        @Override
        protected void onCenterProximity(boolean isCentralItem, boolean animate) {
            if(mProximityListener!=null){
                // Maps the row view back to its adapter position, then through maps and itemMap to
                // its id and type.
                int Position= mListView.getChildAdapterPosition(itemView);
                int id= maps.get(Position);
                int type=itemMap.get(id);
                mProximityListener.onCenterProximity(itemView,isCentralItem,id,type);
            }
        }

    }

    private class MyWearAdapter extends WearableListView.Adapter {
        private final LayoutInflater mInflater;

        private MyWearAdapter(Context ctx) {
            mInflater = LayoutInflater.from(ctx);
        }

        @Override
        public WearableListView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            // viewType is the menu item type from getItemViewType, inflated directly as a layout
            // resource id. With a null parent, the layout root's own layout params are not
            // applied.
            return new mViewHolder(mInflater.inflate(viewType,
                    null));
        }

        @Override
        public void onBindViewHolder(WearableListView.ViewHolder holder,
                                     int position) {
            int Id=maps.get(position);
            int type=itemMap.get(Id);
            setMenuItemContent(holder.itemView,Id,type);
            // Stores the id on the row view as its tag.
            holder.itemView.setTag(Id);
        }

        @Override
        public int getItemCount() {
            return maps.size();
        }

        @Override
        public long getItemId(int position) {
            // The menu id itself serves as the stable item id.
            return maps.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return itemMap.get(maps.get(position));
        }
    }


    private WearableListView.ClickListener mWearClickListener = new WearableListView.ClickListener() {
        @Override
        public void onClick(WearableListView.ViewHolder viewHolder) {
            if(mListener!=null){
                // The holder's position is mapped to id and type the same way as in
                // onBindViewHolder before the listener is called.
                int Id=maps.get(viewHolder.getPosition());
                int type=itemMap.get(Id);
                mListener.onItemClick(Id,type,viewHolder.itemView);
            }
        }

        @Override
        public void onTopEmptyRegionClick() {
        }
    };

    private WearableListView.OnScrollListener mWearOnScrollListener = new WearableListView.OnScrollListener() {
        // Last centred position reported by the list, read by onScroll; starts at 0.
        int mCentralPosition = 0;

        @Override
        public void onCentralPositionChanged(int childPosition) {
            // Return the adapter position of the current centered item
            if (DEBUG_MODE)
                Log.i("menuwear", "onCentralPositionChanged>>>>>>>>>>>>>>"
                        + childPosition);
            mCentralPosition = childPosition;
        }

        @Override
        public void onScroll(int scroll) {
            if (DEBUG_MODE)
                Log.i("menuwear", "onScroll>>" + scroll);
            // With three items, once position 2 is centred, any scroll value of 0 or more clears
            // the flag, so isListCanScroll reports false.
            if (maps.size() - 1 == mCentralPosition && scroll >= 0) {
                setListCanScrollFlag(false);
                Log.i("menuwear", ">>false");
            }

        }

        @Override
        public void onAbsoluteScrollChange(int scroll) {
            if (DEBUG_MODE)
                Log.i("menuwear",
                        "onAbsoluteScrollChange"
                                + scroll
                                + ">>"
                                + (mListView.getChildAt(0).getHeight() * (maps
                                .size() - 2)));
        }

        @Override
        public void onScrollStateChanged(int state) {
            // State 1 is RecyclerView's dragging state, so a new touch drag re-enables scrolling.
            if(state == 1){
                setListCanScrollFlag(true);
                Log.i("menuwear", ">>true");
            }
            if (DEBUG_MODE)
                Log.i("menuwear", "onScrollStateChanged>>" + state);
        }

    };

    /**
     * Shared by the scroll listener and scrollToTop.
     */
    public void setListCanScrollFlag(boolean enable){
        mListCanScroll = enable;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultMenuItemLayoutParams() {
        // Full-width, content-height params of the kind RecyclerView children use.
        RecyclerView.LayoutParams p = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
        return p;
    }

    @Override
    public void notifyDataChanged() {
        if(mWearAdapter!=null){
            // Rebinds every row from maps and itemMap.
            mWearAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public boolean isEnabled(){
        return mMenuEnable;
    }

    @Override
    public void scrollMenu(float distanceY) {

    }

    @Override
    public float canScrollMenuUp() {
        return 0;
    }

    @Override
    public void onTouchDown(MotionEvent ev) {

    }
    @Override
    public void notifyMenuJustPosition(){

    }

    @Override
    public float requesParentNeedTouchEvent() {
        return 0;
    }
}
