/*
 * Stores one incoming file transfer at a time on disk, keyed by an MD5 string held in a lazily
 * created shared descriptor. Every path goes through receivePath, which maps an MD5 to a file
 * under the fixed receive directory and returns null when the resolved file would fall outside it.
 * Batches are written at offsets computed from the descriptor's pack sizes, the final chunk is
 * appended, and the finished file's digest is compared with the expected MD5. The offset
 * arithmetic depends on the descriptor's pack sizes being set, and isFileDescHeadComplete checks
 * every header field.
 */
package com.normezo.watch.ble.filesystem;

import android.content.Context;
import android.text.TextUtils;

import com.normezo.watch.ble.model.BLEFileDescModel;
import com.normezo.watch.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class FileSystemManager {
    public static final String TMP_PATH_FILES_RECEIVE = "/sdcard/.ble/tmp/files/receive/";
    private static BLEFileDescModel bleFileDescModel = null;

    /**
     * String.valueOf turns a null md5 into a name instead of throwing. Canonical paths resolve
     * "..", so an md5 like "../x" lands outside the base and yields null. The appended separator
     * stops a sibling such as "../receiveX" from passing the prefix test against ".../receive".
     */
    private static String receivePath(String md5) {
        File base = new File(TMP_PATH_FILES_RECEIVE);
        File file = new File(base, String.valueOf(md5));
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) {
                return null;
            }
        } catch (IOException e) {
            // A resolution failure is treated the same as a path that escapes the base.
            return null;
        }
        // Returns the plain concatenation, not the canonical path.
        return TMP_PATH_FILES_RECEIVE + md5;
    }

    public static void deleteLocalFile(){
        String path = receivePath(getFileDescInstance().getMd5());
        if (path != null) {
            new File(path).delete();
        }
    }
    /**
     * Creates the shared descriptor on first use, and later calls return the same instance until
     * resetFileDescModel clears it.
     */
    public static BLEFileDescModel getFileDescInstance() {
        if (null == bleFileDescModel){
            synchronized (FileSystemManager.class){
                if (null == bleFileDescModel){
                    bleFileDescModel = new BLEFileDescModel();
                }
            }
        }
        return bleFileDescModel;
    }

    /**
     * Appends the final chunk after the batches; returns false when the path is rejected,
     * otherwise the append's result.
     */
    public static boolean writeFileEndDataToFile(byte[] endData) {
        String path = receivePath(getFileDescInstance().getMd5());
        if (path == null) {
            return false;
        }
        return FileUtils.writeBytesAppendToFile(path, endData);
    }

    public static void writeBatchBytesToFile(byte[] batchData, int batchNum) {
        String path = receivePath(getFileDescInstance().getMd5());
        if (path == null) {
            return;
        }
        // Offset is batchNum × data bytes per pack × packs per batch, e.g. batch 3 with 100-byte
        // packs and 20 packs per batch writes at byte 6000.
        FileUtils.writeBytesToFile(path, batchData, batchNum * getFileDescInstance().getEveryPackUsedDataLength() * getFileDescInstance().getEveryBatchPackSize());
    }

    /**
     * Returns one less than the number of complete batches on disk, clamped at 0. For example,
     * 6500 bytes with 20 packs of 100 bytes gives 6500/2000 = 3, minus 1 = 2. Packs per batch come
     * from the argument, but pack length comes from the shared descriptor.
     */
    public static int getLocalFileBatchNum(BLEFileDescModel bleFileDescModel) {
        String path = receivePath(bleFileDescModel.getMd5());
        if (path == null) {
            return 0;
        }
        long fileLenth = FileUtils.getFileBytesLong(path);

        int num;
        if (bleFileDescModel.getEveryBatchPackSize() != 0) {
            num = (int) (fileLenth / (bleFileDescModel.getEveryBatchPackSize() * getFileDescInstance().getEveryPackUsedDataLength())) - 1;
            num = num < 0 ? 0 : num;
        } else {
            num = 0;
        }
        return num;
    }

    /**
     * Reads the field directly, so the descriptor must already exist; setFilePath guarantees the
     * trailing separator before the title.
     */
    public static String getFilePathWithTitle() {
        return bleFileDescModel.getFilePath() + bleFileDescModel.getTitle();
    }

    public static void copyFileFromTempToTarget(Context context, String md5, String target) {
        String tempFile = getFilePathByMd5(context, md5);
        if (tempFile == null) {
            return;
        }
        FileUtils.copyFile(tempFile, target);
    }

    /**
     * Returns null for an md5 that resolves outside the receive directory.
     */
    public static String getFilePathByMd5(Context context, String md5) {
        return receivePath(md5);
    }

    /**
     * Returns 0 when the path is rejected or getFileMD5 returns null, 1 when the digest matches
     * md5 ignoring case, and 2 when it differs. It creates the receive directory first if it is
     * missing.
     */
    public static int getLocalFileStatus(Context context, BLEFileDescModel bleFileDescModel) {
        int state = 0;
        String md5 = bleFileDescModel.getMd5();
        String path = getFilePathByMd5(context, md5);
        if(path != null && !TextUtils.isEmpty(path)){
            File f = new File(TMP_PATH_FILES_RECEIVE);
            if(!f.exists()){
                f.mkdirs();
            }
            File file = new File(path);
            String fileWithMd5 = FileUtils.getFileMD5(file);
            if((fileWithMd5 != null) && fileWithMd5.equalsIgnoreCase(md5)){
                state = 1;
            } else if ((fileWithMd5 != null) && !fileWithMd5.equalsIgnoreCase(md5)) {
                state = 2;
            }
        }
        return state;
    }

    /**
     * True only when title, path and md5 are non-empty and file length, batch size and pack length
     * are all nonzero.
     */
    public static boolean isFileDescHeadComplete(){
        return bleFileDescModel != null
                && !TextUtils.isEmpty(bleFileDescModel.getTitle())
                && !TextUtils.isEmpty(bleFileDescModel.getFilePath())
                && bleFileDescModel.getFileLength() != 0
                && !TextUtils.isEmpty(bleFileDescModel.getMd5())
                && bleFileDescModel.getEveryBatchPackSize() != 0
                && bleFileDescModel.getEveryPackUsedDataLength() != 0;
    }

    /**
     * After this, the next getFileDescInstance call builds a fresh, empty descriptor.
     */
    public static void resetFileDescModel(){
        if (bleFileDescModel != null){
            bleFileDescModel = null;
        }
    }
}
