/*
 * Resolves File and Uri locations for companion-app data in three kinds of place: the internal
 * files directory, the first app-specific external files or cache directory, and public external
 * storage. Most getters pick a base directory and hand it to getChildFile. getChildFile creates
 * that base directory if it is missing and returns the child File without creating it. Getters
 * that chain two getChildFile calls therefore create the middle level as a directory. Failures
 * come back as null rather than as exceptions, and the Uri helpers turn a null File into
 * Uri.EMPTY.
 */
package com.normezo.watch.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.util.Random;

/**
 * 文件存储工具类
 */

public class StorageUtil {
    /**
     * Authority passed to FileProvider.getUriForFile in getFileUri; FileProvider only resolves it
     * against a provider declared with this same authority.
     */
    public static final String FILE_PROVIDER_AUTH = "com.normezo.watch.companion.fileprovider";
    public static final String WATCH_FACE_BG_NAME = "watch_face_bg.png";

    private StorageUtil() {

    }

    /**
     * Returns null when the name is empty or the directory is null, and these null results flow
     * straight through every public getter.
     */
    @Nullable
    private static File getChildFile(File dir, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            Log.w("Util-Storage", "FileName is Empty : " + fileName);
            return null;
        }
        if (dir == null) {
            Log.w("Util-Storage", "Dir is Null!!");
            return null;
        }
        if (!dir.exists()) {
            // The mkdirs result is only logged, so the returned File may still sit in a directory
            // that does not exist.
            boolean mkdirs = dir.mkdirs();
            Log.d("Util-Storage", "MakeDirs : " + dir + ", Success : " + mkdirs);
        }
        File file = new File(dir, fileName);
        Log.d("Util-Storage", "Get File : " + file);
        return file;
    }

    /**
     * The app-data branch takes the first app-specific external files directory, optionally under
     * a type subfolder. The other branch returns the public storage root or a public type
     * directory and never reads context. Any exception is swallowed and turned into a null result.
     */
    @Nullable
    private static File getExternalDir(Context context, boolean isAndroidDataDir, String type) {
        File file = null;
        try {
            if (isAndroidDataDir) {
                // 应用的私有目录
                File[] dirs = ContextCompat.getExternalFilesDirs(context, type);
                // Guards against an empty array, returning null instead of throwing an index
                // error.
                file = dirs.length > 0 ? dirs[0] : null;
            } else {
                if (type == null) {
                    file = Environment.getExternalStorageDirectory();
                } else {
                    file = Environment.getExternalStoragePublicDirectory(type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file == null) {
            Log.w("Util-Storage", "ExternalDir is Null!!");
            return null;
        }
        Log.d("Util-Storage", "Get ExternalDir : " + file + ", IsAndroidDataDir : " + isAndroidDataDir + ", Type : " + type);
        return file;
    }

    private static File getExternalDirFile(Context context, boolean isAndroidDataDir, String type, String fileName) {
        File dir = getExternalDir(context, isAndroidDataDir, type);
        return getChildFile(dir, fileName);
    }

    private static File getExternalCacheFile(@NonNull Context context, String fileName) {
        File dir = null;
        try {
            File[] dirs = ContextCompat.getExternalCacheDirs(context);
            // As in getExternalDir, this takes the first external cache directory, and both an
            // empty array and an exception end in null.
            dir = dirs.length > 0 ? dirs[0] : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getChildFile(dir, fileName);
    }

    public static File getDataFile(@NonNull Context context, String fileName) {
        return getChildFile(context.getFilesDir(), fileName);
    }

    private static File getDataflowFile(Context context, String fileName) {
        // The inner call makes "dataflow" a child of the files directory, and the outer
        // getChildFile creates it as a directory on first use.
        return getChildFile(getDataFile(context, "dataflow"), fileName);
    }

    public static Uri toUri(File file) {
        // Returns Uri.EMPTY instead of null so callers can skip a null check.
        return file != null ? Uri.fromFile(file) : Uri.EMPTY;
    }

    public static Uri getFileUri(@NonNull Context context, File file) {
        if (file == null) {
            return Uri.EMPTY;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTH, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 日志
     */
    public static File getLogFile(Context context) {
        return getDataFile(context, "wear_companion.log");
    }

    /**
     * SD卡日志
     */
    public static File getSDCardLogFile(Context context) {
        return getExternalDataFile(context, "wear_companion.log");
    }

    public static File getLogFile(Context context, boolean onSDCard) {
        return onSDCard ? getSDCardLogFile(context) : getLogFile(context);
    }

    /**
     * 账号日志
     */
    public static File getAccountLogFile(Context context) {
        return getExternalDataFile(context, "hm_pan.txt");
    }

    /**
     * 头像（放到私有目录下）
     */
    public static File getAvatarFile(Context context) {
        Random random = new Random();
        // nextInt(9999) yields 0 to 9998. For example, time 1000 and a draw of 3 give
        // "3000_avatar.jpg", and a draw of 0 gives "0_avatar.jpg".
        String fileName = System.currentTimeMillis() * random.nextInt(9999) + "_avatar.jpg";
        return getExternalDataFile(context, fileName);
    }

    /**
     * 检测是否挂载SD卡
     */
    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SpringChannel 日志
     */
    public static File getSportHealthLogFile(Context context) {
        return getDataFile(context, "springchannel");
    }

    /**
     * 旧的 SpringChannel 日志（外部存储根目录）
     */
    @Deprecated
    public static File getDeprecatedSportHealthLogFile() {
        // A null type selects the external storage root, so this resolves to
        // "<root>/.springchannel".
        return getExternalFile(null, ".springchannel");
    }

    /**
     * 分享图片缓存目录
     */
    public static File getShareCacheDir(Context context) {
        return getExternalCacheFile(context, "share");
    }

    /**
     * 分享图片缓存文件
     */
    public static File getShareCacheFile(Context context, long id, int sportId) {
        // With id 5 and sportId 2 this gives "share/5_2_share.jpg" in the external cache, and this
        // call creates the "share" directory.
        return getChildFile(getShareCacheDir(context), id + "_" + sportId + "_share.jpg");
    }

    /**
     * 分享图片保存到相册
     */
    public static File getShareStoreFile(Context context) {
        // The inner call creates Pictures/amazfit, and the outer one names the file by the current
        // time in milliseconds.
        return getChildFile(getExternalFile(Environment.DIRECTORY_PICTURES, "amazfit"), System.currentTimeMillis() + "_share.jpg");
    }

    /**
     * 外部存储根目录下的 amazfit 目录
     */
    public static File getExternalAmazfitDir(Context context) {
        return getChildFile(getExternalDir(context, false, null), "amazfit");
    }

    public static File getExternalFile(String type, String fileName) {
        // Passing a null context works here only because the public-storage branch of
        // getExternalDir never uses it.
        return getExternalDirFile(null, false, type, fileName);
    }

    public static File getExternalDataFile(@NonNull Context context, String fileName) {
        return getExternalDirFile(context, true, null, fileName);
    }

    /**
     * 拍照缓存
     */
    public static File getImageCaptureFile(Context context) {
        return getExternalCacheFile(context, "image_capture.jpg");
    }

    /**
     * 表盘背景缓存目录
     */
    public static File getWatchFaceBgDir(Context context) {
        return getExternalCacheFile(context, "watch_face_bg");
    }

    public static File getWatchFaceBgFile(Context context, String subDir) {
        // The watch_face_bg directory gets created by this call, but subDir itself is only
        // returned as a File and is not created.
        return getChildFile(getWatchFaceBgDir(context), subDir);
    }

    public static File getSportSummaryRawDataFile(Context context, long sportId, String version) {
        // For sportId 12 and version "v1" this gives "dataflow/12_v1_sport_summary.data" under the
        // files directory.
        return getDataflowFile(context, sportId + "_" + version + "_sport_summary.data");
    }

    public static File getSportDetailRawDataFile(Context context, long sportId, String version) {
        return getDataflowFile(context, sportId + "_" + version + "_sport_detail.data");
    }

}
