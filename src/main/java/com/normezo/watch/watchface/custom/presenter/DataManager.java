/*
 * Process-wide helper for custom watch face resources. It copies image files into app storage with
 * an external cp process, deletes a named custom image from the app-private and sdcard folders,
 * and reads and writes settings for each watch face. Settings for NORMAL resources live in a
 * SharedPreferences file named after the watch face, and other resource types go to a
 * WatchFaceSave file under /sdcard/.watchface/current/. It also keeps a first-tips flag.
 */
package com.normezo.watch.watchface.custom.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.normezo.watch.watchface.custom.model.WatchFaceResType;
import com.normezo.watch.watchface.util.WatchFaceSave;

import java.io.File;
import java.io.IOException;

public class DataManager {

    private static final String TAG = DataManager.class.getName();

    private static DataManager sInstance = null;
    private Context mContext;

    private DataManager(Context context) {
        mContext = context;
    }

    /**
     * Lazily creates the single instance under a class lock and keeps the application context, so
     * holding it does not retain an Activity.
     */
    public static DataManager getInstance(Context context) {
        synchronized (DataManager.class) {
            if (sInstance == null) {
                sInstance = new DataManager(context.getApplicationContext());
            }
        }

        return sInstance;
    }

    private SharedPreferences getPreference(String fileName) {
        return mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void copyCustomRes(final String fromPath, final String toPath) {
        Log.i(TAG,"srcPath:" + fromPath + ", destPath:" + toPath);
        File destDir = new File(toPath);

        // The destination folder is created first so that cp places the file inside it instead of
        // writing a file named like the folder.
        if (!destDir.exists() || !destDir.isDirectory()) {
            destDir.mkdirs();
        }


        String[] cmd = new String[] {"cp", fromPath, toPath};

        try {
            // exec starts cp and returns without waiting for it, so the copy may still be running
            // when this method returns, and an exit failure from cp is not reported.
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the named file from four places: the app's customBg and customSlptBg folders and the
     * same two folders under /sdcard/.watchface. Each file is deleted only if it exists, and
     * isSuccess is only logged, so one failed deletion does not stop the others.
     */
    public void deleteRes(final String fileName) {

        if (fileName == null) {
            return;
        }

        Log.i(TAG, "deleteRes, fileName:" + fileName);
        String selfFolder = "/data/data/com.normezo.watch.watchface.analogyellow/files/watchface";
        String dataPath = selfFolder +"/customBg/" + fileName;
        String dataSlptPath = selfFolder +"/customSlptBg/" + fileName;

        String sdPath = "/sdcard/.watchface/customBg/" + fileName;
        String sdSlptPath = "/sdcard/.watchface/customSlptBg/" + fileName;


        File file = new File(dataPath);
        boolean isSuccess = false;
        if (file != null && file.exists()) {
            isSuccess = file.delete();
            Log.i(TAG, "deleteRes dataPath, iSuccess:" + isSuccess);
        }

        File fileSlpt = new File(dataSlptPath);
        if (fileSlpt != null && fileSlpt.exists()) {
            isSuccess = fileSlpt.delete();
            Log.i(TAG, "deleteRes dataSlptPath, iSuccess:" + isSuccess);
        }

        File fileSD = new File(sdPath);
        if (fileSD != null && fileSD.exists()) {
            isSuccess = fileSD.delete();
            Log.i(TAG, "deleteRes sdcardPath, iSuccess:" + isSuccess);
        }


        File fileSDSlpt = new File(sdSlptPath);
        if (fileSDSlpt != null && fileSDSlpt.exists()) {
            isSuccess = fileSDSlpt.delete();
            Log.i(TAG, "deleteRes sdcardSlptPath, iSuccess:" + isSuccess);
        }
    }

    /**
     * Both stores are read with an empty-string default, so a key that was never saved yields "".
     */
    public String getCustomReslut(String watchFaceName, String key, int resType) {
        if (resType == WatchFaceResType.NORMAL) {
            return getPreference(watchFaceName).getString(key, "");
        }
        return WatchFaceSave.getWatchFaceSave("/sdcard/.watchface/current/" + watchFaceName).getString(key, "");
    }

    public void hideFirstTips() {
        SharedPreferences pt = getPreference("first_tips");
        SharedPreferences.Editor editor = pt.edit();
        editor.putBoolean("enable_first_tips",false);
        editor.commit();
    }

    /**
     * Defaults to true, so tips show until hideFirstTips has committed false.
     */
    public boolean isShowFirstTips() {

        SharedPreferences pt = getPreference("first_tips");
        return pt.getBoolean("enable_first_tips",true);

    }

    /**
     * commit writes synchronously, so a read right after this call sees the new value.
     */
    public void saveCustomReslut(String watchFaceName, String key, String result, int resType) {
        if (resType == WatchFaceResType.NORMAL) {
            SharedPreferences pt = getPreference(watchFaceName);
            SharedPreferences.Editor editor = pt.edit();
            editor.putString(key, result);
            editor.commit();
        } else {
            WatchFaceSave save = WatchFaceSave.getWatchFaceSave("/sdcard/.watchface/current/" + watchFaceName);
            save.putString(key, result);
            save.commit();
        }
    }
}
