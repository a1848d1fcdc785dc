/*
 * Lists the regular files in a named subfolder of a fixed watch face folder on external storage,
 * working off the main thread, and hands their absolute paths to a listener on the main thread.
 * The caller sets the listener with setCustomListener before execute and passes the subfolder name
 * as the first parameter. Missing parameters, unmounted storage, a missing folder and an empty
 * folder all reach the listener as null.
 */
package com.normezo.watch.watchface.custom.synctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class CustomTask extends AsyncTask<String, Void, List<String>> {
    private static final String TAG = CustomTask.class.getName();

    private Context mContext;
    private ICustomListener mListener;

    public interface ICustomListener {
        void onFileListFound(List<String> pathList);
    }

    public CustomTask(Context context) {
        // Keeps only the application context, so the task does not hold the calling activity.
        mContext = context.getApplicationContext();
    }

    @Override
    protected List<String> doInBackground(String... params) {
        List<String> pathList = null;

        if (params == null || params.length < 1) {
            Log.i(TAG, "param is err");

            return pathList;
        }

        // check sdcard mount state
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return pathList;
        }


        // get the folder file list
        File folder = new File("/sdcard/.watchface/" + params[0]);
        // A missing folder is created for later runs, and this run still reports null.
        if (folder == null || !folder.exists()) {
            folder.mkdirs();

            return pathList;
        }

        pathList = new LinkedList<String>();
        File[] files = folder.listFiles();

        if (files == null || files.length < 1) {
            return null;
        }

        // Subdirectories are skipped, and files keep the order that listFiles returns.
        for (File file : files) {
            if (file.isFile()) {
                pathList.add(file.getAbsolutePath());

                Log.i(TAG, "doInBackground, file path:" + file.getAbsolutePath());
            }
        }

        return pathList;
    }

    @Override
    protected void onPostExecute(List<String> pathList) {
        super.onPostExecute(pathList);

        // Without a listener the result is dropped.
        if (mListener != null) {
            mListener.onFileListFound(pathList);
        }
    }

    public void setCustomListener(ICustomListener listener) {
        mListener = listener;
    }
}
