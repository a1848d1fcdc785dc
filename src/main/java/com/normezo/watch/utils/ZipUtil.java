package com.normezo.watch.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * gzip for the BLE payloads and unzip for the archives that arrive over BLE.
 */
public class ZipUtil {

    public static byte[] gZip(String data) {
        if (data == null) {
            return null;
        }
        // Null input gives null. Text is encoded as UTF-8 before compressing.
        return gZip(data.getBytes(Charset.forName("UTF-8")));
    }

    public static byte[] gZip(byte[] data) {
        return com.normezo.watch.transdata.ZipUtil.gZip(data);
    }

    /**
     * Unpacks every entry of zipFile below dir (which ends with a separator).
     */
    public static void unzip(File zipFile, String dir) throws IOException {
        File root = new File(dir);
        // Canonical paths resolve ".." and links, so the check below compares where files will
        // really land.
        String rootPath = root.getCanonicalPath();
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(root, entry.getName());
                String outPath = out.getCanonicalPath();
                // An entry resolving outside dir, such as "../x", stops the unzip with
                // IOException. Entries written before it stay on disk. The separator suffix keeps
                // a sibling such as "/a/outx" from passing for root "/a/out".
                if (!outPath.equals(rootPath) && !outPath.startsWith(rootPath + File.separator)) {
                    throw new IOException("Entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made here because an entry can come before, or without, its
                // directory entry.
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                // An existing file at that path is overwritten. The data is copied in 4 KB chunks.
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
