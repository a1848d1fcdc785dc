/*
 * Reads a watch face package stored as a zip archive, which is opened read-only once in the
 * constructor and kept in mZipFile until close(). Every lookup goes through getZipEntry, which
 * tries locale-specific folders before the archive root, so XML, preview images and raw files are
 * all localized the same way. parseWatchFace and parseWatchFaceConfigList pass entries to the SAX
 * parser, parseWatchFaceZipInfo builds a package summary from description.xml, and readFile and
 * readFileInputStream give raw access. Failures after construction are logged and returned as
 * null.
 */
package com.normezo.watch.watchface.loader;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.normezo.watch.watchface.model.WatchFaceInfoModule;
import com.normezo.watch.watchface.model.WatchFaceModule;
import com.normezo.watch.watchface.model.WatchFaceModuleItem;
import com.normezo.watch.watchface.utils.WatchFaceXmlSaxParser;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WatchFaceZipLoader extends WatchFaceExternalLoader {

    private File mFile;
    private ZipFile mZipFile;
    private Locale mLocale;
    /**
     * These hold folder prefixes such as "en_rUS/" and "en/", and they stay null when no locale is
     * given.
     */
    private String mFirstLocalePath;
    private String mSecondLocalePath;

    /**
     * Throws IllegalArgumentException when the archive cannot be opened, and the factory in
     * WatchFaceExternalLoader catches it.
     */
    protected WatchFaceZipLoader(File file, Locale locale) {
        mFile = file;
        mLocale = locale;
        if(mLocale != null) {
            mFirstLocalePath = mLocale.getLanguage() + "_r" + mLocale.getCountry() + File.separator;
            mSecondLocalePath = mLocale.getLanguage() + File.separator;
        }

        try {
            mZipFile = new ZipFile(file, ZipFile.OPEN_READ);
        } catch (IOException e) {
            throw new IllegalArgumentException("can not open the file " + file.getPath() + " message: " + e.getMessage());
        }
    }

    /**
     * For Locale zh_CN and "watchface.xml", with a "/" separator, it tries "zh_rCN/watchface.xml",
     * then "zh/watchface.xml", then "watchface.xml" at the root, and returns the first hit or
     * null.
     */
    private ZipEntry getZipEntry(String fileName){
        ZipEntry entry = null;
        if(mZipFile != null){
            if(mLocale != null) {
                String path = mFirstLocalePath + fileName;
                entry = mZipFile.getEntry(path);
                if(entry != null) {
                    System.out.println("WatchFaceZipLoader  getZipEntry got " + path);
                    return entry;
                }

                path = mSecondLocalePath + fileName;
                entry = mZipFile.getEntry(path);
                if(entry != null){
                    System.out.println("WatchFaceZipLoader  getZipEntry got " + path);
                    return entry;
                }
            }

            // This root lookup is also the only one made when no locale was given.
            entry = mZipFile.getEntry(fileName);
        }

        return entry;
    }

    @Override
    public void close() {
        // Closing the archive also closes any open stream from readFileInputStream, so call this
        // last.
        if(mZipFile != null){
            try {
                mZipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean exists(String resName) {
        boolean ret = false;
        if(mZipFile != null){
            ret = getZipEntry(resName) != null;
        }

        return ret;
    }

    @Override
    public WatchFaceModule parseWatchFace() {
        WatchFaceModule faceModule = null;
        ZipEntry entry = getZipEntry("watchface.xml");
        if(entry != null){
            try {
                InputStream is = mZipFile.getInputStream(entry);
                faceModule = WatchFaceXmlSaxParser.parseWatchFace(is);
                closeInputStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return faceModule;
    }

    @Override
    public List<WatchFaceModuleItem> parseWatchFaceConfigList(String resName) {
        // Uses the same parser as watchface.xml but keeps only the item list, and returns null
        // when the entry is missing, unreadable or unparsable.
        ZipEntry entry = getZipEntry(resName);
        if(entry != null){
            try {
                InputStream is = mZipFile.getInputStream(entry);
                WatchFaceModule faceModule = WatchFaceXmlSaxParser.parseWatchFace(is);
                closeInputStream(is);
                if(faceModule != null){
                    return faceModule.getWatchFaceItemList();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public WatchFaceZipInfo parseWatchFaceZipInfo() {
        WatchFaceZipInfo faceZipInfo = null;
        ZipEntry entry = getZipEntry("description.xml");
        if(entry != null) {
            try {
                // The info is created before parsing and reset to null on every failure path, so
                // callers never receive a half-filled info.
                faceZipInfo = new WatchFaceZipInfo();
                InputStream is = mZipFile.getInputStream(entry);

                WatchFaceInfoModule infoModule = WatchFaceXmlSaxParser.parseWatchFaceInfo(is);
                closeInputStream(is);
                if(infoModule != null){
                    // Packages whose description version is newer than supported are reported as
                    // null, just like a missing description.
                    if(WfzConstants.isSupportVersion(infoModule.getVersion())){
                        if(TextUtils.isEmpty(infoModule.getTitle())){
                            // For example, "clock.wfz" gives the label "clock", while a name that
                            // is only ".wfz" (index 0) keeps the full name.
                            int extIndex = mFile.getName().lastIndexOf(".wfz");
                            if(extIndex > 0) {
                                faceZipInfo.label = mFile.getName().substring(0, extIndex);
                            }else{
                                faceZipInfo.label = mFile.getName();
                            }
                        }else {
                            faceZipInfo.label = infoModule.getTitle();
                        }
                        faceZipInfo.previewPath = infoModule.getPreview();
                        // The preview goes through the same locale lookup, so a localized image is
                        // preferred. A missing image leaves preview null, but the info is still
                        // returned.
                        ZipEntry previewEntry = getZipEntry(infoModule.getPreview());
                        if(previewEntry != null){
                            is = mZipFile.getInputStream(previewEntry);
                            BitmapDrawable preview = new BitmapDrawable(is);
                            closeInputStream(is);
                            faceZipInfo.preview = preview;
                        }
                        faceZipInfo.resName = mFile.getName();
                        faceZipInfo.settings = infoModule.getSettings();
                    }else{
                        faceZipInfo = null;
                    }
                }else{
                    faceZipInfo = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                faceZipInfo = null;
            }
        }
        return faceZipInfo;
    }
    @Override
    public byte[] readFile(String resName) {
        byte[] result = null;
        int size = -1;
        InputStream is = null;

        if(mZipFile != null){
            ZipEntry entry = getZipEntry(resName);
            if(entry != null){
                // getSize() is -1 when the size is unknown. That case, like an empty entry, skips
                // the read and returns null, but the stream is still closed below.
                size = (int)entry.getSize();
                try {
                    is = mZipFile.getInputStream(entry);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if(is != null){
            if(size > 0){
                result = new byte[size];
                try {
                    // A zip entry's stream may deliver fewer bytes per read than asked for.
                    new DataInputStream(is).readFully(result);
                } catch (IOException e) {
                    // A failed or short read returns null rather than a partly filled array.
                    result = null;
                }
            }
            closeInputStream(is);
        }

        return result;
    }

    @Override
    public InputStream readFileInputStream(String resName){
        // The caller owns the returned stream and must close it. It reads from mZipFile, so it is
        // usable only until close().
        InputStream is = null;

        if(mZipFile != null){
            ZipEntry entry = getZipEntry(resName);
            if(entry != null){
                try {
                    is = mZipFile.getInputStream(entry);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return is;
    }
}
