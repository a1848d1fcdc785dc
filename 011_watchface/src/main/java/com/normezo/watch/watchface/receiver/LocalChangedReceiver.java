/*
 * Reacts to three broadcasts: a locale change or a watch-face config change restarts the active
 * live wallpaper, and a file-arrived notice for an image in a custom-background temp folder starts
 * CustomBgTask. The task makes a circle-clipped background and a dithered copy of it, saves both
 * as PNG under /sdcard/.watchface, and deletes the source. It then stores a reference to the new
 * background in the current face's saved settings. Only when that setting is committed does the
 * task, back on the main thread, restart the wallpaper by setting its component to null and then
 * back again.
 */
package com.normezo.watch.watchface.receiver;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.normezo.watch.watchface.loader.WatchFaceExternalLoader;
import com.normezo.watch.watchface.loader.WatchFaceZipInfo;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceSave;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

public class LocalChangedReceiver extends BroadcastReceiver {

    /**
     * Second accepted temp folder, built from the external storage root; onReceive accepts files
     * inside either this folder or the literal /sdcard one.
     */
    private static final String PATH_CUSTOM_BG_TMP2 = Environment.getExternalStorageDirectory().getAbsolutePath() +"/.watchface/tmp/customBg/";

    /**
     * Compares canonical paths, so '..' segments and symbolic links are resolved before the prefix
     * test. The separator appended to the base stops sibling folders from matching: with folder
     * /x/customBg/ the base is /x/customBg/, so /x/customBg2/a.jpg is rejected, and so is the
     * folder path itself. Any IOException while resolving counts as outside.
     */
    private static boolean isInsideFolder(String path, String folder) {
        try {
            String base = new File(folder).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Same null-then-restore restart as restartWatchFace, but without waking the screen; nothing
     * happens when no live wallpaper is set, and a RemoteException is only logged.
     */
    public static void restartGreatWatchFace(Context context) {
        WallpaperManager wpm = WallpaperManager.getInstance(context);
        WallpaperInfo info = wpm.getWallpaperInfo();
        if (info != null) {
            ComponentName ret = info.getComponent();
            try {
                wpm.getIWallpaperManager().setWallpaperComponent(null);
                Log.d("LocalChangedReceiver", " Reset current watchface " + ret);
                wpm.getIWallpaperManager().setWallpaperComponent(ret);
            } catch (RemoteException e) {
                Log.e("LocalChangedReceiver", "Restart watchface failure. " + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    public static void restartWatchFace(Context context) {

        // 重启表盘时需要将屏幕唤醒
        PowerManager pm =  (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // wakeUp expects a time in the uptimeMillis time base, so the current uptime is passed.
        pm.wakeUp(SystemClock.uptimeMillis());
        WallpaperManager wpm = WallpaperManager.getInstance(context);
        WallpaperInfo info = wpm.getWallpaperInfo();
        if (info != null) {
            ComponentName ret = info.getComponent();
            try {
                // 先设置为null，再重新设置当前表盘
                wpm.getIWallpaperManager().setWallpaperComponent(null);
                Log.d("LocalChangedReceiver", " Reset current watchface " + ret);
                wpm.getIWallpaperManager().setWallpaperComponent(ret);

            } catch (RemoteException e) {
                Log.e("LocalChangedReceiver", "Restart watchface failure. " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches on the action string and ignores any other action; the image work goes to
     * CustomBgTask so that decoding and file I/O run off the main thread that calls onReceive.
     */
    @Override
    public void onReceive(final Context mContext, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
            Log.d("LocalChangedReceiver", "LOCALE_CHANGED");

            restartWatchFace(mContext);
         } else if ("com.normezo.intent.action.FILE_ARRIVED".equals(intent.getAction())) {
            String path = intent.getStringExtra("com.normezo.intent.extra.FILE_ARRIVED_PATH");
            // A null path, or one that resolves outside both temp folders, is ignored, so only
            // files in those folders are processed and later deleted.
            if (path != null && (isInsideFolder(path, "/sdcard/.watchface/tmp/customBg/") || isInsideFolder(path, PATH_CUSTOM_BG_TMP2))) {
                Log.d("CustomBg", "Receive custom bg: " + path);

                // The wake lock is acquired with a 2000 ms timeout and releases itself when it
                // expires, so there is no matching release call.
                PowerManager.WakeLock w = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                        PowerManager.SCREEN_DIM_WAKE_LOCK, "CustomBg");
                w.acquire(2000);

                CustomBgTask task = new CustomBgTask(mContext);
                task.execute(path);
            }
        } else if ("com.normezo.intent.action.WATCHFACE_CONFIG_CHANGED".equals(intent.getAction())) {
             Log.d("WatchFaceConfig", "Config changed.");
             restartWatchFace(mContext);
         }

    }

    private class CustomBgTask extends AsyncTask<String, Void, Boolean> {

        private Context mContext;

        private CustomBgTask(Context context) {
            mContext = context;
        }

        /**
         * Returns true only when a Background entry was committed to the current face's settings;
         * every early exit (undecodable image, no wallpaper or component, no .wfz, failed parse or
         * copy) returns false.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            if (params != null && params.length > 0) {
                String path = params[0];
                if (path == null) {
                    return false;
                }

                Bitmap src = BitmapFactory.decodeFile(path);
                if (src == null) {
                    return false;
                }

                final int width = src.getWidth();
                final int height = src.getHeight();

                Log.d("CustomBg", "  CustomBgTask size: [" + width + " x " + height + "]. " + src.getConfig());

                Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(out);
                final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

                // The clip is a circle of radius 160 centred at (160, 160), the 320-pixel disc at
                // the top-left; src is drawn unscaled at the origin, and its pixels outside the
                // disc stay transparent in out.
                float radius = 160;
                Path p = new Path();
                p.addCircle(radius, radius, radius, Path.Direction.CCW);
                canvas.clipPath(p);
                canvas.drawBitmap(src, 0, 0, paint);
                canvas.setBitmap(null);

                Bitmap outSlptBg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Util.ditherBitmap(out, outSlptBg, 0.7f);
                Log.d("CustomBg", "  Generate slpt bg success. Saving bg...");

                String pngName = null;
                File pngFile = new File(path);

                String name = pngFile.getName();
                // The base name gets a .png suffix: photo.jpg becomes photo.png, noext becomes
                // noext.png, and .bg, whose dot is at index 0, becomes .bg.png.
                int dot = name.lastIndexOf(".");
                String prefix = name;
                if (dot > 0) {
                    prefix = name.substring(0, dot);
                }
                pngName = prefix + ".png";

                saveBitmap(out, "/sdcard/.watchface/customBg/", pngName);
                saveBitmap(outSlptBg, "/sdcard/.watchface/customSlptBg/", pngName);
                // The source is deleted after both saves, and saveBitmap reports no failure to
                // this caller.
                pngFile.delete();

                src.recycle();
                out.recycle();
                outSlptBg.recycle();

                Intent sdIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File("/sdcard/.watchface/customBg/" + pngName));
                sdIntent.setData(uri);
                mContext.sendBroadcast(sdIntent);

                sdIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                uri = Uri.fromFile(new File("/sdcard/.watchface/customSlptBg/" + pngName));
                sdIntent.setData(uri);
                mContext.sendBroadcast(sdIntent);

                Log.d("CustomBg", "  Save bg " + pngName + " done.");

                WallpaperManager wpm = WallpaperManager.getInstance(mContext);
                WallpaperInfo info = wpm.getWallpaperInfo();
                if (info != null) {
                    boolean ret = false;
                    String filesPath = mContext.getFilesDir().getAbsolutePath();

                    ComponentName cn = info.getComponent();

                    if (cn == null) {
                        return false;
                    }

                    // Faces of this class keep their settings keyed by a .wfz package in
                    // /sdcard/.watchface/current/; any other live wallpaper is handled below only
                    // if it declares a settings activity.
                    if ("com.normezo.watch.watchface.ExternalWatchFace".equals(cn.getClassName())) {

                        File direcotry = new File("/sdcard/.watchface/current/");
                        if (!direcotry.isDirectory()) {
                            return false;
                        }

                        File[] files = direcotry.listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                return filename != null && filename.endsWith(".wfz");
                            }
                        });

                        // files[0] is whichever .wfz entry listFiles returns first, and
                        // File.listFiles guarantees no order.
                        if (files == null || files.length <= 0) {
                            return false;
                        }

                        WatchFaceExternalLoader load = WatchFaceExternalLoader.getWatchFaceExternalLoader(files[0], mContext.getResources().getConfiguration().locale);
                        if (load == null) {
                            return false;
                        }

                        WatchFaceZipInfo zipInfo = load.parseWatchFaceZipInfo();
                        if (zipInfo == null) {
                            return false;
                        }

                        boolean bg = false;
                        boolean slptBg = false;
                        // Only packages whose zip info has settings enabled take a custom
                        // background; otherwise control falls through to the final return false.
                        if (zipInfo.settings) {
                            Log.d("CustomBg", "  Current WatchFace support custom background.");
                            bg = Util.copyFile("/sdcard/.watchface/customBg/" + pngName, filesPath + "/watchface/customBg/" + pngName);
                            slptBg = Util.copyFile("/sdcard/.watchface/customSlptBg/" + pngName, filesPath + "/watchface/customSlptBg/" + pngName);

                            if (bg && slptBg) {
                                Log.d("CustomBg", "    copy the bg resources to internal path done.");
                                path = files[0].getPath();

                                Log.d("CustomBg", "    update current watchface saved config: " + path);

                                WatchFaceSave save = WatchFaceSave.getWatchFaceSave(path);
                                // The stored value names the image by folder alias and file name,
                                // e.g. @customBg/photo.png, matching the copy made into
                                // watchface/customBg under the app's files dir.
                                save.putString("Background", "@customBg/" + pngName);
                                return save.commit();
                            } else {
                                Log.d("CustomBg", "    copy the bg resources to internal path failure.");
                            }
                        }
                    } else if (info.getSettingsActivity() != null) {
                        boolean bg = false;
                        boolean slptBg = false;
                        Log.d("CustomBg", "  Current WatchFace support custom background.");
                        bg = Util.copyFile("/sdcard/.watchface/customBg/" + pngName, filesPath + "/watchface/customBg/" + pngName);
                        slptBg = Util.copyFile("/sdcard/.watchface/customSlptBg/" + pngName, filesPath + "/watchface/customSlptBg/" + pngName);

                        if (bg && slptBg) {
                            Log.d("CustomBg", "    copy the bg resources to internal path done.");

                            // The preferences file is named after the wallpaper's class name, and
                            // the commit result is the task result, so a failed write means no
                            // restart.
                            SharedPreferences sp = mContext.getSharedPreferences(cn.getClassName(), Context.MODE_PRIVATE);
                            ret = sp.edit().putString("Background", "@customBg/" + pngName).commit();
                            return ret;
                        } else {
                            Log.d("CustomBg", "    copy the bg resources to internal path failure.");
                            return false;
                        }
                    }
                }
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                Log.d("CustomBg", "    update saved done.");
                LocalChangedReceiver.restartWatchFace(mContext);
            } else {
                Log.d("CustomBg", "    update saved failure.");
            }
        }
    }

    /**
     * Writes bm as a PNG at rootPath/fileName, creating folders and replacing any existing file;
     * exceptions are printed and swallowed, and the quality value 100 has no effect on lossless
     * PNG output.
     */
    public void saveBitmap(Bitmap bm, String rootPath, String fileName) {
        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }

        File myCaptureFile = new File(rootPath, fileName);
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
