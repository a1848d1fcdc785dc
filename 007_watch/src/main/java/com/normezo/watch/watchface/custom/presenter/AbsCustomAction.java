/*
 * Keeps the user's custom resource images for one watch face and turns a chosen one into the saved
 * setting. The file-list callback replaces the holder list with holders that LoadResManager builds
 * from the found paths. Callers then read holders by position and count, remove one, which also
 * deletes its files through DataManager, or save one. Saving copies the image and its matching
 * Slpt image into app storage and records a "@customBg/" reference. Subclasses only supply folder
 * names and destination subpaths.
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
    private int mResType = WatchFaceResType.NORMAL;
    private String mWatchFaceName = null;

    private LayoutInflater mInflater;

    private List<PathInfo> mFilePaths;
    private List<AbsCustomViewHolder> mViewHolders = null;

    public AbsCustomAction(Context context, String watchFaceName, int resType){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mWatchFaceName = watchFaceName;
        mResType = resType;
        init();
    }

    private void init(){
        mViewHolders = new LinkedList<>();
        mFilePaths = new LinkedList<>();
    }

    /**
     * Recycles each holder's bitmap before dropping both lists. getCount and getAdapterViewHolder
     * test the nulled lists, so after this they report zero and null.
     */
    public void destroyView(){
        if(mViewHolders != null){
            for(int i = 0; i < mViewHolders.size(); i++){
                mViewHolders.get(i).destroy();
            }
            mViewHolders.clear();
        }
        mViewHolders = null;
        if(mFilePaths != null){
            mFilePaths.clear();
        }
        mFilePaths = null;
    }

    /**
     * pos is expected to be non-negative. A pos at or past the end, or a released list, gives null
     * instead of an exception.
     */
    public AbsCustomViewHolder getAdapterViewHolder(int pos){
        AbsCustomViewHolder holder = null;
        if(mViewHolders != null){
            if(pos < mViewHolders.size()){
                holder = mViewHolders.get(pos);
            }
        }
        return holder;
    }

    /**
     * Zero once destroyView has run. Otherwise this is the number of holders, not the number of
     * file paths.
     */
    public int getCount(){
        int count = 0;
        if(mFilePaths == null){
            count = 0;
        }else{
            count = mViewHolders.size();
        }
        return count;
    }

    public abstract String getDestResPath();
    public abstract String getDestSlptPath();
    public abstract String getFolderName();
    public abstract String getSrcSlptPathName();


    @Override
    public void onFileListFound(List<String> results) {
        // Replaces the whole holder list with the one built from results, rather than appending to
        // it.
        mViewHolders = LoadResManager.getInstance(mContext).loadWatchFaceCustomSDcardRes(results);
    }

    public void removeView(int pos){
        if(null != mViewHolders && mViewHolders.size() > pos){
            AbsCustomViewHolder holder = mViewHolders.remove(pos);
            holder.destroy();
            // Passes the path's last segment with its leading separator, e.g. "/sd/customBg/a.png"
            // gives "/a.png". DataManager appends that to each of its fixed folders.
            DataManager.getInstance(mContext).deleteRes(holder.getPathInfo().path.substring(holder.getPathInfo().path.lastIndexOf(File.separator)));
        }
    }

    public void saveCustomResult(int index){
        String srcResPath = mViewHolders.get(index).getPathInfo().path;
        if (null != srcResPath) {
            // The destination is the app's files directory plus the subclass subpath, e.g. files +
            // "/watchface/customBg/".
            DataManager.getInstance(mContext).copyCustomRes(srcResPath, mContext.getFilesDir().getAbsolutePath() + getDestResPath());
            // Derives the Slpt source by swapping the first occurrence of the folder name. With
            // the background subclass, ".../customBg/a.png" becomes ".../customSlptBg/a.png".
            String srcSlptPath = srcResPath.replaceFirst(getFolderName(), getSrcSlptPathName());
            DataManager.getInstance(mContext).copyCustomRes(srcSlptPath, mContext.getFilesDir().getAbsolutePath() + getDestSlptPath());
            // Stores only the file name with the "@customBg/" prefix, e.g. "@customBg/a.png",
            // under the "Background" key. mResType picks the store.
            DataManager.getInstance(mContext).saveCustomReslut(mWatchFaceName, "Background", "@customBg/" + srcResPath.substring(srcResPath.lastIndexOf(File.separator) + 1), mResType);
        }
    }
}
