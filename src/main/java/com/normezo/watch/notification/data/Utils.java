/*
 * Static helpers for notification data. They move bitmaps through a Parcel as PNG bytes, copy
 * parcelable arrays into typed arrays, load app icons and package drawables as bitmaps, and turn
 * CharSequence values into Strings. The icon loaders return a BitmapExtender whose canRecycle is
 * false when the bitmap belongs to the loaded BitmapDrawable and true when it was drawn into a new
 * bitmap.
 */
package com.normezo.watch.notification.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class Utils {

    private Utils() {
    }

    public static byte[] bmpToBytes(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] ret = baos.toByteArray();
        return ret;
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables use RGB_565 at 2 bytes per pixel; any other opacity needs ARGB_8888 to
        // keep alpha.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // A drawable without an intrinsic size reports -1, and createBitmap then throws. Both
        // callers catch this and end with a null bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap readBmp(Parcel in) {
        Bitmap bmp = null;
        byte[] icon = in.createByteArray();
        // A null or empty array, which writeBmp writes for a null bitmap, yields null. Bytes that
        // cannot be decoded also give null.
        if (icon != null && icon.length > 0) {
            bmp = BitmapFactory.decodeByteArray(icon, 0, icon.length);
        }
        return bmp;
    }

    public static <T extends Parcelable> T[] readParcelableArray(Parcel in, Class<? extends T[]> clazz) {
        Parcelable[] parcelables = in.readParcelableArray(clazz.getClassLoader());
        // in.readParcelableArray returns a Parcelable[] that cannot be cast to T[], so the
        // elements are copied into a new array of the requested array class.
        return parcelables == null ? null : (T[]) Arrays.copyOf(parcelables, parcelables.length, clazz);
    }

    public static BitmapExtender retrieveAppIcon(@NonNull Context context, @NonNull String pkg) {
        // Returns null only for a null argument. Every failure below still returns an extender,
        // with a null bitmap.
        if (context == null || pkg == null) {
            return null;
        }
        BitmapExtender extender = new BitmapExtender();
        Bitmap bitmap = null;
        PackageManager packageManager = context.getPackageManager();

        try {
            Drawable drawable = packageManager.getApplicationIcon(pkg);

            // Drawables other than BitmapDrawable and VectorDrawable are skipped and leave the
            // bitmap null.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
                extender.canRecycle = false;
            } else if (drawable instanceof VectorDrawable) {
                bitmap = drawableToBitmap(drawable);
                extender.canRecycle = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            // May throw many other kinds of exceptions
            e.printStackTrace();
        }

        // Only the width is checked. A 200x100 icon becomes 96x96, while a 96x300 icon is left
        // unchanged. Scaling uses no filtering.
        if (bitmap != null && bitmap.getWidth() > 96) {
            bitmap = Bitmap.createScaledBitmap(bitmap, 96, 96, false);
        }

        extender.bitmap = bitmap;
        return extender;
    }

    public static BitmapExtender retrieveBitmap(@NonNull Context context, @NonNull String pkg, int resId) {
        if (context == null || pkg == null) {
            return null;
        }
        BitmapExtender extender = new BitmapExtender();
        Context pkgContext = null;
        try {
            pkgContext = context.createPackageContext(pkg, 0);
            if (pkgContext == null) {
                return extender;
            }
            Drawable drawable = pkgContext.getResources().getDrawable(resId);

            if (drawable instanceof BitmapDrawable) {
                extender.bitmap = ((BitmapDrawable) drawable).getBitmap();
                extender.canRecycle = false;
            } else if (drawable instanceof VectorDrawable) {
                extender.bitmap = drawableToBitmap(drawable);
                extender.canRecycle = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            // May throw many other kinds of exceptions
            e.printStackTrace();
        }
        return extender;
    }

    public static String toString(CharSequence cs) {
        return cs == null ? null : cs.toString();
    }

    public static String[] toStringArray(CharSequence[] csa) {
        if (csa == null || csa.length == 0) {
            return null;
        }
        // A String[] is returned as is, not copied, so the caller shares that array with the
        // source.
        if (csa instanceof String[]) {
            return (String[]) csa;
        }
        String[] strings = new String[csa.length];
        for (int i = 0; i < csa.length; i++) {
            strings[i] = csa[i].toString();
        }
        return strings;
    }

    public static void writeBmp(Parcel dest, Bitmap bmp) {
        // A null bitmap is written as a null array, which readBmp reads back as null.
        byte[] icon = bmp == null ? null : Utils.bmpToBytes(bmp);
        dest.writeByteArray(icon);
    }

    public static class BitmapExtender {
        /**
         * Defaults to true; both loaders set it to false when the bitmap comes straight from a
         * BitmapDrawable.
         */
        public boolean canRecycle = true;
        public Bitmap bitmap;
    }
}
