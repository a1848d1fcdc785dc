/*
 * Shows a watch face's custom resources in a two-column grid, with a header and footer spanning
 * both columns, and lets the user pick one to save or switch to an edit state to delete items.
 * onCreateView reads the arguments, builds a CustomBackgroundAction for type 0 and starts a
 * CustomTask on the action's folder. onFileListFound passes the found paths to the action and only
 * then builds the list. Adapter positions run one ahead of the action's indexes because of the
 * header. mSeletedPos stores the action index, and mViewHolders tracks bound content holders so
 * state changes reach the visible items.
 */
package com.normezo.watch.watchface.custom.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.custom.model.WatchFaceResType;
import com.normezo.watch.watchface.custom.presenter.AbsCustomAction;
import com.normezo.watch.watchface.custom.presenter.CustomBackgroundAction;
import com.normezo.watch.watchface.custom.synctask.CustomTask;

import java.util.List;

public class WatchFaceCustomFragment extends Fragment implements View.OnClickListener, CustomTask.ICustomListener {
    private RecyclerView mRecycleView = null;
    private CustomAdapter mAdapter = null;
    /**
     * Keyed by adapter position at bind time; used to flip selection and delete markers on items
     * already on screen.
     */
    private SparseArray<RecyclerView.ViewHolder> mViewHolders;
    private Button mControlBtn = null;
    private View mControlContainer = null;
    private View mNoContentContainer = null;
    /**
     * Fallback height in pixels, replaced in initView by a dimension resource and applied to each
     * content item.
     */
    private int itemHeight = 104;
    private CustomState mState = CustomState.NORMAL;
    private String mWatchName = null;
    /**
     * Index into the action's items (adapter position minus 1). -1 means nothing is selected, and
     * saving does nothing in that case.
     */
    private int mSeletedPos = -1;
    /**
     * -1 marks a missing type; onCreateView throws if it remains.
     */
    private int mCustomType = -1;
    private int mResType = WatchFaceResType.NORMAL;

    /**
     * Created only for custom type 0; without it the adapter holds just the header and footer.
     */
    private AbsCustomAction mCustomAction = null;

    /**
     * 初始化
     */
    private void init() {
        // Reads the folder name from mCustomAction, so it must run after the action is created.
        // The result arrives later in onFileListFound.
        CustomTask task = new CustomTask(getActivity());
        task.setCustomListener(this);
        task.execute(mCustomAction.getFolderName());
    }

    /**
     * 初始化view
     */
    private void initView() {
        itemHeight = this.getResources().getDimensionPixelOffset(R.dimen.custom_item_height);
        mViewHolders = new SparseArray<RecyclerView.ViewHolder>();
        mAdapter = new CustomAdapter();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header (type 0) and footer (type 3) take both columns; each content item takes
                // one.
                return (mAdapter.getItemViewType(position) == 0 || mAdapter.getItemViewType(position) == 3) ? 2 : 1;
            }
        });
        mRecycleView.setLayoutManager(manager);
        // With no item animator, removals show at once without animation.
        mRecycleView.setItemAnimator(null);
        mRecycleView.setAdapter(mAdapter);


        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int pos) {
                if (null != mViewHolders) {
                    if (mState == CustomState.NORMAL) {
                        // Subtracts the header: tapping the first content item at position 1
                        // stores 0.
                        mSeletedPos = pos - 1;
                        mControlBtn.setText(getActivity().getString(R.string.btn_save));
                        for (int i = 0; i < mViewHolders.size(); i++) {
                            int index = mViewHolders.keyAt(i);
                            CustomContentViewHolder viewHolder = (CustomContentViewHolder) mViewHolders.get(index);

                            // Holders not currently laid out report -1 and are skipped.
                            int adapterPos = viewHolder.getAdapterPosition();
                            if (adapterPos >= 0) {
                                if (adapterPos == pos && mState == CustomState.NORMAL) {
                                    ((CustomContentViewHolder) viewHolder).showSelectedView(true);
                                } else {
                                    ((CustomContentViewHolder) viewHolder).showSelectedView(false);
                                }
                            }

                        }
                    } else {
                        // In EDIT state a tap clears the selection instead of making one.
                        mSeletedPos = -1;
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int pos) {
                // Only from NORMAL: every tracked holder hides its selection and shows its delete
                // marker, and the button becomes cancel.
                if (mState == CustomState.NORMAL) {
                    if (null != mViewHolders) {
                        for (int i = 0; i < mViewHolders.size(); i++) {
                            int index = mViewHolders.keyAt(i);
                            CustomContentViewHolder viewHolder = (CustomContentViewHolder) mViewHolders.get(index);

                            ((CustomContentViewHolder) viewHolder).showSelectedView(false);
                            ((CustomContentViewHolder) viewHolder).showDeletedView(true);
                        }
                    }
                    mState = CustomState.EDIT;
                    mControlBtn.setText(getActivity().getString(R.string.btn_cancel));
                }
            }

            @Override
            public void onItemDeleteClick(RecyclerView.ViewHolder holder, int pos) {
                // Uses the holder's current position rather than the bound pos, because earlier
                // deletions shift items. For example, with selection 3 (adapter 4), deleting
                // adapter 2 (index 1) moves the selection to 2, so the same item stays chosen.
                // Deleting adapter 4 clears it.
                int adapterPos = holder.getAdapterPosition();
                if (mSeletedPos == adapterPos - 1) {
                    mSeletedPos = -1;
                } else if (mSeletedPos > adapterPos - 1) {
                    mSeletedPos = mSeletedPos - 1;
                }
                mCustomAction.removeView(adapterPos - 1);
                mViewHolders.remove(adapterPos);
                // The no-content view appears once no tracked holder remains.
                if (mViewHolders.size() <= 0) {
                    mNoContentContainer.setVisibility(View.VISIBLE);
                }
                // Called after the action removes the item, so getItemCount already returns the
                // smaller count.
                mAdapter.notifyItemRemoved(adapterPos);
            }
        });
    }

    /**
     * 通过传入的name和type，初始化fragment实例
     *
     * @param watchName  手表的名字
     * @param customType 自定义类型
     */
    public static WatchFaceCustomFragment newInstance(String watchName, int customType, int resType) {
        // The keys match those read in onCreateView and those the activity takes from its intent.
        WatchFaceCustomFragment fragment = new WatchFaceCustomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("normezo.watchface.servicename", watchName);
        bundle.putInt("normezo.watchface.customtype", customType);
        bundle.putInt("watch_face_res_type", resType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * RecycleView适配器
     */
    private class CustomAdapter extends RecyclerView.Adapter {
        private OnItemClickLitener mOnItemClickLitener;

        @Override
        public int getItemCount() {
            // Item count is the action's items plus header and footer, or just 2 without an
            // action.
            return mCustomAction != null ? (mCustomAction.getCount() + 2) : 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Three items give a count of 5: position 0 is the header, 1 left (type 1), 2 right
            // (type 2), 3 left, and 4 the footer.
            if (position == 0) {
                return 0;
            }

            if (position == getItemCount() - 1) {
                return 3;
            }

            if (position % 2 == 0) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Header and footer need no binding; content binding is skipped entirely until a
            // listener is set.
            if (null != mOnItemClickLitener && getItemViewType(position) != 3 && getItemViewType(position) != 0) {
                // A recycled holder may still be stored under its old position, so it is removed
                // first and each holder appears once.
                int viewPos = mViewHolders.indexOfValue(holder);
                if (viewPos >= 0) {
                    mViewHolders.removeAt(viewPos);
                }

                mViewHolders.put(holder.getAdapterPosition(), holder);

                ((CustomContentViewHolder) holder).contentView.setBackground((mCustomAction.getAdapterViewHolder(position - 1)).getDrawable());
                ((CustomContentViewHolder) holder).showDeletedView(mState == CustomState.EDIT ? true : false);
                // The selected marker shows where the position equals the stored action index plus
                // 1.
                if (position == mSeletedPos + 1) {
                    ((CustomContentViewHolder) holder).showSelectedView(true);
                } else {
                    ((CustomContentViewHolder) holder).showSelectedView(false);
                }

                ((CustomContentViewHolder) holder).contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click listeners capture the position from bind time; only the delete
                        // path re-reads the holder's live position.
                        mOnItemClickLitener.onItemClick(holder, position);
                    }
                });

                ((CustomContentViewHolder) holder).contentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemClickLitener.onItemLongClick(holder, position);
                        // Returning false leaves the long press unconsumed, so a click may follow
                        // on release. By then mState is EDIT and onItemClick clears the selection.
                        return false;
                    }
                });

                ((CustomContentViewHolder) holder).mDeleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemDeleteClick(holder, position);
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            View view = null;
            // Header and footer share one holder class with different layouts; types 1 and 2
            // inflate the left and right content layouts.
            if (viewType == 0) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_header_normal_layout, parent, false);
                viewHolder = new CustomHeaderViewHolder(view);
            } else if (viewType == 3) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer_layout, parent, false);
                viewHolder = new CustomHeaderViewHolder(view);
            } else if (viewType == 1) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_left_content_layout, parent, false);
                viewHolder = new CustomContentViewHolder(view);
            } else {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_right_content_layout, parent, false);
                viewHolder = new CustomContentViewHolder(view);
            }
            return viewHolder;
        }

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }
    }

    /**
     * header viewholder
     */
    private class CustomHeaderViewHolder extends RecyclerView.ViewHolder {

        public CustomHeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * content viewholder
     */
    private class CustomContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView contentView;
        private ImageView selectedView;
        private View mDeleteView = null;

        public CustomContentViewHolder(View view) {
            super(view);
            // Each content item is given a fixed height of itemHeight and a wrap-content width.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));
            contentView = (ImageView) view.findViewById(R.id.content);
            selectedView = (ImageView) view.findViewById(R.id.content_selected);
            mDeleteView = view.findViewById(R.id.content_delete);
        }

        /**
         * INVISIBLE keeps the marker's space, so the item layout does not shift when the state
         * changes.
         */
        private void showDeletedView(boolean isShow) {
            mDeleteView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }

        private void showSelectedView(boolean isShow) {
            selectedView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * RecycleView Item 监听
     */
    public static interface OnItemClickLitener {
        void onItemClick(RecyclerView.ViewHolder holder, int pos);

        void onItemLongClick(RecyclerView.ViewHolder holder, int pos);

        void onItemDeleteClick(RecyclerView.ViewHolder holder, int pos);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lyt_operate) {
            switch (mState) {
                case NORMAL:
                    // NORMAL: saves the selected index through the action, returns a refresh flag
                    // to the activity and finishes. It does nothing without a selection.
                    if (mCustomAction != null && mSeletedPos != -1) {
                        mCustomAction.saveCustomResult(mSeletedPos);
                        Intent intent = new Intent();
                        intent.putExtra("custom_refresh_ui", true);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                    break;
                // EDIT acts as cancel: it hides every tracked holder's markers, returns to NORMAL
                // and restores the button text.
                case EDIT:
                    if (null != mViewHolders) {
                        for (int i = 0; i < mViewHolders.size(); i++) {
                            int index = mViewHolders.keyAt(i);
                            CustomContentViewHolder viewHolder = (CustomContentViewHolder) mViewHolders.get(index);
                            ((CustomContentViewHolder) viewHolder).showSelectedView(false);
                            ((CustomContentViewHolder) viewHolder).showDeletedView(false);
                        }
                    }
                    mState = CustomState.NORMAL;
                    mControlBtn.setText(getActivity().getString(R.string.btn_custom));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mWatchName = getArguments().getString("normezo.watchface.servicename");
            mCustomType = getArguments().getInt("normezo.watchface.customtype");
            mResType = getArguments().getInt("watch_face_res_type");
        }

        // getInt yields 0 for a missing key, so -1 comes only from an explicit value, such as the
        // activity's default, or from absent arguments.
        if (mCustomType == -1) {
            throw new IllegalArgumentException("err custom type");
        }

        // type 0 is the background customisation
        if (mCustomType == 0) {
            // Only type 0 gets an action.
            mCustomAction = new CustomBackgroundAction(getActivity(), mWatchName, mResType);
        }

        // Inflated unattached; the framework adds the returned view to the container.
        View view = inflater.inflate(R.layout.custom_fragment_layout, null, false);
        mRecycleView = (RecyclerView) view.findViewById(R.id.recycleview);
        mControlBtn = (Button) view.findViewById(R.id.btn_operate);
        mControlContainer = view.findViewById(R.id.lyt_operate);
        mNoContentContainer = view.findViewById(R.id.no_content_container);
        mControlContainer.setOnClickListener(this);
        mControlBtn.setText(getActivity().getString(R.string.btn_custom));
        // The list is built asynchronously: mRecycleView has no adapter until onFileListFound
        // runs.
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops held view holders and lets the action release its views.
        if (null != mViewHolders) {
            mViewHolders.clear();
        }

        if (mCustomAction != null) {
            mCustomAction.destroyView();
        }
    }

    /**
     * Runs on the main thread from CustomTask.onPostExecute. It shows the empty view for a null or
     * empty list, and passes the paths to the action before initView so the adapter count includes
     * them.
     */
    @Override
    public void onFileListFound(List<String> list) {
        if (list != null && list.size() > 0) {
            mNoContentContainer.setVisibility(View.INVISIBLE);
        } else {
            mNoContentContainer.setVisibility(View.VISIBLE);
        }

        if (mCustomAction != null) {
            mCustomAction.onFileListFound(list);
        }
        initView();
    }

    /**
     * NORMAL: taps select and the button saves. EDIT: delete markers show and the button cancels.
     */
    public enum CustomState {
        NORMAL, EDIT;
    }
}
