package com.normezo.watch.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: each line goes to logcat and, once a file is set, to that file, as the level says.
 */
public class Log {

    public enum LogLevel {
        /** logcat and the file */
        FULL,
        /** the file only */
        FILE_ONLY
    }

    public static class Settings {
        private LogLevel mLevel = LogLevel.FULL;
        private File mLogFile;

        public Settings setLogLevel(LogLevel level) {
            mLevel = level;
            return this;
        }

        public Settings setLogFile(File file) {
            mLogFile = file;
            return this;
        }
    }

    /** Writes to the log file whatever the level. */
    public static class FileLog {
        /**
         * Goes to the file even at FILE_ONLY or FULL alike; nothing happens while no file is set.
         */
        public void d(String tag, String msg) {
            toFile('D', tag, msg, null);
        }
    }

    /**
     * One settings object serves the whole process and its setters change it in place. A file set
     * once applies to every later line.
     */
    private static final Settings sSettings = new Settings();
    private static final FileLog sFileLog = new FileLog();

    public static Settings settings() {
        return sSettings;
    }

    public static FileLog f() {
        return sFileLog;
    }

    public static void v(String tag, String msg) {
        log(android.util.Log.VERBOSE, 'V', tag, msg, null);
    }

    public static void d(String tag, String msg) {
        log(android.util.Log.DEBUG, 'D', tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        log(android.util.Log.DEBUG, 'D', tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        log(android.util.Log.INFO, 'I', tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        log(android.util.Log.INFO, 'I', tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        log(android.util.Log.WARN, 'W', tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(android.util.Log.WARN, 'W', tag, msg, tr);
    }

    /** The message is a format for the arguments, when there are any. */
    public static void w(String tag, String msg, Throwable tr, Object... args) {
        log(android.util.Log.WARN, 'W', tag, format(msg, args), tr);
    }

    public static void e(String tag, String msg) {
        log(android.util.Log.ERROR, 'E', tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(android.util.Log.ERROR, 'E', tag, msg, tr);
    }

    /** The message is a format for the arguments, when there are any. */
    public static void e(String tag, String msg, Throwable tr, Object... args) {
        log(android.util.Log.ERROR, 'E', tag, format(msg, args), tr);
    }

    private static String format(String msg, Object... args) {
        // Without arguments the message is used as is, so a literal '%' in it cannot throw.
        // Example: ("%d items", 3) gives "3 items".
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void json(String tag, String msg, String json) {
        // The message and the JSON are joined with no separator and logged at debug.
        d(tag, msg + json);
    }

    private static void log(int priority, char level, String tag, String msg, Throwable tr) {
        // Logcat gets the line only at FULL. The file gets it at every level, as long as a file is
        // set.
        if (sSettings.mLevel == LogLevel.FULL) {
            android.util.Log.println(priority, tag,
                    tr == null ? msg : msg + '\n' + android.util.Log.getStackTraceString(tr));
        }
        toFile(level, tag, msg, tr);
    }

    /**
     * Synchronized so lines and stack traces from different threads do not interleave. Each call
     * opens the file in append mode and closes it again, so no handle stays open between lines.
     */
    private static synchronized void toFile(char level, String tag, String msg, Throwable tr) {
        File file = sSettings.mLogFile;
        if (file == null) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            // Each line has month-day and time to the millisecond, then level/tag and the message.
            // Locale.US keeps the digits ASCII whatever the device locale.
            out.println(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                    + ' ' + level + '/' + tag + ": " + msg);
            if (tr != null) {
                tr.printStackTrace(out);
            }
        } catch (IOException e) {
            // Reported straight to logcat, not through log(), so a broken file cannot cause
            // another file write.
            android.util.Log.w("Log", "Log file " + file + ": " + e);
        }
    }
}
