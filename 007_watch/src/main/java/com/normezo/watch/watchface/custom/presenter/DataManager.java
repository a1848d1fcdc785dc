/*
 * One shared instance, bound to the application context, copies and deletes custom image files and
 * reads or writes setting strings. A setting lives in one of two places. With the NORMAL type it
 * goes in SharedPreferences named after the watch face; with any other type it goes in a
 * WatchFaceSave file under "/sdcard/.watchface/current/". Callers must therefore pass the same
 * type when saving and reading. A first-tips flag is also kept in the "first_tips" preferences.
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
    private Context mContext;

    private static DataManager sInstance = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private DataManager(Context context){
        mContext = context;
    }

    /**
     * The first caller's context creates the instance, and later contexts are ignored. Only the
     * application context is kept, so the caller's own context is not retained.
     */
    public static DataManager getInstance(Context context){
        synchronized (DataManager.class){
            synchronized (DataManager.class){
                if(sInstance == null){
                    sInstance = new DataManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences getPreference(String name){
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Creates destPath as a directory first, so cp places the file inside it under its own name.
     * exec starts the external process and returns without waiting for it or checking its exit
     * status. The catch covers only a failure to start it.
     */
    public void copyCustomRes(String srcPath, String destPath){
        Log.i(TAG, "srcPath:" + srcPath + ", destPath:" + destPath);
        File file = new File(destPath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        try {
            // An argument array passes each path as one argument even if it contains spaces.
            Runtime.getRuntime().exec(new String[]{"cp", srcPath, destPath});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * filename is appended as given to four fixed folders: customBg and customSlptBg under a fixed
     * data directory, and the same two under "/sdcard/.watchface/". Each file that exists is
     * deleted and the result logged; missing ones are skipped. A null name does nothing.
     */
    public void deleteRes(String filename){
        if(null == filename){
            return;
        }
        Log.i(TAG, "deleteRes, fileName:"+filename);
        String dataPath = "/data/data/com.normezo.watch.watchface.analogyellow/files/watchface/customBg/"+filename;
        String dataSlptPath = "/data/data/com.normezo.watch.watchface.analogyellow/files/watchface/customSlptBg/"+filename;
        String sdcardPath = "/sdcard/.watchface/customBg/"+filename;
        String sdcardSlptPath = "/sdcard/.watchface/customSlptBg/"+filename;

        boolean iSuccess;
        File file = null;
        file = new File(dataPath);
        if(null != file && file.exists()){
            iSuccess = file.delete();
            Log.i(TAG, "deleteRes dataPath, iSuccess:"+iSuccess);
        }
        file = new File(dataSlptPath);
        if(null != file && file.exists()){
            iSuccess = file.delete();
            Log.i(TAG, "deleteRes dataSlptPath, iSuccess:"+iSuccess);
        }
        file = new File(sdcardPath);
        if(null != file && file.exists()){
            iSuccess = file.delete();
            Log.i(TAG, "deleteRes sdcardPath, iSuccess:"+iSuccess);
        }
        file = new File(sdcardSlptPath);
        if(null != file && file.exists()){
            iSuccess = file.delete();
            Log.i(TAG, "deleteRes sdcardSlptPath, iSuccess:"+iSuccess);
        }
    }

    /**
     * NORMAL reads the preferences named after the watch face. Any other type reads the
     * WatchFaceSave file for that name. A missing key returns the given default.
     */
    public String getCustomReslut(String name, String key, int type){
        String result = "";
        if(type == WatchFaceResType.NORMAL) {
            result = getPreference(name).getString(key, "");
        }else {
            result = WatchFaceSave.getWatchFaceSave("/sdcard/.watchface/current/" + name).getString(key, "");
        }
        return result;
    }

    /**
     * commit writes synchronously, so the flag is stored when this returns.
     */
    public void hideFirstTips() {
        SharedPreferences sp = getPreference("first_tips");
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("enable_first_tips", false);
        editor.commit();
    }

    /**
     * Stays true until hideFirstTips has run once.
     */
    public boolean isShowFirstTips(){
        SharedPreferences sp = getPreference("first_tips");
        return sp.getBoolean("enable_first_tips", true);
    }

    /**
     * The counterpart of getCustomReslut. A value written with NORMAL can only be read back with
     * NORMAL, and a value written with any other type only with a non-NORMAL type.
     */
    public void saveCustomReslut(String name, String key, String value, int type){
        if(type == WatchFaceResType.NORMAL) {
            SharedPreferences sp = getPreference(name);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.commit();
        }else{
            WatchFaceSave sp = WatchFaceSave.getWatchFaceSave("/sdcard/.watchface/current/" + name);
            sp.putString(key, value);
            sp.commit();
        }
    }
}
