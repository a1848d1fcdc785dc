package com.normezo.watch.util;

import java.io.File;

/**
 * File helpers.
 */
public class FilesUtil {

    /** Deletes a file, or a folder with all it holds. A null or missing file is ignored. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles gives null for a plain file, so only folders recurse. Children go first
        // because a folder must be empty before it can be deleted. The result covers only the top
        // file.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
