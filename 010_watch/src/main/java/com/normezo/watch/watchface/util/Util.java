/*
 * Static helpers shared by the watch face code. They cover the application's show/hide flag, date
 * and number formatting, loading assets as Slpt views or Bitmaps, and reading and writing system
 * properties and Settings values. They also include unit conversion, a wake lock, a status bar
 * position broadcast, and error-diffusion dithering onto an eight-colour palette. The only shared
 * state is the static lock, used by SlptOtherScreenManager, and the public counter and flags. The
 * dithering path runs ditherBitmap → createDitherBitmap, which uses findClosestPaletteColor and
 * the ColorMath helpers on per-pixel int[3] RGB arrays.
 */
package com.normezo.watch.watchface.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.Log;

import com.normezo.watch.watchface.WatchfaceApplication;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptNumView;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;

public class Util {
    /**
     * Shared by SlptOtherScreenManager to serialize service binding and clock enabling.
     */
    public static final Object mLock = new Object();

    /**
     * Evaluated once, when the class loads; changing the log level later does not update it.
     */
    public static final boolean DEBUG = Log.isLoggable("watchface",
            Log.VERBOSE);

    public static int sHasWatchFaceStarted = 0;

    /**
     * These three read or set a flag on the application object; the application context must be a
     * WatchfaceApplication, or the cast throws ClassCastException.
     */
    public static boolean checkWatchFace(Context context) {
        return ((WatchfaceApplication) context.getApplicationContext())
                .getNeedWatchFace();
    }

    static public void showWatchFace(Context context) {
        ((WatchfaceApplication) context.getApplicationContext())
                .setNeedWatchFace(true);
    }

    static public void hideWatchFace(Context context) {
        ((WatchfaceApplication) context.getApplicationContext())
                .setNeedWatchFace(false);
    }

    /**
     * Left-pads to two characters: 7 gives "07" and 12 gives "12". Values that already have two or
     * more characters, such as -5 or 123, are returned as is.
     */
    public static final String formatTime(int time) {
        String temp = Integer.toString(time);
        return temp.length() < 2 ? ("0" + temp) : temp;
    }

    private static final Locale LOCALE_DEFAULT = Locale.US;

    /**
     * Scans the pattern in runs of one repeated letter. A run of 'y' becomes the full year, and
     * any run of 'M' or 'd' becomes a two-digit month or day. Every other run is copied unchanged,
     * so the length of a run never changes the output form.
     */
    public static final CharSequence formatDate(CharSequence format, int year,
            int month, int date) {
        CharSequence result = format;

        if (result instanceof String) {
            result = result.toString();
        }

        SpannableStringBuilder s = new SpannableStringBuilder(result);
        int N = s.length();
        for (int i = 0; i < N;) {
            int count = 1;
            String text = null;

            final char c = s.charAt(i);

            // Search for run of same letter.
            while (((i + count) < N) && (s.charAt(i + count) == c)) {
                ++count;
            }

            switch (c) {
            case 'y': {
                text = Integer.toString(year);
                break;
            }
            case 'M': {
                text = formatTime(month);
                break;
            }
            case 'd': {
                text = formatTime(date);
                break;
            }
            }

            if (text != null) {
                // After the replacement, i gains textLen - count, and then count below, so
                // scanning resumes right after the inserted text. For example, "yyyy" replaced by
                // a 3-character year moves i forward by 3, not 4. N is refreshed because the
                // builder's length changed.
                s.replace(i, i + count, text);
                int textLen = text.length();
                i += textLen;
                i -= count;
                N = s.length();
            }

            i += count;
        }

        // A Spanned input gets a SpannedString back; any other input gets a plain String.
        if (result instanceof Spanned)
            result = new SpannedString(s);
        else
            result = s.toString();
        return result;
    }

    /**
     * Copies in 5 KB chunks after deleting any existing file at the target. Any exception is
     * printed and reported as false; true means every byte was written and flushed.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            FileInputStream fis = new FileInputStream(oldfile);
            BufferedInputStream bufis = new BufferedInputStream(fis);
            File dirs = new File(newPath);
            dirs.mkdirs();
            File file = new File(newPath);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bufos = new BufferedOutputStream(fos);
            byte[] buffer = new byte[5 * 1024];
            while ((byteread = bufis.read(buffer)) != -1) {
                bufos.write(buffer, 0, byteread);
            }
            bufos.flush();
            bufis.close();
            bufos.close();
            fos.close();
            fis.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Wraps one asset's raw bytes in a picture view; the name is an asset path, not a file system
     * path.
     */
    public static SlptViewComponent getCharView(Context context, String name) {
        byte[] data = SimpleFile.readFileFromAssets(context, name);
        SlptPictureView view = new SlptPictureView();
        view.setImagePicture(data);
        return view;
    }

    /**
     * Maps 0 to 6 to one fixed character each; any other number returns a space.
     */
    public static char getWeekNumberZh(int number) {
        char ret = ' ';
        switch (number) {
        case 0:
            ret = (char) 26085;
            break;
        case 1:
            ret = (char) 19968;
            break;
        case 2:
            ret = (char) 20108;
            break;
        case 3:
            ret = (char) 19977;
            break;
        case 4:
            ret = (char) 22235;
            break;
        case 5:
            ret = (char) 20116;
            break;
        case 6:
            ret = (char) 20845;
            break;
        default:
            break;
        }
        return ret;
    }

    /**
     * path is parsed as an integer, so non-numeric text throws NumberFormatException; values
     * outside 0 to 9 become 0.
     */
    public static SlptNumView getDefaultNumView(Context context, String path) {
        SlptNumView view = new SlptNumView();

        int number = Integer.parseInt(path);

        if (number >= 0 && number <= 9)
            view.num = (short) number;
        else
            view.num = 0;
        return view;
    }

    /**
     * Produces one entry per UTF-16 code unit: 'u' plus lowercase hex, with "00" inserted when the
     * hex has at most two digits, so 'A' (0x41) gives "u0041". A surrogate pair yields two
     * entries.
     */
    public static ArrayList chinaToUnicode(String s) {

        StringBuffer buffer = new StringBuffer();
        ArrayList list = new ArrayList();

        for (int i = 0; i < s.length(); i++) {
            buffer.setLength(0);
            String unicodeHex = Integer.toHexString((int) s.charAt(i));
            if (unicodeHex.length() <= 2) {
                buffer.append("u00" + unicodeHex);
            } else {
                buffer.append("u" + unicodeHex);
            }

            list.add(buffer.toString());

        }

        return list;

    }

    /**
     * Each character maps to an asset named prefix + entry + ".png"; for example, prefix "font/"
     * and 'A' load "font/u0041.png". Each picture gets spacetToRight as right padding.
     */
    public static SlptViewComponent getUnicodeStringView(Context context,
            String uncodePath, String str, short spacetToRight) {
        SlptLinearLayout layout = new SlptLinearLayout();
        ArrayList chinacode = chinaToUnicode(str);
        for (int i = 0; i < chinacode.size(); i++) {
            String hex = uncodePath + chinacode.get(i).toString() + ".png";
            byte data[] = SimpleFile.readFileFromAssets(context, hex);
            SlptPictureView view = new SlptPictureView();
            view.setImagePicture(data);
            view.padding.right = spacetToRight;
            layout.add(view);
        }
        return layout;
    }

    public static void ditherBitmap(Bitmap origin, Bitmap output, float amount) {
        createDitherBitmap(origin, output, amount);
    }

    /**
     * Returns null when the asset cannot be opened or cannot be decoded; an open failure is
     * printed.
     */
    public static BitmapDrawable decodeBitmapDrawableFromAssets(
            Resources resources, String path) {
        AssetManager am = resources.getAssets();
        Bitmap bitmap = null;
        BitmapDrawable bmapDrawable = null;

        try {
            InputStream is = am.open(path);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            if (bitmap != null) {
                bmapDrawable = new BitmapDrawable(resources, bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bmapDrawable;
    }

    /**
     * Returns null on an open or decode failure.
     */
    public static Bitmap decodeImage(Resources resources, String path) {
        AssetManager am = resources.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = am.open(path);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Draws the drawable at its intrinsic size. Non-opaque drawables get ARGB_8888 to keep alpha;
     * opaque ones use the smaller RGB_565.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap
                .createBitmap(
                        width,
                        height,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The property text must be a whole number, or parseInt throws NumberFormatException; it is
     * "0" when the property is unset.
     */
    public static int getSportfaceValue() {
        return Integer.parseInt(SystemProperties.get("sys.watchface.sport", "0"));
    }

    public static String getSportItemOrder() {
        return SystemProperties.get("sys.watchface.sport.order", "");
    }
    
    /**
     * Writes and clears the same property that getSportItemOrder reads.
     */
    public static void setSportItemOrder(String requestSportItem) {
        SystemProperties.set("sys.watchface.sport.order", requestSportItem);
    }

    public static void cleanSportItemOrder() {
        SystemProperties.set("sys.watchface.sport.order", "");
    }

    /**
     * True only when every byte of the ARGB value is 0 or 255, since x % 255 == 0 holds for just
     * those two byte values. For example, 0xFF00FF00 passes and 0xFF808080 fails.
     */
    public static final boolean isSlptSupportColor(int paramInt) {
        return (((paramInt >> 24) & 0xFF) % 255 == 0)
                && (((paramInt >> 16) & 0xFF) % 255 == 0)
                && (((paramInt >> 8) & 0xFF) % 255 == 0)
                && ((paramInt & 0xFF) % 255 == 0);
    }

    /**
     * True only when the global setting exists and equals 1; a missing setting is printed and
     * gives false.
     */
    public final static Boolean needSlptRefreshSecond(Context context) {
        int second = 0;
        boolean bRet = false;
        try {
            second = Settings.Global.getInt(context.getContentResolver(),
                    "slpt_refresh_in_sec");
        } catch (Settings.SettingNotFoundException localSettingNotFoundException) {
            localSettingNotFoundException.printStackTrace();
            return bRet;
        }
        if (second == 1)
            bRet = true;
        return bRet;

    }

    /**
     * Returns 0 when the setting is absent, and callers such as getDistance treat 0 as kilometres.
     */
    public final static int getMeasurement(Context context) {
        int v = 0;
        try {
            v = Settings.Secure.getInt(context.getContentResolver(),
                    "measurement");
        } catch (Settings.SettingNotFoundException localSettingNotFoundException) {
        }
        return v;
    }

    public static final double convertKmToMi(double km) {
        final double coeff = 0.6213712;
        return coeff * km;
    }

    /**
     * Any non-zero measure converts kilometres to miles with the same factor as convertKmToMi; 10
     * becomes about 6.21.
     */
    public static final float getDistance(int measure, float distance) {
        return (measure != 0) ? (distance * 0.6213712F) : distance;
    }

    /**
     * Negative, NaN and infinite inputs give "--". Below 100 the value is cut, not rounded, to two
     * decimals (12.349 gives "12.34"). Below 1000 it keeps one decimal (123.45 gives "123.4").
     * From 1000 up the fraction is dropped (1234.9 gives "1234").
     */
    public static String getFormatDistance(double distance) {
        String distanceStr = "";

        if (distance < 0) {
            distanceStr = "--";
        } else if (Double.isNaN(distance) || Double.isInfinite(distance)) {
            distanceStr = "--";
        } else {
            // Building the BigDecimal from String.valueOf uses the double's shortest decimal form,
            // so 0.1 stays 0.1 instead of its exact binary expansion.
            BigDecimal decimal = new BigDecimal(String.valueOf(distance));

            if (distance < 100) {
                decimal = decimal.setScale(2,
                        BigDecimal.ROUND_FLOOR);
                distanceStr = decimal.toString();
            } else if (distance < 1000) {
                decimal = decimal.setScale(1, RoundingMode.FLOOR);
                distanceStr = decimal.toString();
            } else {
                distanceStr = "" + (int) distance;
            }
        }

        return distanceStr;
    }

    public static boolean needEnAssets() {
        Locale locale = Locale.getDefault();
        // The language comes from a system property defaulting to "en", while the country comes
        // from the JVM default Locale.
        String country = SystemProperties.get("ro.build.oversea", "0");
        String language = SystemProperties.get("user.language", "en");
        String curCountry = locale.getCountry();
        // Oversea builds use English assets unless the language is Chinese
        // and the locale country is China.
        if (country.equals("1")) {
            if (!(language.equals("zh") && curCountry.equals("CN"))) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The lock has a timeout, so it releases itself after timeInSeconds; the local reference is
     * not kept for an early release.
     */
    public static void acquireWakeLock(Context context, int timeInSeconds,
            String tag) {
        PowerManager powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, tag);
        mWakeLock.acquire(timeInSeconds * 1000);
    }

    /**
     * Eight colours whose RGB channels are each 0 or 255, matching what isSlptSupportColor accepts
     * apart from alpha.
     */
    private static int[][] palette = { { 0, 0, 0 }, { 0, 0, 255 },
            { 0, 255, 0 }, { 0, 255, 255 }, { 255, 0, 0 }, { 255, 0, 255 },
            { 255, 255, 0 }, { 255, 255, 255 } };

    /**
     * Uses the sum of absolute channel differences. Because the test is strict, a tie keeps the
     * earlier palette entry, and black wins when nothing is strictly closer.
     */
    private static void findClosestPaletteColor(int[] c, int[] out) {
        int[] closestColor = palette[0];
        for (int[] color : palette) {
            if (ColorMath.diff(color, c) < ColorMath.diff(closestColor, c))
                closestColor = color;
        }
        System.arraycopy(closestColor, 0, out, 0, 3);
    }

    /**
     * Accepts a threshold in (0, 1] and does nothing if either bitmap is null. The output must be
     * at least as large as the origin, since every origin pixel is written back.
     */
    private static void createDitherBitmap(Bitmap origin, Bitmap output,
            float threshold) {
        if (threshold <= 0 || threshold > 1)
            throw new IllegalArgumentException("input must be in (0, 1)");

        if (origin == null || output == null)
            return;

        final int width = origin.getWidth();
        final int height = origin.getHeight();

        // The four diffusion weights 7/16, 3/16, 5/16 and 1/16 are scaled by threshold. With
        // threshold 0.5 they sum to 0.5, so half of each pixel's error is passed on.
        final float f1 = (float) ((7.0f * threshold) / 16.0f);
        final float f2 = (float) ((3.0f * threshold) / 16.0f);
        final float f3 = (float) ((5.0f * threshold) / 16.0f);
        final float f4 = (float) ((1.0f * threshold) / 16.0f);

        int[] pixs = new int[width * height];
        int[][] colors = new int[width * height][3];

        origin.getPixels(pixs, 0, width, 0, 0, width, height);

        // Alpha is discarded here; every output pixel is written fully opaque by toRGB.
        for (int i = 0; i < pixs.length; i++) {
            int[] c = new int[3];
            ColorMath.initC(pixs[i], c);
            colors[i] = c;
        }

        int[] nearest = new int[3];
        for (int i = 0; i < colors.length; i++) {
            int[] c = colors[i];

            // pixs[i] has to be set from the palette colour before nearest is overwritten with the
            // error on the next line. Pixels are visited in row order, so error only flows to
            // pixels not yet processed.
            findClosestPaletteColor(c, nearest);
            pixs[i] = ColorMath.toRGB(nearest);

            // error
            ColorMath.sub(c, nearest, nearest);

            int tp = 0;
            int x = i % width;
            int y = i / width;

            // do error diffusion 7/16 3/16 5/16 1/16
            // right -> {7/16}
            if (x + 1 < width) {
                // c, the current pixel's array, is reused as scratch for each weighted error; that
                // is only possible because pixel i is already final. Accumulated values may leave
                // 0 to 255, and only toRGB clamps them.
                ColorMath.mul(nearest, f1, c);
                ColorMath.add(colors[i + 1], c);
            }

            // below left -> {3/16}
            if (x - 1 >= 0 && y + 1 < height) {
                ColorMath.mul(nearest, f2, c);
                tp = i + width - 1;
                ColorMath.add(colors[tp], c);
            }

            // below -> {5/16}
            if (y + 1 < height) {
                ColorMath.mul(nearest, f3, c);
                tp = i + width;
                ColorMath.add(colors[tp], c);
            }

            // below right -> {1/16}
            if (x + 1 < width && y + 1 < height) {
                ColorMath.mul(nearest, f4, c);
                tp = i + width + 1;
                ColorMath.add(colors[tp], c);
            }
        }

        output.setPixels(pixs, 0, width, 0, 0, width, height);
    }

    /**
     * Works on int[3] RGB arrays; channel values may go negative or past 255 during diffusion.
     */
    private static class ColorMath {
        public static void add(int[] color, int[] add) {
            color[0] = color[0] + add[0];
            color[1] = color[1] + add[1];
            color[2] = color[2] + add[2];
        }

        public static void sub(int[] color, int[] sub, int[] out) {
            out[0] = color[0] - sub[0];
            out[1] = color[1] - sub[1];
            out[2] = color[2] - sub[2];
        }

        /**
         * out = c * mul;
         */
        public static void mul(int[] c, double mul, int[] out) {
            // Casting to int truncates toward zero, so an error of -7 times 0.4375 gives -3, not
            // -4.
            out[0] = (int) (c[0] * mul);
            out[1] = (int) (c[1] * mul);
            out[2] = (int) (c[2] * mul);
        }

        /**
         * Splits packed RGB into red, green and blue, ignoring alpha.
         */
        public static void initC(int color, int[] data) {
            data[0] = (color >> 16) & 0xFF;
            data[1] = (color >> 8) & 0xFF;
            data[2] = (color) & 0xFF;
        }

        /**
         * Clamps each channel to 0 to 255, so diffused overshoot such as 270 becomes 255, and
         * packs the result with full alpha.
         */
        public static int toRGB(int[] c) {
            int r = clamp(c[0]);
            int g = clamp(c[1]);
            int b = clamp(c[2]);
            return (0xFF << 24) | (r << 16) | (g << 8) | b;
        }

        private static int clamp(int i) {
            return Math.max(0, Math.min(255, i));
        }

        /**
         * Manhattan distance: black and pure red differ by 255.
         */
        public static int diff(int[] a, int[] b) {
            return Math.abs(a[0] - b[0]) + Math.abs(a[1] - b[1])
                    + Math.abs(a[2] - b[2]);
        }
    }

    /**
     * Reads and writes the same "slptName" system setting.
     */
    public static String getCurrentSlpt(Context context) {
        return Settings.System.getString(context.getContentResolver(),
                "slptName");
    }

    public static void setCurrentSlpt(Context context, String name) {
        Settings.System.putString(context.getContentResolver(), "slptName", name);
    }

    /**
     * Passes its value as y with x = -1, so only the Y extra is sent and X is saved as -1.
     */
    public static void notifyStatusBarPositionUpdated(Context context, float x) {
        notifyStatusBarPositionUpdated(context, -1, x);
    }

    /**
     * Extras are attached only for non-negative coordinates. The saved settings still get -1 for a
     * negative one, so a later reader can tell that it was not given.
     */
    public static void notifyStatusBarPositionUpdated(Context context, float x, float y) {
        final String STATUSBAR_POSITION_X =
                "com.normezo.watch.watchface.extra.STATUSBAR_POSITION_X";
        final String STATUSBAR_POSITION_Y =
                "com.normezo.watch.watchface.extra.STATUSBAR_POSITION_Y";

        Log.d("DDDD", "Notify StatusBar Position Updated : " + y);

        Intent i = new Intent("com.normezo.watch.watchface.action.STATUSBAR_POSITION_UPDATED");
        if (x >= 0) {
            i.putExtra(STATUSBAR_POSITION_X, x);
        }
        if (y >= 0) {
            i.putExtra(STATUSBAR_POSITION_Y, y);
        }
        context.sendBroadcast(i);

        // Also save the status bar position here.
        if (x >= 0) {
            Settings.System.putFloat(context.getContentResolver(),
                    STATUSBAR_POSITION_X, x);
        } else {
            Settings.System.putFloat(context.getContentResolver(),
                    STATUSBAR_POSITION_X, -1);
        }
        if (y >= 0) {
            Settings.System.putFloat(context.getContentResolver(),
                    STATUSBAR_POSITION_Y, y);
        } else {
            Settings.System.putFloat(context.getContentResolver(),
                    STATUSBAR_POSITION_Y, -1);
        }
    }

    /**
     * Read once, when the class loads; it compares the same property that needEnAssets checks.
     */
    public static final boolean IS_OVERSEA = TextUtils.equals(
            SystemProperties.get("ro.build.oversea", "0"), "1");

    /**
     * Any property value other than "0" returns true; an unset property reads as "0".
     */
    public static boolean needSwimYardUnit(Context mContext) {
        String strSwimYardUnit = SystemProperties.get("sys.watchface.android.unit", "0");
        if (strSwimYardUnit.equals("0")) {
            return false;
        } else {
            return true;
        }
    }
}
