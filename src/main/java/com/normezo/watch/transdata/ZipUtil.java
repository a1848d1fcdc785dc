/*
 * Compresses and decompresses byte arrays in memory, in gzip or single-entry zip format. Every
 * method catches any exception, prints its stack trace and returns null instead of throwing, so
 * callers must check for null.
 */
package com.normezo.watch.transdata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    public static byte[] gZip(byte[] data) {
        byte[] b = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            // finish writes the gzip trailer; bytes are taken from bos only after close, so the
            // output is complete.
            gzip.finish();
            gzip.close();
            b = bos.toByteArray();
            bos.close();
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
            return b;
        }
    }

    /**
     * Expects gzip data such as gZip output; input that is not gzip makes the GZIPInputStream
     * constructor fail, which yields null.
     */
    public static byte[] unGZip(byte[] data) {
        byte[] b = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            GZIPInputStream gzip = new GZIPInputStream(bis);
            // Reads in 1024-byte chunks until read returns -1, collecting all decompressed bytes.
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while (true) {
                int num = gzip.read(buf, 0, buf.length);
                if (num == -1) {
                    break;
                }
                bos.write(buf, 0, num);
            }
            b = bos.toByteArray();
            bos.flush();
            bos.close();
            gzip.close();
            bis.close();
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
            return b;
        }
    }

    public static byte[] zip(byte[] data) {
        byte[] iHeart = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bos);
            // Wraps the data as one entry named "zip", with its size set up front.
            ZipEntry entry = new ZipEntry("zip");
            entry.setSize((long) data.length);
            zip.putNextEntry(entry);
            zip.write(data);
            zip.closeEntry();
            zip.close();
            iHeart = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when any step fails.
        return iHeart;
    }

    public static byte[] unZip(byte[] data) {
        byte[] iHeart = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            ZipInputStream zip = new ZipInputStream(bis);
            // Each entry is read fully, but iHeart is replaced each time, so only the last entry's
            // bytes are returned; an archive with no entries gives null.
            while (zip.getNextEntry() != null) {
                byte[] buf = new byte[1024];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while (true) {
                    int num = zip.read(buf, 0, buf.length);
                    if (num == -1) {
                        break;
                    }
                    bos.write(buf, 0, num);
                }
                iHeart = bos.toByteArray();
                bos.flush();
                bos.close();
            }
            zip.close();
            bis.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return iHeart;
    }
}
