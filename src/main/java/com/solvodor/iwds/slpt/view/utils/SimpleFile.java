package com.solvodor.iwds.slpt.view.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole file, from the app's assets or from a path, into bytes; null when it can't be read.
 */
public class SimpleFile {

    private static final String TAG = "SimpleFile";

    public static byte[] readFileFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return readAll(in);
        } catch (IOException e) {
            Log.w(TAG, "No asset " + name + ": " + e);
            return null;
        }
    }

    public static byte[] readFile(String path) {
        // A null path gives null without logging, like any unreadable file.
        if (path == null) {
            return null;
        }
        // try-with-resources closes the stream on both the success path and the failure path.
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            Log.w(TAG, "No file " + path + ": " + e);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end. It does not return 0 here because the buffer is never empty.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
