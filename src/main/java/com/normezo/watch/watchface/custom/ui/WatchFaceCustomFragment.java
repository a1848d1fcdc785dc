/*
 * Shows a two-column grid of custom watch face resources, lets the user pick one and save it, and
 * lets the user delete entries in an edit mode. onCreateView reads the arguments, builds the
 * action for the custom type and starts a CustomTask. When the file list comes back,
 * onFileListFound passes it to the action and only then builds the grid. The action holds the
 * model, and grid rows map to model indices, with a header at position 0 and a footer after the
 * last item. mViewHolders tracks bound content holders so selection and delete marks can be
 * redrawn without rebinding.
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

    private Button mControlBtn = null;
    private View mControlContainer = null;
    private View mNoContentContainer = null;

    /**
     * NORMAL lets a tap select an item and the control save it; EDIT, entered by a long press,
     * shows delete buttons, and the control returns to NORMAL.
     */
    private CustomState mState = CustomState.NORMAL;

    /**
     * Content holders keyed by the adapter position they had when last bound; header and footer
     * holders are never added. The map is created in initView, so it is null until the file list
     * arrives.
     */
    private SparseArray<RecyclerView.ViewHolder> mViewHolders;

    private String mWatchName = null;
    /**
     * Model index of the chosen item, which is the adapter position minus one for the header; -1
     * means nothing is chosen.
     */
    private int mSeletedPos = -1;
    private int mCustomType = -1;
    private int mResType = WatchFaceResType.NORMAL;

    private AbsCustomAction mCustomAction = null;

    /**
     * Pixel height for each content row; initView replaces it with the dimension resource before
     * the adapter is attached, so every holder uses the resource value.
     */
    private int itemHeight = 104;

    /**
     * The scan runs asynchronously, and onFileListFound receives its result on the main thread.
     */
    private void init() {
        CustomTask task = new CustomTask(getActivity());
        task.setCustomListener(this);
        task.execute(mCustomAction.getFolderName());
    }

    private void initView() {

        itemHeight = getResources().getDimensionPixelOffset(R.dimen.watchface_custom_item_height);

        mViewHolders = new SparseArray<RecyclerView.ViewHolder>();

        mAdapter = new CustomAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Header (type 0) and footer (type 3) span both columns, and content cells take one column
        // each. Example: with three items, positions 1 and 2 share a row, position 3 sits alone
        // and position 4 is the full-width footer.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getItemViewType(position) == 0 || mAdapter.getItemViewType(position) == 3) {
                    return 2;
                }
                return 1;
            }
        });
        mRecycleView.setLayoutManager(gridLayoutManager);
        mRecycleView.setItemAnimator(null);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int pos) {

                if (mViewHolders == null) {
                    return;
                }

                if (mState == CustomState.NORMAL) {
                    // Stores the model index: tapping adapter position 3 selects model item 2.
                    mSeletedPos = pos - 1;

                    mControlBtn.setText(getActivity().getString(R.string.watchface_done));

                    // Only tracked holders are redrawn here; a holder bound later picks up the
                    // selection in onBindViewHolder through mSeletedPos.
                    for (int i = 0; i < mViewHolders.size(); i++) {
                        int key = mViewHolders.keyAt(i);
                        CustomContentViewHolder childHolder = (CustomContentViewHolder) mViewHolders.get(key);

                        int adapterPos = childHolder.getAdapterPosition();
                        // A holder no longer in the adapter reports a negative position and is
                        // left as it is.
                        if (adapterPos < 0) {
                            continue;
                        }

                        if (adapterPos == pos && mState == CustomState.NORMAL) {
                            childHolder.showSelectedView(true);
                        } else {
                            childHolder.showSelectedView(false);
                        }

                    }
                } else {
                    // A tap in EDIT mode clears the selection without redrawing any mask.
                    mSeletedPos = -1;
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int pos) {
                // A long press acts only in NORMAL mode: it hides every tracked selection mask,
                // shows the delete buttons and switches to EDIT without touching mSeletedPos.
                if (mState == CustomState.NORMAL) {

                    if (mViewHolders != null) {
                        for (int i = 0; i < mViewHolders.size(); i++) {
                            int key = mViewHolders.keyAt(i);
                            CustomContentViewHolder childHolder = (CustomContentViewHolder) mViewHolders.get(key);
                            childHolder.showSelectedView(false);
                            childHolder.showDeletedView(true);
                        }
                    }

                    mState = CustomState.EDIT;

                    mControlBtn.setText(getActivity().getString(R.string.watchface_done_delete));
                }
            }

            @Override
             public void onItemDeleteClick(RecyclerView.ViewHolder holder, int pos) {

                // The holder's current position is used, not pos, because pos was fixed when the
                // holder was bound and earlier deletes may have shifted it.
                int curPos = holder.getAdapterPosition();

                // Keeps mSeletedPos on the same model item. Example: deleting adapter position 4
                // (model 3) clears a selection of 3 and moves a selection of 5 down to 4, while a
                // selection of 2 stays.
                if (mSeletedPos == curPos - 1) {
                    mSeletedPos = -1;
                } else if (mSeletedPos > curPos - 1) {
                    mSeletedPos -= 1;
                }

                // The model shrinks before notifyItemRemoved, so the adapter already counts one
                // item fewer when it reacts.
                mCustomAction.removeView(curPos - 1);
                // Later holders keep their old keys until they are bound again, so the holder is
                // unmapped by value rather than by its current position.
                int holderIndex = mViewHolders.indexOfValue(holder);
                if (holderIndex >= 0) {
                    mViewHolders.removeAt(holderIndex);
                }

                // The empty view is based on the model count, since tracked holders may keep stale keys.
                if (mCustomAction.getCount() <= 0) {
                    mNoContentContainer.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyItemRemoved(curPos);

            }
        });
    }

    /**
     * Packs the watch name, custom type and resource type into the arguments that onCreateView
     * reads back.
     */
    public static WatchFaceCustomFragment newInstance(String watchName, int customType, int resType) {
        WatchFaceCustomFragment fragment = new WatchFaceCustomFragment();

        Bundle bundle = new Bundle();
        bundle.putString("normezo.watchface.servicename", watchName);
        bundle.putInt("normezo.watchface.customtype", customType);
        bundle.putInt("watch_face_res_type", resType);

        fragment.setArguments(bundle);

        return  fragment;
    }

    public WatchFaceCustomFragment() {

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.id_watchface_custom_control_container) {
            switch (mState) {
                case NORMAL:

                    // With no selection the tap does nothing. Otherwise the chosen model index is
                    // saved, and the hosting activity finishes with RESULT_OK and a
                    // custom_refresh_ui flag.
                    if (mCustomAction != null && mSeletedPos != -1) {
                        mCustomAction.saveCustomResult(mSeletedPos);

                        Intent intent = new Intent();
                        intent.putExtra("custom_refresh_ui", true);

                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }

                    break;
                case EDIT:
                    // Leaving EDIT hides both the delete buttons and the selection masks on
                    // tracked holders; holders bound later read mState in onBindViewHolder.
                    if (mViewHolders != null) {
                        for (int i = 0; i < mViewHolders.size(); i++) {
                            int key = mViewHolders.keyAt(i);
                            CustomContentViewHolder childHolder = (CustomContentViewHolder) mViewHolders.get(key);
                            childHolder.showSelectedView(false);
                            childHolder.showDeletedView(false);
                        }
                    }

                    mState = CustomState.NORMAL;

                    mControlBtn.setText(getActivity().getString(R.string.watchface_download_done));

                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without arguments, mCustomType keeps -1 and the check below throws; a bundle that lacks
        // the key gives 0 from getInt instead.
        if (getArguments() != null) {
            mWatchName = getArguments().getString("normezo.watchface.servicename");
            mCustomType = getArguments().getInt("normezo.watchface.customtype");
            mResType = getArguments().getInt("watch_face_res_type");
        }

        if (mCustomType == -1) {
            throw new IllegalArgumentException("err custom type");
        }

        // Only type 0 builds an action, which supplies the folder name, the model and the cell
        // drawables.
        switch (mCustomType) {
            case 0:
                mCustomAction = new CustomBackgroundAction(getActivity(), mWatchName, mResType);
                break;
            default:
                break;
        }

        View view = inflater.inflate(R.layout.fragment_watchface_custom, null, false);

        mRecycleView = (RecyclerView) view.findViewById(R.id.watchface_custom_content_recycleview);
        mControlBtn = (Button) view.findViewById(R.id.id_watchface_custom_control_btn);
        mControlContainer = view.findViewById(R.id.id_watchface_custom_control_container);
        mNoContentContainer = view.findViewById(R.id.id_watchface_none_content_container);

        mControlContainer.setOnClickListener(WatchFaceCustomFragment.this);
        mControlBtn.setText(getActivity().getString(R.string.watchface_download_done));

        // The scan starts after the views that its callback touches have been looked up.
        init();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Holder references are dropped together with the views, and destroyView is passed on to
        // the action.
        if (mViewHolders != null) {
            mViewHolders.clear();
        }

        if (mCustomAction != null) {
            mCustomAction.destroyView();
        }
    }

    @Override
    public void onFileListFound(List<String> pathList) {

        // A null list and an empty list both show the empty view.
        if (pathList == null || pathList.size() <= 0) {
            mNoContentContainer.setVisibility(View.VISIBLE);
        } else {
            mNoContentContainer.setVisibility(View.INVISIBLE);
        }

        if (mCustomAction != null) {
            mCustomAction.onFileListFound(pathList);
        }

        // The grid is built only after the action has the list, so the first getItemCount sees the
        // loaded model.
        initView();
    }

    public enum CustomState {
        NORMAL,
        EDIT
    }

    private class CustomAdapter extends RecyclerView.Adapter {
        private OnItemClickLitener mOnItemClickLitener;

        @Override
        public int getItemCount() {

            if (mCustomAction != null) {
                // Two extra rows: the header at position 0 and the footer at the end.
                return mCustomAction.getCount() + 2;
            }

            // header and footer
            return 2;
        }

        @Override
        public int getItemViewType(int position) {

            // The footer check comes before the parity check. Even content positions use the
            // right-hand cell (type 2) and odd ones the left-hand cell (type 1). Example: with
            // five rows, 1 is left, 2 is right, 3 is left and 4 is the footer.
            if (position == 0) {
                return 0;
            } else if (position == getItemCount() - 1) {
                return 3;
            } else if (position % 2 == 0) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            // Header and footer are never bound, and content cells stay unbound while no click
            // listener is set.
            if (mOnItemClickLitener == null || getItemViewType(position) == 3 || getItemViewType(position) == 0) {
                return;
            }


            // A recycled holder may still be mapped under its earlier position, so that entry is
            // removed by value before the holder is stored under its current position, leaving one
            // entry per holder.
            int pos = mViewHolders.indexOfValue(holder);
            if (pos >= 0) {
                mViewHolders.removeAt(pos);
            }

            mViewHolders.put(holder.getAdapterPosition(), holder);

            ((CustomContentViewHolder) holder).contentView.setBackground(mCustomAction.getAdapterViewHolder(position - 1).getDrawable());
            ((CustomContentViewHolder) holder).showDeletedView(mState == CustomState.EDIT ? true : false);
            // position - 1 is the model index, so only the holder for the stored selection shows
            // its mask.
            if (position == mSeletedPos + 1) {
                ((CustomContentViewHolder) holder).showSelectedView(true);

            } else {
                ((CustomContentViewHolder) holder).showSelectedView(false);
            }

            ((CustomContentViewHolder) holder).contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current position is passed in, since earlier deletes shift the rows that
                    // follow without rebinding them.
                    mOnItemClickLitener.onItemClick(holder, holder.getAdapterPosition());
                }
            });

            ((CustomContentViewHolder) holder).contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position from bind time is passed, and the long-press handler does not
                    // use it.
                    mOnItemClickLitener.onItemLongClick(holder, position);
                    // Returning false leaves the long press unconsumed, so Android also delivers a
                    // click when the press ends; that click then runs onItemClick with mState
                    // already EDIT.
                    return false;
                }
            });

            ((CustomContentViewHolder) holder).mDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete handler reads the holder's current position itself and does not
                    // rely on this bound position.
                    mOnItemClickLitener.onItemDeleteClick(holder, position);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Header and footer share the plain holder because they are never bound.
            if (viewType == 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.watchface_custom_header, parent, false);

                return new CustomHeaderViewHolder(view);
            } else if (viewType == 3) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.watchface_custom_footer, parent, false);

                return new CustomHeaderViewHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.watchface_custom_cell_item_left, parent, false);

                return new CustomContentViewHolder(view);
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.watchface_custom_cell_item_right, parent, false);

                return new CustomContentViewHolder(view);
            }
        }

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }
    }

    /**
     * Callbacks from content cells; pos is an adapter position, one more than the model index.
     */
    public interface OnItemClickLitener {
        void onItemClick(RecyclerView.ViewHolder holder, int pos);
        void onItemLongClick(RecyclerView.ViewHolder holder, int pos);
        void onItemDeleteClick(RecyclerView.ViewHolder holder, int pos);
    }

    private class CustomHeaderViewHolder extends RecyclerView.ViewHolder {

        public CustomHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Cell holder for the image, the selection mask and the delete button; each row gets the
     * height itemHeight, and its width is left to the layout.
     */
    private class CustomContentViewHolder extends RecyclerView.ViewHolder {

        private ImageView selectedView = null;
        private ImageView contentView = null;
        private View mDeleteView = null;

        public CustomContentViewHolder(View itemView) {
            super(itemView);

            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));

            contentView = (ImageView) itemView.findViewById(R.id.watchface_custom_content_item_view);
            selectedView = (ImageView) itemView.findViewById(R.id.id_watchface_custom_content_item_select_mask);
            mDeleteView = itemView.findViewById(R.id.id_watchface_delete);
        }

        private void showSelectedView(boolean isShow) {
            // INVISIBLE rather than GONE keeps the mask's space, so the cell layout does not shift
            // when it toggles.
            selectedView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }

        private void showDeletedView(boolean isShow) {
            // The delete button also switches to INVISIBLE, keeping its space in the cell.
            mDeleteView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
