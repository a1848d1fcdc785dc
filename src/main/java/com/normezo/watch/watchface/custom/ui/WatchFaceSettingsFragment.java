/*
 * Shows one watch-face customization category as a vertical pager of preview drawables, one page
 * per option. The category comes from the ConfigInfo argument, and its type picks an
 * AbsCustomSelectedItem presenter that supplies the previews, the saved index and the saving.
 * Scroll and state events from the pager are turned into background-change and scroll-direction
 * callbacks on an ICustomChangeListener, which must be set through setPageScrollListener before
 * any event is forwarded. The host activity must be a WatchFaceSettingsActivity because its
 * template is read during view creation.
 */
package com.normezo.watch.watchface.custom.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.normezo.watch.common.widget.VerticalViewPager;
import com.normezo.watch.scrollbar.ArcScrollbarHelper;
import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.custom.listener.ICustomChangeListener;
import com.normezo.watch.watchface.custom.model.ConfigInfo;
import com.normezo.watch.watchface.custom.model.WatchFaceResType;
import com.normezo.watch.watchface.custom.presenter.AbsCustomSelectedItem;
import com.normezo.watch.watchface.custom.presenter.CustomBackgroundSelectedItem;
import com.normezo.watch.watchface.custom.presenter.CustomDataWidgetSelectedItem;
import com.normezo.watch.watchface.custom.presenter.CustomGradutionSelectedItem;
import com.normezo.watch.watchface.custom.presenter.CustomTimeDigitalSelectedItem;
import com.normezo.watch.watchface.custom.presenter.CustomTimeHanderSelectedItem;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;

import java.util.LinkedList;
import java.util.List;

public class WatchFaceSettingsFragment extends Fragment {

    private static final String TAG = WatchFaceSettingsFragment.class.getName();

    /**
     * Set by the cast in onAttach; attaching to any other activity type throws ClassCastException,
     * and the template used in onCreateView comes from here.
     */
    private WatchFaceSettingsActivity mActivity;
    private VerticalViewPager mPager;
    private WatchFaceFragmentAdapter mAdapter = null;
    /**
     * The same list instance is reused across refreshes and is the adapter's data, so its size is
     * the page count.
     */
    private List<Drawable> mPreviewsList;
    private ConfigInfo mInfo;
    private AbsCustomSelectedItem mCustomSelectedItem = null;
    private ICustomChangeListener mPageScrollListener;
    /**
     * Stays -1 until the arguments are read; 0 picks CustomBackgroundSelectedItem, 1
     * CustomTimeHanderSelectedItem, 2 CustomGradutionSelectedItem, 3 CustomDataWidgetSelectedItem
     * and 4 CustomTimeDigitalSelectedItem, and any other value makes onCreateView throw.
     */
    private int mCustomType = -1;
    /**
     * Static, so one value covers every instance; when false the trailing background page gets no
     * click or touch handling.
     */
    public static boolean SHOWN_CUSTOM_USER = true;
    /**
     * Passed back unchanged with every onBackgroundChanged callback so the listener knows which
     * fragment sent it.
     */
    private int mPosition = -1;
    private int mResType = WatchFaceResType.NORMAL;

    private String mWatchFaceName = null;

    /**
     * Index treated as selected for saving, titles and getCurDrawable; updated by onPageSelected,
     * at drag start and by refreshUI.
     */
    private int mCurItem = 0;
    /**
     * Raised when a drag begins and cleared by the first scroll with a nonzero offset, so a
     * direction and background change is reported once per drag.
     */
    private boolean isChangeBackground = false;

    public WatchFaceSettingsFragment() {
    }

    /**
     * The bundle keys written here must match the ones read in onCreateView.
     */
    public static WatchFaceSettingsFragment getCorrespondingFragment(ConfigInfo cusConfig, String watchFaceName,
                                                                     int position, int resType) {
        WatchFaceSettingsFragment fragment = new WatchFaceSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("custom_info", cusConfig);
        bundle.putString("watch_name", watchFaceName);
        bundle.putInt("watch_position", position);
        bundle.putInt("watch_face_res_type", resType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (WatchFaceSettingsActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments the name stays null and the check below throws; with arguments, a null
        // ConfigInfo would fail at getConfigType.
        if (arguments != null) {
            mInfo = arguments.getParcelable("custom_info");
            mPosition = arguments.getInt("watch_position");
            mWatchFaceName = arguments.getString("watch_name");
            mResType = arguments.getInt("watch_face_res_type");
            mCustomType = mInfo.getConfigType();
        }

        if (mWatchFaceName == null) {
            throw new IllegalArgumentException("err custom watch face name");
        }

        View view = inflater.inflate(R.layout.fragment_watch_face_settings, container, false);
        if (mCustomType == 0) {
            mCustomSelectedItem = new CustomBackgroundSelectedItem(getActivity(), mWatchFaceName, mResType);
        } else if (mCustomType == 3) {
            // The data-widget presenter also needs the position config at mInfo.position in the
            // template's list, so that index must exist there.
            mCustomSelectedItem = new CustomDataWidgetSelectedItem(getActivity(), mWatchFaceName,
                    mActivity.getTemplate().getDataWidgetPositionConfigs().get(mInfo.position), mResType);
        } else if (mCustomType == 1) {
            mCustomSelectedItem = new CustomTimeHanderSelectedItem(getActivity(), mWatchFaceName, mResType);
        } else if (mCustomType == 2) {
            mCustomSelectedItem = new CustomGradutionSelectedItem(getActivity(), mWatchFaceName, mResType);
        } else if (mCustomType == 4) {
            mCustomSelectedItem = new CustomTimeDigitalSelectedItem(getActivity(), mWatchFaceName, mResType);
        } else {
            throw new IllegalArgumentException("err custom type");
        }

        // The template is given to the presenter before the preview list and the saved index are
        // read from it below.
        mCustomSelectedItem.setTemplate(mActivity.getTemplate());

        view.findViewById(R.id.watch_face_settings_fragment_next).setBackground(mCustomSelectedItem.getBgDrawable());
        view.findViewById(R.id.watch_face_settings_fragment_reset).setBackground(mCustomSelectedItem.getFgDrawable());

        mPager = (VerticalViewPager) view.findViewById(R.id.watch_face_fragment_pager);
        ArcScrollbarHelper.setArcScrollBarDrawable(mPager);
        // Must run before init, because the adapter's getCount reads mPreviewsList and the pager
        // asks for the count when the adapter is set.
        initPreviewList();
        init();
        return view;
    }

    private void init() {
        mAdapter = new WatchFaceFragmentAdapter();
        mPager.setAdapter(mAdapter);

        mPager.addOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPageScrollListener != null) {
                    // A zero pixel offset means the pager rests exactly on a page, so that page's
                    // drawable is reported as not animated and onPageScrolled is not forwarded.
                    if (positionOffsetPixels == 0) {
                        mPageScrollListener.onBackgroundChanged(mPreviewsList.get(position), false, mPosition);
                        return;
                    } else {
                        if (isChangeBackground) {
                            // scrolling away from the current item means moving down to the next one
                            int p = position;
                            // The pager reports the page at or above the visible offset: dragging
                            // down from current page 2 reports position 2, so p becomes 3 and DOWN
                            // is sent; dragging up reports position 1, which differs from 2, so UP
                            // is sent with p 1. On the last page p is clamped to count minus 1.
                            if (position == mCurItem) {
                                p += 1;
                                if (p > mAdapter.getCount() - 1) {
                                    p = mAdapter.getCount() - 1;
                                }
                                mPageScrollListener.onScrollDirectionChange(ICustomChangeListener.ScrollDirection.DOWN);
                            } else {
                                mPageScrollListener.onScrollDirectionChange(ICustomChangeListener.ScrollDirection.UP);
                            }
                            mPageScrollListener.onBackgroundChanged(mPreviewsList.get(p), true, mPosition);
                            isChangeBackground = false;
                        }
                    }
                    mPageScrollListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPageScrollListener != null) {
                    // Idle reports the settled page's drawable; a drag records the start page and
                    // arms the one-shot change; settling disarms it.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        mPageScrollListener.onBackgroundChanged(mPreviewsList.get(mPager.getCurrentItem()), false, mPosition);
                    } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        mCurItem = mPager.getCurrentItem();
                        isChangeBackground = true;
                    } else {
                        isChangeBackground = false;
                    }
                    mPageScrollListener.onPageScrollStateChanged(state);

                    // Runs only when a listener is set, since it sits inside that check.
                    forceCanScrollHorizontally();
                }
            }
        });
        // Runs after the adapter is attached so the index falls within the page count.
        mPager.setCurrentItem(mCustomSelectedItem.getSavedIndex());
    }

    private void initPreviewList() {
        if (mPreviewsList == null) {
            mPreviewsList = new LinkedList<>();
        }
        // Cleared rather than replaced so the adapter keeps the same list reference.
        mPreviewsList.clear();

        List<? extends WatchFaceConfigTemplate.BasePreviewConfig> previewConfigList = mCustomSelectedItem.getBackground();
        if (previewConfigList != null) {
            for (WatchFaceConfigTemplate.BasePreviewConfig config : previewConfigList) {
                mPreviewsList.add(config.getPreviewDrawable());
            }
        }

        // backgrounds end with an extra entry that opens the custom editor
        if (mCustomType == 0) {
            // For backgrounds the page count is the config count plus one, and the last index
            // always means this entry.
            mPreviewsList.add(getActivity().getDrawable(R.drawable.custom_new));
        }
    }

    /**
     * Only the trailing custom entry of the background type lets the pager scroll horizontally;
     * every other page and every other type turns it off.
     */
    private void forceCanScrollHorizontally() {
        if (mCustomType == 0) {
            if (mCurItem == mAdapter.getCount() - 1) {
                mPager.setForceCanScrollHorizontally(true);
            } else {
                mPager.setForceCanScrollHorizontally(false);
            }
        } else {
            mPager.setForceCanScrollHorizontally(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Rebuilds the previews; since getItemPosition returns POSITION_NONE, notifyDataSetChanged
     * recreates every page.
     */
    public void refreshUI(boolean isLastest) {
        initPreviewList();
        Log.i(TAG, "list size: " + mPreviewsList.size());
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // With isLastest, 5 configs plus the trailing entry give 6 pages, so the pager moves to
        // index 4, the last real option; with fewer than 2 pages it stays put. Otherwise mCurItem
        // points at the last page.
        if (isLastest) {
            int pos;
            if (mAdapter.getCount() >= 2) {
                pos = mAdapter.getCount() - 2;
            }else {
                pos = mPager.getCurrentItem();
            }
            mPager.setCurrentItem(pos);
            mCurItem = pos;
        } else {
            mCurItem = mPreviewsList.size() - 1;
        }
        forceCanScrollHorizontally();
    }

    public void saveSelectedItem() {
        if (mCustomSelectedItem != null) {
            // The trailing background entry is not a stored option, so it is saved as index 0:
            // with 4 configs plus the entry, mCurItem 4 saves 0.
            if (mCustomType == 0 && (mCurItem == mPreviewsList.size() - 1)) {
                mCurItem = 0;
            }
            mCustomSelectedItem.saveSelectedItem(mCurItem);
        }
    }

    /**
     * Returns 0 before the view and pager exist.
     */
    public int getCurrentItem() {
        if (mPager != null) {
            return mPager.getCurrentItem();
        }
        return 0;
    }

    public int getCount() {
        if (mPreviewsList != null) {
            return mPreviewsList.size();
        }
        return 0;
    }

    /**
     * mCurItem must lie within the list; it is not checked here.
     */
    public Drawable getCurDrawable() {
        return mPreviewsList.get(mCurItem);
    }

    public void setPageScrollListener(ICustomChangeListener listener) {
        mPageScrollListener = listener;
    }

    public int getItemType() {
        return mCustomType;
    }

    public ConfigInfo getCurConfig() {
        return mInfo;
    }

    public String getTitle() {
        List<? extends WatchFaceConfigTemplate.BasePreviewConfig> previewConfigList = mCustomSelectedItem.getBackground();
        // The trailing background entry has no config, so its index falls past the list and the
        // unknown string is returned.
        if (previewConfigList != null && mCurItem < previewConfigList.size()) {
            return previewConfigList.get(mCurItem).getTitle();
        }

        return getActivity().getString(R.string.unknown);
    }

    private class WatchFaceFragmentAdapter extends PagerAdapter {

        /**
         * Read when the adapter is built, so the fragment must be attached to an activity at that
         * point.
         */
        final int mTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();

        @Override
        public int getCount() {
            return mPreviewsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view matches when its tag is the same object as the key returned by
            // instantiateItem.
            if (view.getTag() == object) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces the pager to destroy and rebuild all pages on every data change instead of
            // keeping stale ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Inflated without a parent; it is attached to the container further down.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_watch_face_settings, null);

            // The position tag is both the pager's key and how destroyItem finds this view again.
            view.setTag(position);
            if (mCustomType == 0 && position == getCount() - 1
                    && SHOWN_CUSTOM_USER) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent start = new Intent(getActivity(), WatchFaceCustomActivity.class);
                        start.putExtra("normezo.watchface.servicename", mWatchFaceName);
                        start.putExtra("normezo.watchface.customtype", mCustomType);
                        start.putExtra("watch_face_res_type", mResType);
                        // Started from the activity, so the result returns to the activity's
                        // onActivityResult with request code 256.
                        getActivity().startActivityForResult(start, 256);
                    }
                });

                view.setOnTouchListener(new View.OnTouchListener() {
                    float downX;
                    float downY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                downY = event.getY();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                /**
                                 * 解决拦截事件问题
                                 */
                                if (Math.abs(event.getY() - downY) > mTouchSlop) {
                                    v.cancelLongPress();
                                    v.setPressed(false);
                                    return false;
                                }
                                if (Math.abs(event.getX() - downX) > mTouchSlop) {
                                    v.cancelLongPress();
                                    v.setPressed(false);
                                    return false;
                                }
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
            }

            container.addView(view);
            // The boxed position is the key that isViewFromObject and destroyItem later match
            // against.
            return position;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = container.findViewWithTag(position);
            // The tag is cleared before removal so a new page created for the same position is the
            // one found by later lookups.
            view.setTag(null);
            container.removeView(view);
        }
    }

}
