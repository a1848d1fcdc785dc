/*
 * Static helpers for a watch face: they dither bitmaps down to an eight-colour palette, decode and
 * rescale images from assets, build low-power Slpt views from per-character PNG assets, format
 * dates and distances, and read or write system properties, Settings keys and application-level
 * flags. Dithering runs ditherBitmap → createDitherBitmap, which calls findClosestPaletteColor and
 * the ColorMath triple arithmetic for each pixel. getUnicodeStringView uses chinaToUnicode to
 * build asset file names. formatDate relies on formatTime for two-digit fields. Paired getters and
 * setters share the same property or Settings key, so a value written by one is read back by the
 * other.
 */
package com.normezo.watch.watchface.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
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
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

public class Util {

	public static final Object mLock = new Object();
	/**
	 * Read once at class load, so changing the "watchface" log level later does not change this
	 * flag.
	 */
	public static final boolean DEBUG = Log.isLoggable("watchface", Log.VERBOSE);

	public static int sHasWatchFaceStarted = 0;

	private static final Locale LOCALE_DEFAULT = Locale.US;

	/**
	 * Evaluated once at class load; true only when the property is exactly "1", and "0" is assumed
	 * when it is unset.
	 */
	public static final boolean IS_OVERSEA = TextUtils.equals(SystemProperties.get("ro.build.oversea", "0"), "1");

    private static final String SLPT_ANDROID_UINT = "sys.watchface.android.unit";

    /**
     * Works on int[3] RGB triples (0 red, 1 green, 2 blue). During error diffusion the channels
     * may go below 0 or above 255, and only toRGB clamps them.
     */
    private static class ColorMath {
        public static void add(final int[] target, final int[] value) {
            target[0] += value[0];
            target[1] += value[1];
            target[2] += value[2];
        }

        private static int clamp(final int x) {
            return Math.max(0, Math.min(255, x));
        }

        /**
         * Manhattan distance, e.g. (255,0,0) vs (200,10,0) gives 55 + 10 + 0 = 65.
         */
        public static int diff(final int[] color1, final int[] color2) {
            return Math.abs(color1[0] - color2[0]) + Math.abs(color1[1] - color2[1]) + Math.abs(color1[2] - color2[2]);
        }

        public static void initC(final int color, final int[] result) {
            // Alpha is dropped; only the three colour bytes are kept.
            result[0] = color >> 16 & 255;
            result[1] = color >> 8 & 255;
            result[2] = color & 255;
        }

        public static void mul(final int[] color1, final double x, final int[] result) {
            // The cast truncates toward zero, so -55 × 0.4375 = -24.06 becomes -24.
            result[0] = (int) (color1[0] * x);
            result[1] = (int) (color1[1] * x);
            result[2] = (int) (color1[2] * x);
        }

        public static void sub(final int[] color1, final int[] color2, final int[] result) {
            result[0] = color1[0] - color2[0];
            result[1] = color1[1] - color2[1];
            result[2] = color1[2] - color2[2];
        }

        public static int toRGB(final int[] color) {
            // Alpha is always forced to 0xff and each channel is clamped, e.g. (300,-20,128)
            // becomes 0xFFFF0080.
            return 0xff000000 | clamp(color[0]) << 16 | clamp(color[1]) << 8 | clamp(color[2]);
        }
    }
    
    /**
     * The eight corners of the RGB cube, so every channel is 0 or 255. With toRGB's opaque alpha,
     * dithered pixels therefore satisfy isSlptSupportColor.
     */
    private static int[][] palette = {
    	{ 0x00, 0x00, 0x00 }, { 0x00, 0x00, 0xff }, { 0x00, 0xff, 0x00 }, { 0x00, 0xff, 0xff }, { 0xff, 0x00, 0x00 }, { 0xff, 0x00, 0xff }, { 0xff, 0xff, 0x00 }, { 0xff, 0xff, 0xff }
    };
    
    /**
     * Returns null for a null bitmap. PNG is lossless, so the quality argument does not change the
     * output.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        if (bm == null)
            return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

	public static void acquireWakeLock(Context context, int duration, String tag) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
		// duration is in seconds and is converted to milliseconds in int arithmetic, so values
		// above 2147483 overflow. The lock is not kept, so it ends only when the timeout expires.
		wakeLock.acquire(duration * 1000);
	}


	/**
	 * judge the apllicationContext in the specified context as watchFace
	 */
	public static boolean checkWatchFace(Context context) {
		// The application context must be a WatchfaceApplication, otherwise the cast throws
		// ClassCastException.
		return ((WatchfaceApplication)context.getApplicationContext()).getNeedWatchFace();
	}

	public static boolean checkWatchFaceLocked(Context context) {
		return ((WatchfaceApplication)context.getApplicationContext()).getWatchFaceLockStatus();
	}

	/**
	 * 中文转unicode
	 */
	public static ArrayList chinaToUnicode(String chinaStr) {
		// Each UTF-16 char becomes "u" plus lowercase hex, padded to four digits only when it has
		// at most two: 'A' (0x41) gives "u0041", 0x4e2d gives "u4e2d", and a three-digit code such
		// as 0x3a9 gives "u3a9". A null argument throws.
		StringBuffer sb = new StringBuffer();
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < chinaStr.length(); i++) {
            // The buffer is reset for each character so entries do not accumulate.
            sb.setLength(0);
            String tmp = Integer.toHexString((int) chinaStr.charAt(i));
			if (tmp.length() <= 2) {
				sb.append("u00"+tmp);
			} else {
				sb.append("u" + tmp);
			}
            result.add(sb.toString());
        }
		return result;
	}

    public static void cleanSportItemOrder() {
        SystemProperties.set("sys.watchface.sport.order", "");
    }

	private static final double MILE_IN_KILO = 0.6213712;
	public static final float getDistance(int type , float km){
		// Type 0 returns km unchanged; any other type converts to miles, e.g. 10 km gives
		// 6.213712.
		return type == 0 ? km : km * (float) MILE_IN_KILO;
	}

	public static final double convertKmToMi(double kiloMeter) {
		return MILE_IN_KILO * kiloMeter;
	}
	/**
	 * 文件复制
	 */
	public static boolean copyFile(String src, String dst) {
		try {
	
	        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(src)));
	        File outFile = new File(dst);
	        // mkdirs creates dst itself as a directory, and the delete below removes that empty
	        // directory, leaving only the parent directories. An existing file at dst is deleted
	        // too. A non-empty directory at dst cannot be deleted, so opening the output fails and
	        // false is returned.
	        outFile.mkdirs();
	        if (outFile.exists()) {
	            outFile.delete();
	        }
	        FileOutputStream out = new FileOutputStream(outFile);
	        BufferedOutputStream bufout = new BufferedOutputStream(out);

	        byte buf[] = new byte[1024 * 5];
	        int len;
	        while ((len = in.read(buf)) != -1) {
	            bufout.write(buf, 0, len);
	        }
	        bufout.flush();
            in.close();
            bufout.close();
            out.close();
	    } catch (Exception e) {  
	        e.printStackTrace();
	        return false;
	    }
		return true;
	}

	private static void createDitherBitmap(final Bitmap original, final Bitmap dithered, float level) {
		// Accepts level in (0, 1]; level scales how much quantization error is spread. This check
		// runs before the null check, so a bad level throws even when the bitmaps are null.
		if (level <= 0 || level > 1) {
			throw new IllegalArgumentException("input must be in (0, 1)");
		}
		if (original == null || dithered == null) {
			return;
		}
		
		final int width = original.getWidth();
		final int height = original.getHeight();
		// Floyd–Steinberg weights, each scaled by level: 7/16 to the right, 3/16 below-left, 5/16
		// below and 1/16 below-right. Level 0.5 gives coef1 = 0.21875.
		final double coef1 = level * 7 / 16;
		final double coef2 = level * 3 / 16;
		final double coef3 = level * 5 / 16;
		final double coef4 = level * 1 / 16;
		

		// dithered must be at least original's width × height, because setPixels below uses
		// original's dimensions.
		int[] colors = new int[(int) (width * height)];
		int[][] pic = new int[(int) (width * height)][3];
		original.getPixels(colors, 0, width, 0, 0, width, height);
		
		// split each pixel into its own RGB triple
		int[] color = new int[3];
		// A fresh array is created per pixel so that no two rows of pic share storage.
		for (int i = 0; i < colors.length; i++) {
			color = new int[3];
			ColorMath.initC(colors[i], color);
			pic[i] = color;
		}
		
		int[] closest = new int[3];
		int[] error = new int[3];
		// Pixels are visited in row-major order, so error is only pushed to pixels not yet
		// quantized.
		for (int i = 0; i < pic.length; i++) {
			findClosestPaletteColor(pic[i], closest);
			colors[i] = ColorMath.toRGB(closest);
			// Example: (200,100,30) is nearest to red (distance 185), so the error is
			// (-55,100,30). At level 1 the right neighbour gains (-24,43,13).
			ColorMath.sub(pic[i], closest, error);

			int x = i % width;
			int y = i / width;

			// These bounds checks stop error from wrapping into the next row's first pixel or
			// running past the last row.
			if (x + 1 < width) {
				ColorMath.mul(error, coef1, color);
				ColorMath.add(pic[i + 1], color);
			}
			if (x - 1 >= 0 && y + 1 < height) {
				ColorMath.mul(error, coef2, color);
				ColorMath.add(pic[i + width - 1], color);
			}
			if (y + 1 < height) {
				ColorMath.mul(error, coef3, color);
				ColorMath.add(pic[i + width], color);
			}
			if (x + 1 < width && y + 1 < height) {
				ColorMath.mul(error, coef4, color);
				ColorMath.add(pic[i + width + 1], color);
			}
		}
		// colors now holds the quantized pixels, reused as the output buffer.
		dithered.setPixels(colors, 0, width, 0, 0, width, height);
	}

	// This returns a Drawable from the Assets folder instead a Resource
	public static BitmapDrawable decodeBitmapDrawableFromAssets(Resources res, String name) {
		Bitmap bitmap = null;
		BitmapDrawable bd = null;
		AssetManager assetM = res.getAssets();
		try {
			InputStream istr = assetM.open(name);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
			if (bitmap != null) {
				bd = new BitmapDrawable(res, bitmap);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}   
		return bd;
	}
	
	/**
	 * Returns null when opening fails (the IOException is logged) or when decoding fails.
	 */
	public static Bitmap decodeImage(Resources res, String name) {
		AssetManager assetM = res.getAssets();
		Bitmap bitmap = null;
		try {
			InputStream istr = assetM.open(name);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	public static void ditherBitmap(final Bitmap original, final Bitmap dithered, float level) {
		createDitherBitmap(original, dithered, level);
	}

	private static void findClosestPaletteColor(final int[] color, final int[] closest) {
		int[] closestMatch = palette[0];
		for (int[] c : palette) {
			// The strict < means a tie keeps the earlier palette entry. The result is copied into
			// the caller's array, so palette rows are never written.
			if (ColorMath.diff(c, color) < ColorMath.diff(closestMatch, color)) {
				closestMatch = c;
			}
		}
		System.arraycopy(closestMatch, 0, closest, 0, 3);
	}
		
	/**
	 * Walks the skeleton in runs of identical characters. A y-run keeps the year's last run-length
	 * digits; any M or d run becomes the two-digit month or day; other runs stay as they are. With
	 * year 5 and "yy", substring(-1) throws and the whole year "5" is used.
	 */
	public static final CharSequence formatDate(CharSequence skeleton, int year, int month, int day) {
		SpannableStringBuilder s = new SpannableStringBuilder(skeleton);
		int nextIndex = 0;
		int index;
		char leadChar = '\0';
		String result = null;
		int skeletonL = skeleton.length();
		for(index = 0; index < skeletonL; index = nextIndex ) {
			nextIndex = index;
			leadChar = s.charAt(index);
			// Advances nextIndex to the last character of the current run.
			while(nextIndex+1 < skeletonL && s.charAt(nextIndex+1) == leadChar) {
				++nextIndex;
			}
			result = null;
			switch(leadChar) {
			case 'y': 
				try {
					String yearS = String.valueOf(year); 
					result = yearS.substring(yearS.length()-(nextIndex-index+1));
				} catch(Exception e) {
					result = String.valueOf(year);
				}
			break;
			case 'M': result = formatTime(month); break;
			case 'd': result = formatTime(day); break;
			}
					
			if(result != null) {
				// Replacement text can differ in length from the run (one "M" becomes "03").
				// nextIndex moves to the end of the inserted text and the length is re-read so
				// scanning resumes after it.
				s.replace(index, nextIndex+1, result);
				nextIndex = index + result.length() - 1;
				skeletonL = s.length();
			}
			++nextIndex;
		}
		// Spanned input gets a SpannedString so its spans survive; any other input gets a plain
		// String.
		if(skeleton instanceof Spanned) {
			return new SpannedString(s); 
		}
		return s.toString();
	}

	/**
	 * Pads to two characters: 7 becomes "07" and 12 stays "12". -5 is already two characters, so
	 * it stays "-5".
	 */
	public static final String formatTime(int value) { 
		String result = Integer.toString(value);
		if(result.length()<2) {
			result = "0"+result;
		}
		return result;
	}  

	public static SlptViewComponent getCharView(Context context, String path) {
		byte[] imageSrc = SimpleFile.readFileFromAssets(context, path);
		SlptPictureView slptPictureView= new SlptPictureView();
		slptPictureView.setImagePicture(imageSrc);
		return (SlptViewComponent)slptPictureView;
	}
	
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

	public static Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// RGB_565 is used only for opaque drawables, halving memory at the cost of alpha. A
		// drawable with no intrinsic size (-1) makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public static String getCurrentSlpt(Context context) {
		return Settings.System.getString(context.getContentResolver(), "slptName");
	}

	public static SlptNumView getDefaultNumView(Context context, String num) {
		SlptNumView defautNumView = new SlptNumView();
		// A non-numeric string throws NumberFormatException; numbers outside 0–9 fall back to 0.
		int numInt = Integer.parseInt(num);
		if (numInt >= 0 && numInt <= 9) {
			defautNumView.num = numInt;
		} else {
			defautNumView.num = 0;
		}

		return defautNumView;
	}
	
	public static String getFormatDistance(double distance) {
		String result;
		// NaN fails the < 0 test, so it is caught by the check below instead.
		if (distance < 0) {
			return "--";
		}

		if (Double.isNaN(distance) || Double.isInfinite(distance)) {
			return "--";
		}
		// Building from String.valueOf uses the printed decimal rather than the binary expansion.
		// Values are floored: 12.345 gives "12.34", 123.45 gives "123.4" and 1234.9 gives "1234".
		BigDecimal totalBd = new BigDecimal(String.valueOf(distance));
		if (distance < 100) {
			result = totalBd.setScale(2, BigDecimal.ROUND_FLOOR).toString();
		} else if (distance < 1000) {
			result = totalBd.setScale(1, BigDecimal.ROUND_FLOOR).toString();
		} else {
			result = "" + (int) distance;
		}

		return result;
	}

	/**
	 * 处理测量单位<br>
	 */
	public static final int getMeasurement(Context context) {
		try {
			return Settings.Secure.getInt(context.getContentResolver(), "measurement");
		} catch (Settings.SettingNotFoundException e) {
			// An unset value yields 0, which getDistance treats as leaving the distance
			// unconverted.
			return 0;
		}
		
	}

	public static int getSlptRuningMode(){
		// A non-numeric property value makes parseInt throw.
		return Integer.parseInt(SystemProperties.get("sys.kernel.slpt.watchmode","0"));
	}

	public static String getSportItemOrder() {
		return SystemProperties.get("sys.watchface.sport.order", "");
	}

	public static int getSportfaceValue(){
		return Integer.parseInt(SystemProperties.get("sys.watchface.sport","0"));
	}

	public static char getWeekNumberZh(int number) {
		// Numbers 0 to 6 map to Chinese weekday characters; any other number returns a space.
		switch (number) {
			case 0: return '日'; 
			case 1: return '一'; 
			case 2: return '二'; 
			case 3: return '三'; 
			case 4: return '四'; 
			case 5: return '五'; 
			case 6: return '六';
		}
		return ' ';
	}

	/**
	 * hide the apllicationContext in the specified context as watchFace
	 */
	public static void hideWatchFace(Context context) {
		((WatchfaceApplication)context.getApplicationContext()).setNeedWatchFace(false);
	}

	// every channel (alpha, red, green, blue) must be either 0 or 255
	public static final boolean isSlptSupportColor(final int color) {
		// For a byte, x % 255 == 0 holds only for 0x00 and 0xff. 0xFFFF0000 passes, while
		// 0x80FF0000 fails on its alpha.
		if ( (color >> 24 & 0xff) % 255 == 0 && (color >> 16 & 0xff) % 255 == 0 &&
				(color >> 8 & 0xff) % 255 == 0 && (color & 0xff) % 255 == 0) {
			return true;
		}	
		return false;
	}
	
	/**
	 * lock the apllicationContext in the specified context as watchFace
	 */
	public static void lockWatchFace(Context context) {
		((WatchfaceApplication)context.getApplicationContext()).setWatchFaceLockStatus(true);
	}

	public static boolean needEnAssets() {
		Locale locale = Locale.getDefault();
		String isOversea = SystemProperties.get("ro.build.oversea", "0");
		String language = SystemProperties.get("user.language", "en");
		String country = locale.getCountry();
		// true on oversea builds unless the language property is "zh" and the default locale's
		// country is "CN"; the language defaults to "en" when unset.
		if(isOversea.equals("1") && (!language.equals("zh") || !country.equals("CN"))) {
			return true;
		}

		return false;
	}

    public static final Boolean needSlptRefreshSecond(Context ctx){
		int refreshInSec = 0;
		try {
			refreshInSec = Settings.Global.getInt(ctx.getContentResolver(),
                    "slpt_refresh_in_sec");
			} catch (Settings.SettingNotFoundException e) {
		        e.printStackTrace();
				return false;
		}

		// Only exactly 1 enables per-second refresh; a missing setting returns false above.
		Boolean needRefreshSecond = refreshInSec == 1 ? true:false;
		return needRefreshSecond;
    }

    public static boolean needSwimYardUnit(Context context) {
        if (SystemProperties.get(SLPT_ANDROID_UINT, "0").equals("0")) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean needVirtualRabbit(Context context) {
        if (SystemProperties.get("sys.sport.android.rabbit_enable", "0").equals("1")) {
            return true;
        } else {
            return false;
        }
    }
    
    public static void notifyStatusBarPositionUpdated(Context context, float y) {
    	// -1 means X is left out of the broadcast and is stored as -1.
    	notifyStatusBarPositionUpdated(context, -1, y);
    }
    
    public static void notifyStatusBarPositionUpdated(Context context, float x, float y) {

    	Log.d("DDDD", "Notify StatusBar Position Updated : " + y);
    	
    	Intent intent = new Intent("com.normezo.watch.watchface.action.STATUSBAR_POSITION_UPDATED");
    	
    	// Negative coordinates are omitted from the broadcast extras.
    	if (x >= 0) {
    		intent.putExtra("com.normezo.watch.watchface.extra.STATUSBAR_POSITION_X", x);
    	}
    	if (y >= 0) {
    		intent.putExtra("com.normezo.watch.watchface.extra.STATUSBAR_POSITION_Y", y);
    	}
    	// The broadcast is sent before Settings are written, so a receiver that reads Settings at
    	// once may see the previous position.
    	context.sendBroadcast(intent);
    	
    	// Both keys are always written, with -1 recording a negative or absent coordinate.
    	if (x >= 0) {
    		Settings.System.putFloat(context.getContentResolver(), "com.normezo.watch.watchface.extra.STATUSBAR_POSITION_X", x);
    	} else {
    		Settings.System.putFloat(context.getContentResolver(), "com.normezo.watch.watchface.extra.STATUSBAR_POSITION_X", -1);
    	}
    	if (y >= 0) {
    		Settings.System.putFloat(context.getContentResolver(), "com.normezo.watch.watchface.extra.STATUSBAR_POSITION_Y", y);
    	} else {
    		Settings.System.putFloat(context.getContentResolver(), "com.normezo.watch.watchface.extra.STATUSBAR_POSITION_Y", -1);
    	}
    }

	public static void setCurrentSlpt(Context context, String slptName) {
		Settings.System.putString(context.getContentResolver(), "slptName", slptName);
	}

	public static void setSlptRuningMode(int mode){
		// Stored as a decimal string that getSlptRuningMode parses back.
		SystemProperties.set("sys.kernel.slpt.watchmode", Integer.toString(mode));
		return;
	}

	public static void setSportItemOrder(String value) {
		SystemProperties.set("sys.watchface.sport.order", value);
	}

	/**
	 * show the apllicationContext in the specified context as watchFace
	 */
	public static void showWatchFace(Context context) {
		((WatchfaceApplication)context.getApplicationContext()).setNeedWatchFace(true);
	}

	// rescales the image to the given size as PNG when its size differs
	public static byte[] slptCheckHeightAndWidth(byte[] checkedImage, int defaultHeight, int defaultWidth){
		Bitmap checkedBitmap;
		int realHeight;
		int realWidth;
		float scaleWidht;
		float scaleHeight;
		// A null array throws. Bytes that do not decode are returned unchanged.
		checkedBitmap = BitmapFactory.decodeByteArray(checkedImage, 0, checkedImage.length);
		if (checkedBitmap != null) {
			realWidth = checkedBitmap.getWidth();
			realHeight = checkedBitmap.getHeight();
			if (realWidth != defaultWidth || realHeight != defaultHeight) {
				// Each axis is scaled on its own, so aspect ratio is not preserved: 100×50 to
				// 50×50 scales by 0.5 and 1.0.
				scaleWidht = 1.0f * (float) defaultWidth / (float) realWidth;
				scaleHeight = 1.0f * (float) defaultHeight / (float) realHeight;

				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidht, scaleHeight);

				// filter = true smooths the resampled pixels.
				Bitmap newbm = Bitmap.createBitmap(checkedBitmap, 0, 0, realWidth
						, realHeight, matrix, true);
				ByteArrayOutputStream o = new ByteArrayOutputStream();
				newbm.compress(Bitmap.CompressFormat.PNG, 100, o);
				checkedImage = o.toByteArray();
				if (checkedBitmap != null) {
					// Both bitmaps are recycled once the PNG bytes have been produced; only the
					// re-encoded bytes are returned.
					checkedBitmap.recycle();
				}
				if (newbm != null) {
					newbm.recycle();
				}
			}       
		}
		// The input array itself is returned when the size already matches or decoding failed.
		return checkedImage;
	}

	/**
	 * unlock the apllicationContext in the specified context as watchFace
	 */
	public static void unlockWatchFace(Context context) {
		((WatchfaceApplication)context.getApplicationContext()).setWatchFaceLockStatus(false);
	}
}
