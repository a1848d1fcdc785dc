/*
 * Base presenter for picking custom images found on storage. A CustomTask reports the found file
 * paths through onFileListFound, which turns them into view holders that back an adapter through
 * getCount and getAdapterViewHolder. Subclasses supply the folder names and destination paths that
 * saveCustomResult uses to copy the chosen image and its SLPT counterpart into app storage and to
 * record it as the watch face background. destroyView destroys the holders and nulls both lists,
 * so the object is not used again after that call.
 */
package com.normezo.watch.watchface.custom.presenter;

import android.content.Context;
import android.view.LayoutInflater;

import com.normezo.watch.watchface.custom.model.AbsCustomViewHolder;
import com.normezo.watch.watchface.custom.model.PathInfo;
import com.normezo.watch.watchface.custom.model.WatchFaceResType;
import com.normezo.watch.watchface.custom.synctask.CustomTask;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public abstract class AbsCustomAction implements CustomTask.ICustomListener {
    private static final String TAG = CustomBackgroundAction.class.getName();

    protected Context mContext;
    private LayoutInflater mInflater;

    private List<AbsCustomViewHolder> mViewHolders = null;
    private String mWatchFaceName = null;
    private List<PathInfo> mFilePaths;

    private int mResType = WatchFaceResType.NORMAL;

    public AbsCustomAction(Context context, String watchFaceName, int resType) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mWatchFaceName = watchFaceName;
        mResType = resType;

        init();
    }

    public abstract String getDestResPath();

    public abstract String getDestSlptPath();

    public abstract String getFolderName();

    public abstract String getSrcSlptPathName();

    private void init() {
        mViewHolders = new LinkedList<AbsCustomViewHolder>();
        mFilePaths = new LinkedList<PathInfo>();
    }

    public void destroyView() {
        if (mViewHolders != null) {
            for (int i = 0; i < mViewHolders.size(); i++) {
                mViewHolders.get(i).destroy();
            }
        }

        mViewHolders.clear();
        mViewHolders = null;

        if (mFilePaths != null)
            mFilePaths.clear();

        mFilePaths = null;
    }

    public AbsCustomViewHolder getAdapterViewHolder(int index) {
        if (mViewHolders != null && index < mViewHolders.size()) {
            return mViewHolders.get(index);
        }

        return null;
    }

    public int getCount() {
        if (mFilePaths == null) {
            return 0;
        }

        return mViewHolders.size();
    }

    @Override
    public void onFileListFound(List<String> paths) {
        // Replaces the whole holder list with one freshly loaded from the given paths; holders
        // already in the list are not destroyed by this method.
        mViewHolders = LoadResManager.getInstance(mContext).loadWatchFaceCustomSDcardRes(paths);
    }

    public void removeView(int index) {
        if (mViewHolders == null || mViewHolders.size() <= index) {
            return;
        }

        AbsCustomViewHolder holder = mViewHolders.remove(index);
        holder.destroy();

        // The name passed on keeps its leading separator, so a path ending in "/customBg/a.png"
        // yields "/a.png", which DataManager appends to each folder it cleans.
        DataManager.getInstance(mContext)
                .deleteRes(holder.getPathInfo().
                        path.substring(holder.getPathInfo().path.lastIndexOf(File.separator)));
    }

    public void saveCustomResult(int index) {
        AbsCustomViewHolder holder = mViewHolders.get(index);
        String filePath = holder.getPathInfo().path;
        if (filePath == null) {
            return;
        }

        // copy the picked file and its slpt counterpart into the app's files dir
        DataManager.getInstance(mContext).copyCustomRes(filePath,
                mContext.getFilesDir().getAbsolutePath() + getDestResPath());

        // The SLPT file is located by swapping the first match of the folder name in the path, and
        // replaceFirst treats getFolderName as a regular expression. For example, with "customBg"
        // and "customSlptBg", ".../customBg/a.png" becomes ".../customSlptBg/a.png".
        String slptfilePath =
                filePath.replaceFirst(getFolderName(),
                        getSrcSlptPathName());

        DataManager.getInstance(mContext).copyCustomRes(slptfilePath,
                mContext.getFilesDir().getAbsolutePath()
                        + getDestSlptPath());

        // Only the file name is stored, behind a "@customBg/" prefix: "/sdcard/x/customBg/a.png"
        // is saved as "@customBg/a.png" under the Background key for this watch face and resource
        // type.
        DataManager.getInstance(mContext)
                .saveCustomReslut(mWatchFaceName, "Background",
                        "@customBg/"
                                + filePath.substring(filePath.lastIndexOf(File.separator) + 1),
                        mResType);

    }

}
