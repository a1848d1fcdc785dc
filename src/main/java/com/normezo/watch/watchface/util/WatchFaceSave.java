/*
 * Maps a watch face package path ending in .wfz to a sibling .save file and keeps that file's
 * settings in memory as one JSONObject of string values. getWatchFaceSave builds the instance, and
 * its constructor loads and parses the file once. getString, contains and putString then work only
 * on the in-memory object, and nothing reaches disk until commit writes it back. load and commit
 * pair readUTF with writeUTF, so the file holds a two-byte length followed by modified UTF-8 text.
 */
package com.normezo.watch.watchface.util;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchFaceSave {
    
    private final static String TAG = "WatchFaceSave";
    
    private JSONObject mSave;
    private File mSaveFile;
    
    /**
     * Swaps the trailing .wfz for .save, so /sdcard/a.wfz gives /sdcard/a.save. A missing save
     * file still yields an instance with empty settings; only null or a path without the .wfz
     * ending returns null.
     */
    public static final WatchFaceSave getWatchFaceSave(String wfz) {
        String SAVE_EXT = ".save";
        String WF_EXT = ".wfz";
        
        if (wfz != null && wfz.endsWith(WF_EXT)) {
            StringBuffer saveBuff = new StringBuffer(wfz);
            saveBuff.delete(wfz.length() - WF_EXT.length(), wfz.length());
            saveBuff.append(SAVE_EXT);
            
            File saveFile = new File(saveBuff.toString());
            
            if (!saveFile.exists()) {
                Log.d(TAG,"no save file found. " + saveBuff.toString());
            }
            
            return new WatchFaceSave(saveFile);
        } else {
            Log.d(TAG,"not support watchface. " + wfz);
        }
        
        return null;
    }
    
    /**
     * Afterwards mSave is never null: an absent, unreadable or unparsable file falls back to an
     * empty JSONObject, which the next commit writes over the file.
     */
    private WatchFaceSave(File file) {
        mSaveFile = file;
        
        if (file.exists() && file.isFile()) {
            String json = load(file);
            if (json != null) {
                try {
                    mSave = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // There is no file yet, so the parent directory is created now for commit's later
            // write into it.
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        }
        
        if (mSave == null) {
            mSave = new JSONObject();
        }
    }
    
    /**
     * Returns null when the file can't be opened or read, including when it wasn't written with
     * writeUTF and its length prefix runs past the end of the file.
     */
    private String load(File file) {
        String json = null;

        InputStream is = null;
        DataInputStream dis = null;
        
        try {
            is = new FileInputStream(file);
            dis = new DataInputStream(is);
            String str = dis.readUTF();
            if (str != null) {
                json = str;
                Log.d(TAG,"  load success.");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                }
            if (dis != null)
                try {
                    dis.close();
                } catch (IOException e) {
                }
        }
        
        return json;
    }
    
    public boolean commit() {
        if (mSaveFile != null) {
            OutputStream os = null;
            DataOutputStream dos = null;
            
            try {
                // Writes a temporary file and renames it over the save file, so a failed write
                // leaves the saved settings in place.
                File tmpFile = new File(mSaveFile.getPath() + ".tmp");
                os = new FileOutputStream(tmpFile);
                dos = new DataOutputStream(os);
                // writeUTF throws once the encoded JSON exceeds 65535 bytes, so oversized settings
                // make commit return false.
                dos.writeUTF(mSave.toString());
                dos.flush();
                dos.close();
                if (!tmpFile.renameTo(mSaveFile)) {
                    throw new IOException("rename failed. " + tmpFile);
                }
                Log.d(TAG, "  save success.");
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (os != null)
                    try {
                        os.close();
                    } catch (IOException e) {
                    }
                if (dos != null)
                    try {
                        dos.close();
                    } catch (IOException e) {
                    }
            }
        }
        
        Log.d(TAG,"  save failure.");
        
        return false;
    }
    
    public boolean contains(String key) {
        return mSave.has(key);
    }
    
    /**
     * An absent key makes getString throw JSONException, which is logged and leaves defaultValue
     * as the result.
     */
    public String getString(String key, String defaultValue) {
        String value = defaultValue;
        
        try {
            value = mSave.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        if (value == null) {
            value = defaultValue;
        }
        
        return value;
    }
    
    /**
     * Returns this so several puts can be chained before a single commit; the value lives only in
     * memory until then.
     */
    public WatchFaceSave putString(String key, String value) {
        try {
            mSave.put(key, value);
            Log.d(TAG,"  putString key = " + key + " value = " + value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return this;
    }

}
