package com.normezo.watch.companion.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap encoding.
 */
public class BitmapUtil {

    /** The bitmap compressed in the format and quality given, or null when that fails. */
    public static byte[] bitmapToBase64(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        // quality matters for lossy formats such as JPEG (0–100) and is ignored for PNG.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(format, quality, out)) {
            return null;
        }
        return out.toByteArray();
    }
}
