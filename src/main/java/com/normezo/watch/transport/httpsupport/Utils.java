package com.normezo.watch.transport.httpsupport;

import android.util.Log;

import com.normezo.watch.transport.httpsupport.model.DataUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File and log helpers of http-support: the payloads that are too large for a message go through
 * files (see DataUtils.saveToFileAndManage) and are read back here.
 */
public class Utils {

    /** Reads the whole file as text, or returns null when it cannot be read. */
    public static String readFileToString(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toString();
        } catch (IOException e) {
            log("read failed : " + path + " , " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void writeStringToFile(File file, String data, String charsetName) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data.getBytes(charsetName));
        } finally {
            out.close();
        }
    }

    public static void log(String msg) {
        Log.i(GlobalDefine.TAG_HTTP, msg);
    }

    /** The gzip helpers of DataUtils, under the name the callers use. */
    public static class BytesZipUtil extends DataUtils.BytesZipUtil {
    }
}
