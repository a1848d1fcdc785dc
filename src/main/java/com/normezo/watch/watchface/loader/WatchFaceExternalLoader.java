/*
 * Locates a watch face package file (.wfz) by name and creates the loader that reads it. The
 * abstract methods define what a loader offers: existence checks, parsing of the face and its
 * description, and raw resource reads. The factory methods only ever create a WatchFaceZipLoader,
 * and they return null instead of throwing when the file is unusable.
 */
package com.normezo.watch.watchface.loader;

import com.normezo.watch.watchface.model.WatchFaceModule;
import com.normezo.watch.watchface.model.WatchFaceModuleItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public abstract class WatchFaceExternalLoader {

    /////////////////// public static final apis //////////////////////
    public static final boolean closeInputStream(InputStream is){
        // A null stream counts as success; false is returned only when close itself throws.
        if(is != null){
            try {
                is.close();
            } catch (IOException e) {
                return false;
            }
        }

        return true;
    }

    public static final File findWatchFaceFile(String resName) {
        File retFile = null;
        // The copy under /sdcard/WatchFace takes precedence over the system copy, and null means
        // neither exists as a regular file.
        if(resName != null && resName.endsWith(".wfz")){
            File file = new File("/sdcard/WatchFace/" + resName);
            if(file.isFile()){
                retFile = file;
            }else{
                retFile = new File("/system/watch_face/" + resName);
                if(!retFile.isFile()){
                    retFile = null;
                }
            }
        }

        return retFile;
    }

    public static WatchFaceExternalLoader getWatchFaceExternalLoader(File file, Locale locale){
        WatchFaceExternalLoader externalLoader = null;

        // A directory or a name without the .wfz suffix yields null, and so does an archive the
        // constructor cannot open, since its IllegalArgumentException is logged here.
        if(file.isFile() && file.getName().endsWith(".wfz")) {
            try {
                externalLoader = new WatchFaceZipLoader(file, locale);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }

        return externalLoader;
    }

    public static WatchFaceExternalLoader getWatchFaceExternalLoader(String path, Locale locale) {
        WatchFaceExternalLoader externalLoader = null;
        // A null or empty path returns null without touching the file system.
        if(path != null && path.length() > 0) {
            externalLoader = getWatchFaceExternalLoader(new File(path), locale);
        }

        return externalLoader;
    }

    ////////////////// abstract apis //////////////////////////
    public abstract boolean exists(String resName);

    /**
     * In the zip loader, each of these methods reports a missing or unreadable resource as null
     * (exists as false) rather than throwing.
     */
    public abstract WatchFaceModule parseWatchFace();

    public abstract List<WatchFaceModuleItem> parseWatchFaceConfigList(String resName);

    public abstract WatchFaceZipInfo parseWatchFaceZipInfo();

    public abstract byte[] readFile(String resName);

    public abstract InputStream readFileInputStream(String resName);

    public abstract void close();
}
