package clc.utils.debug.slog;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A log that outlives the process: {@link #with} writes a line to logcat and, once a folder is set,
 * to a day's file in it. {@link #with2} writes to logcat only. setMute silences logcat.
 */
public class SolidLogger {

    /** Handed in by the host app that drives the logger. */
    public interface SolidLoggerCallback {
    }

    private static final SolidLogger sInstance = new SolidLogger();

    /**
     * volatile so a change made on one thread is seen by loggers on other threads.
     */
    private static volatile boolean sMute;
    private static volatile String sFileDir;
    private static SolidLoggerCallback sCallback;

    public static SolidLogger getInstance() {
        return sInstance;
    }

    public static void withContext(Context context) {
        // Only fills in a folder when none is set, so an earlier setFileDir wins. The folder is
        // the files dir plus "/solidlog".
        if (sFileDir == null && context != null && context.getFilesDir() != null) {
            sFileDir = context.getFilesDir().getPath() + "/solidlog";
        }
    }

    public static void setMute(boolean mute) {
        sMute = mute;
    }

    public static void setFileDir(String dir) {
        sFileDir = dir;
    }

    public static void setSolidLoggerCallback(SolidLoggerCallback callback) {
        sCallback = callback;
    }

    public void with(String tag, String msg) {
        with(tag, msg, null);
    }

    public void with(String tag, String msg, Throwable tr) {
        // With a throwable, its stack trace is appended to the logcat line.
        with2(tag, tr == null ? msg : msg + '\n' + android.util.Log.getStackTraceString(tr));
        String dir = sFileDir;
        if (dir == null) {
            return;
        }
        Date now = new Date();
        // Named by yyyyMMdd, so each day's lines go to a file of their own.
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        // One writer at a time, so lines from different threads do not interleave in a file.
        synchronized (this) {
            // The result is not checked. A folder that cannot be made shows up as an IOException
            // at the open below.
            file.getParentFile().mkdirs();
            // Opened in append mode and closed after every line.
            try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
                out.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + ' ' + tag + ": " + msg);
                if (tr != null) {
                    tr.printStackTrace(out);
                }
            } catch (IOException e) {
                // A write failure goes to logcat only, even when muted.
                android.util.Log.w("SolidLogger", "Log file " + file + ": " + e);
            }
        }
    }

    public void with2(String tag, String msg) {
        if (!sMute) {
            android.util.Log.d(tag, msg);
        }
    }
}
