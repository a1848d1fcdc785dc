/*
 * Reacts to three broadcasts. A locale change or the watch-face config-changed action restarts the
 * active live wallpaper. A file-arrived action for a path inside one of the two temporary
 * custom-background directories starts CustomBgTask. That task clips the image to a circle and
 * makes a second dithered copy, then writes both as PNGs to public folders and deletes the source.
 * It then copies both into the app's files directory and stores "@customBg/<name>.png" as the
 * current face's "Background" setting. Only when that setting commits does onPostExecute restart
 * the face, so the change shows.
 */
package com.normezo.watch.watchface.receiver;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
     * Second accepted temporary directory, built from the external storage root; onReceive accepts
     * a path under either this or the literal "/sdcard/..." form of the same folder.
     */
    private static final String PATH_CUSTOM_BG_TMP2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.watchface/tmp/customBg/";

    /**
     * Wakes the screen, then sets the wallpaper component to null and back to the same component
     * so the running face is restarted; does nothing when getWallpaperInfo returns null, meaning
     * no live wallpaper is set.
     */
    private static void restartWatchFace(Context context) {
        ((PowerManager) context.getSystemService("power")).wakeUp(SystemClock.uptimeMillis());
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        if (wallpaperInfo != null) {
            ComponentName componentName = wallpaperInfo.getComponent();
            try {
                // The order matters: clear first, then re-apply the saved component; a
                // RemoteException from either call is only logged.
                wallpaperManager.getIWallpaperManager().setWallpaperComponent(null);
                Log.d("LocalChangedReceiver", " Reset current watchface " + componentName);
                wallpaperManager.getIWallpaperManager().setWallpaperComponent(componentName);
            } catch (RemoteException e) {
                Log.e("LocalChangedReceiver", "Restart watchface failure. " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.LOCALE_CHANGED")) {
            Log.d("LocalChangedReceiver", "LOCALE_CHANGED");
            restartWatchFace(context);
        } else if ("com.normezo.intent.action.FILE_ARRIVED".equals(intent.getAction())) {
            String path = intent.getStringExtra("com.normezo.intent.extra.FILE_ARRIVED_PATH");
            // A missing extra is ignored, and so is any path that does not resolve inside one of
            // the two temporary directories.
            if (path != null && (isInsideDir(path, "/sdcard/.watchface/tmp/customBg/") || isInsideDir(path, PATH_CUSTOM_BG_TMP2))) {
                Log.d("CustomBg", "Receive custom bg: " + path);
                ((PowerManager) context.getSystemService("power")).newWakeLock(6, "CustomBg").acquire(2000);
                // Each arriving file gets its own task, so decoding and file I/O run off the main
                // thread.
                new CustomBgTask(context).execute(new String[]{path});
            }
        } else if ("com.normezo.intent.action.WATCHFACE_CONFIG_CHANGED".equals(intent.getAction())) {
            Log.d("WatchFaceConfig", "Config changed.");
            restartWatchFace(context);
        }
    }

    /**
     * Both paths are made canonical, so ".." segments and links are resolved. The directory gets a
     * trailing separator, so "/x/customBg2/a.png" does not match "/x/customBg" and the directory
     * itself does not count. An IOException counts as outside.
     */
    private static boolean isInsideDir(String path, String dir) {
        try {
            String base = new File(dir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates the directory if missing and replaces any existing file. PNG ignores the quality
     * value 100. Write errors are printed and swallowed, so callers cannot tell whether the file
     * was saved.
     */
    public void saveBitmap(Bitmap b, String strDirName, String strFileName) {
        File f = new File(strDirName);
        if (!f.exists()) {
            f.mkdirs();
        }
        File file = new File(strDirName, strFileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Inner rather than static so it can call the receiver's saveBitmap; the Boolean result
     * decides in onPostExecute whether the face is restarted.
     */
    private class CustomBgTask extends AsyncTask<String, Void, Boolean> {
        private Context mContext;

        private CustomBgTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String targetPath;
            // Null or empty params, or a null first path, end the task with false and no restart.
            if (params == null || params.length <= 0 || (targetPath = params[0]) == null) {
                return false;
            }
            Bitmap newBitmap = BitmapFactory.decodeFile(targetPath);
            // An undecodable file returns early, before the source is deleted, so it stays in the
            // temporary folder.
            if (newBitmap == null) {
                return false;
            }
            int w = newBitmap.getWidth();
            int h = newBitmap.getHeight();
            Log.d("CustomBg", "  CustomBgTask size: [" + w + " x " + h + "]. " + newBitmap.getConfig());
            // Blank ARGB_8888 canvas the size of the source, so pixels outside the clip stay fully
            // transparent.
            Bitmap oriBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(oriBitmap);
            Paint paint = new Paint(6);
            Path circlePath = new Path();
            // Circle centred at (160,160) with radius 160 spans 0..320 on both axes; for a larger
            // source everything beyond 320 and the corners are left transparent.
            circlePath.addCircle(160.0f, 160.0f, 160.0f, Path.Direction.CCW);
            canvas.clipPath(circlePath);
            canvas.drawBitmap(newBitmap, 0.0f, 0.0f, paint);
            // Detaches the canvas from oriBitmap before that bitmap is read, saved and recycled.
            canvas.setBitmap(null);
            Bitmap newSlptBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The dithered copy is made from the clipped bitmap, not the raw decode, so both saved
            // images share the circular shape.
            Util.ditherBitmap(oriBitmap, newSlptBitmap, 0.7f);
            Log.d("CustomBg", "  Generate slpt bg success. Saving bg...");
            File f = new File(targetPath);
            String name = f.getName();
            // Strips the last extension: "photo.jpg" becomes "photo.png" and "a.b.jpg" becomes
            // "a.b.png", while ".bg" (dot at 0) keeps its name and becomes ".bg.png".
            int p = name.lastIndexOf(".");
            if (p > 0) {
                name = name.substring(0, p);
            }
            String name2 = name + ".png";
            LocalChangedReceiver.this.saveBitmap(oriBitmap, "/sdcard/.watchface/customBg/", name2);
            LocalChangedReceiver.this.saveBitmap(newSlptBitmap, "/sdcard/.watchface/customSlptBg/", name2);
            // The source is deleted even if a save failed, since saveBitmap reports nothing.
            f.delete();
            newBitmap.recycle();
            oriBitmap.recycle();
            newSlptBitmap.recycle();
            // Asks the media scanner to index each saved file.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(new File("/sdcard/.watchface/customBg/" + name2)));
            this.mContext.sendBroadcast(intent);
            Intent intent2 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent2.setData(Uri.fromFile(new File("/sdcard/.watchface/customSlptBg/" + name2)));
            this.mContext.sendBroadcast(intent2);
            Log.d("CustomBg", "  Save bg " + name2 + " done.");
            // With no live wallpaper, or a face matching neither branch below, the task falls
            // through to false.
            WallpaperInfo wpi = WallpaperManager.getInstance(this.mContext).getWallpaperInfo();
            if (wpi != null) {
                String info = this.mContext.getFilesDir().getAbsolutePath();
                ComponentName component = wpi.getComponent();
                if (component == null) {
                    return false;
                }
                // For this face class, support is read from the first .wfz file in the current
                // folder, and its settings flag must be true.
                if ("com.normezo.watch.watchface.ExternalWatchFace".equals(component.getClassName())) {
                    File f2 = new File("/sdcard/.watchface/current/");
                    if (f2.isDirectory()) {
                        File[] watchfaces = f2.listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                if (filename == null || !filename.endsWith(".wfz")) {
                                    return false;
                                }
                                return true;
                            }
                        });
                        if (watchfaces != null && watchfaces.length > 0) {
                            // Only watchfaces[0] is used; listFiles does not define an order when
                            // several .wfz files exist.
                            WatchFaceExternalLoader loader = WatchFaceExternalLoader.getWatchFaceExternalLoader(watchfaces[0], this.mContext.getResources().getConfiguration().locale);
                            if (loader != null) {
                                WatchFaceZipInfo wfzInfo = loader.parseWatchFaceZipInfo();
                                if (wfzInfo == null || !wfzInfo.settings) {
                                    return false;
                                }
                                Log.d("CustomBg", "  Current WatchFace support custom background.");
                                // Both copies must succeed before any setting is written.
                                boolean result = Util.copyFile("/sdcard/.watchface/customBg/" + name2, info + "/watchface/customBg/" + name2);
                                boolean result2 = Util.copyFile("/sdcard/.watchface/customSlptBg/" + name2, info + "/watchface/customSlptBg/" + name2);
                                int copied;
                                if (!result || !result2) {
                                    copied = 0;
                                } else {
                                    copied = 1;
                                }
                                if (copied == 0) {
                                    Log.d("CustomBg", "    copy the bg resources to internal path failure.");
                                    return false;
                                }
                                Log.d("CustomBg", "    copy the bg resources to internal path done.");
                                String wfCh = watchfaces[0].getPath();
                                Log.d("CustomBg", "    update current watchface saved config: " + wfCh);
                                // The setting is saved under the .wfz file path, so it belongs to
                                // that package alone.
                                WatchFaceSave sharedPreferences2 = WatchFaceSave.getWatchFaceSave(wfCh);
                                sharedPreferences2.putString("Background", "@customBg/" + name2);
                                return Boolean.valueOf(sharedPreferences2.commit());
                            }
                        }
                    }
                } else if (wpi.getSettingsActivity() != null) {
                    Log.d("CustomBg", "  Current WatchFace support custom background.");
                    boolean result3 = Util.copyFile("/sdcard/.watchface/customBg/" + name2, info + "/watchface/customBg/" + name2);
                    boolean result4 = Util.copyFile("/sdcard/.watchface/customSlptBg/" + name2, info + "/watchface/customSlptBg/" + name2);
                    int copied;
                    if (result3 && result4) {
                        copied = 1;
                    } else {
                        copied = 0;
                    }
                    if (copied == 0) {
                        Log.d("CustomBg", "    copy the bg resources to internal path failure.");
                        return false;
                    }
                    Log.d("CustomBg", "    copy the bg resources to internal path done.");
                    // commit returns false if the write fails, which skips the restart.
                    return Boolean.valueOf(this.mContext.getSharedPreferences(component.getClassName(), 0).edit().putString("Background", "@customBg/" + name2).commit());
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Restarts only on true, so a rejected or failed update leaves the running face
            // untouched.
            if (result.booleanValue()) {
                Log.d("CustomBg", "    update saved done.");
                LocalChangedReceiver.restartWatchFace(this.mContext);
                return;
            }
            Log.d("CustomBg", "    update saved failure.");
        }
    }
}
