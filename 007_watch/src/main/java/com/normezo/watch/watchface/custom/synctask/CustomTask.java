/*
 * Lists, off the main thread, the regular files in a folder named by the first parameter under a
 * fixed hidden directory on external storage. It hands their absolute paths to the listener on the
 * main thread in onPostExecute. The listener should be set before execute, because nothing is
 * delivered without it.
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

    private static final String TAG=CustomTask.class.getName();

    private Context mContext=null;
    private ICustomListener mListener;
    public CustomTask(Context context) {
        mContext=context.getApplicationContext();
    }

    @Override
    protected List<String> doInBackground(String... params) {
        // The result stays null for no parameter, unmounted storage, a missing folder or an empty
        // folder. A folder holding only subdirectories gives an empty list instead.
        List<String> result=null;
        if(params!=null&&params.length>=1){
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                return null;
            File customFolde=new File("/sdcard/.watchface/"+params[0]);
            if(customFolde==null||!customFolde.exists()){
                // A missing folder is created and null is returned, so the first run for a new
                // name reports no files.
                customFolde.mkdirs();
            }else{
                List<String> mList=new LinkedList<String>();
                File[] listFile=customFolde.listFiles();
                if(listFile==null||listFile.length<1){
                    return result;
                }

                for(File file:listFile){
                    if(file.isFile()){
                        mList.add(file.getAbsolutePath());
                        Log.i(TAG, "doInBackground, file path:" + file.getAbsolutePath());
                    }
                }

                result=mList;
            }
        }else{
            Log.i(TAG, "param is err");
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<String> list) {
        super.onPostExecute(list);
        if(mListener!=null){
            mListener.onFileListFound(list);
        }

    }

    public void setCustomListener(ICustomListener listener){
        mListener=listener;
    }

    public interface ICustomListener{
        public void onFileListFound(List<String> list);
    }
}
