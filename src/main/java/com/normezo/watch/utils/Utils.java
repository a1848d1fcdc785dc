/*
 * Static helpers for hex and byte-order conversion, bitmap and drawable transforms, and reading
 * device identifiers from secure settings, system properties or a shell command. They also cover
 * BLE preference strings, QR code bitmaps, and small lookups for battery level, moon index, time
 * zone and time strings. Most methods stand alone; the chains are str2byte to str2byte2,
 * retrieveCpuID and getSolvodorCpuID to execCmd, createQRImage to encodeAddress to randomChar,
 * convertIconImage to saveBitmapToFile, and the two view-coordinate methods at the end. Shared
 * state is lastClickTime, the mDialog reference, a time-zone table filled once in a static block,
 * and system-property values read at class load. Bitmap2Bytes and isDeviceBound both lock
 * Utils.class, so they run one at a time against each other.
 */
package com.normezo.watch.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    public final static void printStack(String tag) {
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        StringBuffer sb = new StringBuffer();
        // The first three entries of the trace are skipped, so index 3 is taken as the caller
        // being reported.
        sb.append("Call ").append(stackElements[3].getMethodName()).append(":");
        sb.append("\n");
        int max = 20;
        // The loop appends frame i before testing i > max, so it prints frames 3 to 21 at most,
        // which is nineteen lines.
        for(int i = 3; i < stackElements.length; i++) {
            sb.append("          at ").append(stackElements[i].toString()).append("\n");
            if (i > max) {
                break;
            }
        }
        Log.d(tag, sb.toString());
    }

    /**
     * Each byte is masked to 0-255 and written as unpadded lowercase hex, comma-separated inside
     * brackets, so {0x0A, (byte)0xFF} gives "[a,ff]".
     */
    public static String printBytesData(byte[] data){
        if (data == null) return null;
        StringBuffer sb=new StringBuffer();
        String hexstr = "";
        sb.append("[");
        for (int i = 0; i < data.length; i++) {
            hexstr = Integer.toHexString(data[i] & 0xff);
            sb.append("" + hexstr + ",");
        }

        // This drops the trailing comma. For an empty array no comma was added, so it removes the
        // "[" and the result is "]".
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");
        return sb.toString();
    }

     /**
      * Static synchronized, so it holds the Utils.class lock, the same lock isDeviceBound takes.
      * It returns null for a null or recycled bitmap. PNG is lossless, so the quality of 100 has
      * no effect.
      */
     public synchronized static byte[] Bitmap2Bytes(Bitmap bm) {
         byte[] ret = null;
         if (bm != null && !bm.isRecycled()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
             bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
             ret = baos.toByteArray();
         }
         return ret;
     }

     public static Bitmap bytes2Bitmap(byte[] b) {
         // A null or empty array gives null without calling the decoder. Undecodable bytes also
         // give null from decodeByteArray.
         if (b != null && b.length != 0) {
             return BitmapFactory.decodeByteArray(b, 0, b.length);
         }
         return null;
     }

    /**
     * Turns pairs of ASCII hex digits into bytes, for example "1A" gives 1*16 + 10 = 26. The
     * string needs an even length, or raw[i+1] runs past the end, and its digits must be 0-9 or
     * uppercase A-F as str2byte2 maps them.
     */
    public static byte[] str2byte(String hexString) {
        byte[] raw = null;
        int byteIndex = 0;
        raw = hexString.getBytes();

        byte[] ret = new byte[raw.length/2];
        for(int i=0; i<raw.length;) {
            ret[byteIndex++] =  (byte) (str2byte2(raw[i])*16 + str2byte2(raw[i+1]));
            i+=2;
        }
        // The result is re-encoded only so the warning log can show the input next to its round
        // trip.
        String b = byte2str(ret);
        Log.w("str2byte-", hexString + " vs " + b);

        return ret;
    }

    /**
     * Maps one ASCII code to a digit value. Codes from 65 up count from 'A', so 'A' (65) gives 10
     * and 'F' (70) gives 15. Lower codes count from '0', so '7' (55) gives 7. A lowercase 'a' (97)
     * would give 42.
     */
    public static int str2byte2(int i) {
        if (i >= 65) {
            return i - 65 + 10;
        } else {
            return i - 48;
        }
    }

    public static String str2HexStr(String str){

        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        // getBytes uses the platform default charset, so characters outside ASCII can produce
        // several hex pairs.
        byte[] bs = str.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++) {
            // Masking with 0xF0 before the shift keeps negative bytes from sign-extending past
            // index 15. "Hi" gives "48 69" after the trailing space is trimmed.
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
            sb.append(' ');
        }
        return sb.toString().trim();
    }

    public static String byte2str(byte[] b) {
        StringBuilder sb = new StringBuilder();
        int le = b.length;
        for (int i = 0; i < le; ++i) {
            // %02X treats a Byte argument as unsigned, so (byte)0xFF prints "FF". {0x1A,
            // (byte)0xFF} gives "1AFF" with no separators.
            sb.append(String.format("%02X", b[i]));
        }
        return sb.toString();
    }

    // Runs a shell command and returns its error output followed by its standard output.
    private static String execCmd(String cmd) {
            String temp = "";
            String msg = "";
            try {  
                    Process process = Runtime.getRuntime().exec(cmd);
                    BufferedReader reader = new BufferedReader( 
                                   new InputStreamReader(process.getErrorStream()));
                    BufferedReader in = new BufferedReader( 
                                   new InputStreamReader(process.getInputStream())); 
                    // Standard error is drained fully before standard output. Either loop also
                    // stops early at a line that is exactly "null".
                    while((temp=reader.readLine() ) != null && ! temp .equals("null")){ 
                            msg +=temp +"\n";  
                    } 
                    while((temp=in.readLine() ) != null && ! temp .equals("null")){ 
                            msg +=temp +"\n";  
                    } 
            } catch (IOException e) {  
                    e.printStackTrace();
            }
            return msg; 
    } 

    /**
     * Returns the value cached in secure settings when one is present. Otherwise it reads the chip
     * number through execCmd and caches it, so later calls skip the shell. It returns null when
     * neither source yields a value, including when the settings calls throw.
     */
    public static String retrieveCpuID(Context context) {
        String cpuId = null;
        try {
            final String TARGET_SETTINGS = "normezo_cpuid";
            cpuId = Settings.Secure.getString(context.getContentResolver(), TARGET_SETTINGS);
            if (!TextUtils.isEmpty(cpuId)) {
                Log.d(TAG, "Retrieve Settings CpuId : <" + cpuId + ">");
                return cpuId;
            }

            final String CMD_RET_CPUID = "cat proc/jz/efuse/chip_num";
            String ret = execCmd(CMD_RET_CPUID); 
            Log.d(TAG, "Out : " + ret);
            // Only output that starts with "chip_num:" and splits into exactly two fields is
            // accepted. "chip_num: 12AB\n" gives "12AB" after trim removes the space and newline.
            if (ret != null && ret.startsWith("chip_num:")){
                String[] ids = ret.split(":");
                if(ids.length == 2){
                    cpuId = ids[1].trim();
                }
            }
            // Only a non-empty value is cached, so a failed read is retried on the next call.
            if (!TextUtils.isEmpty(cpuId)) {
                Settings.Secure.putString(context.getContentResolver(), TARGET_SETTINGS, cpuId);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Retrieve CpuId : <" + cpuId + ">");

        return cpuId;
    }

    /**
     * A missing value or a failed lookup comes back as an empty string rather than null.
     */
    public static String getAndroidDeviceId(Context context) {
        String androidDeviceId = "";
        try {
            androidDeviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, " watchConfig data:androidDeviceId " + androidDeviceId);
        if (androidDeviceId == null) {
            androidDeviceId = "";
        }
        return androidDeviceId;
    }

    /**
     * A looser, uncached version of the shell path in retrieveCpuID. Output only has to contain
     * "chip_num", and two or more fields are accepted, with the second one kept. It returns null
     * when nothing parses or anything throws.
     */
    public static String getSolvodorCpuID(){
        try{
            final String CMD_RET_CPUID = "cat proc/jz/efuse/chip_num";
            String cpuId = null;
            String ret = execCmd(CMD_RET_CPUID); 
            if (ret != null && ret.contains("chip_num")){
                String[] ids = ret.split(":");
                if(ids.length >= 2){
                    cpuId = ids[1].trim();
                }
            }
            return cpuId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads only the secure setting and writes nothing, so the result is null when that setting
     * has never been stored.
     */
    public static String retrieveCPLC(Context context) {
        String cplc = null;
        try {
            final String TARGET_SETTINGS = "device_cplc";
            cplc = Settings.Secure.getString(context.getContentResolver(), TARGET_SETTINGS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "Retrieve CPLC : <" + cplc + ">");

        return cplc;
    }

    /**
     * The IllegalArgumentException that getSystemProperty rethrows is caught here with the other
     * exceptions. A null result is returned as "", so callers never get null.
     */
    public static String getRetrieveSN(Context context) {
        String sn = null;
        try {
            final String TARGET_SETTINGS = "ro.sn.serial_numbers";
            sn = getSystemProperty(context, TARGET_SETTINGS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, " watchConfig data: sn " + sn);
        return sn == null ? "" : sn;
    }

    // Reads a system property through reflection on android.os.SystemProperties.
    public static String getSystemProperty(Context context, String key)
            throws IllegalArgumentException {
        String ret = "";
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method getMethod = SystemProperties
                    .getMethod("get", new Class[] { String.class });
            Object o = getMethod.invoke(SystemProperties, new Object[] { new String(key) });
            ret = (String) o;
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {
            ret = "";
        }
        return ret;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // RGB_565 has no alpha channel and uses half the memory, so it is chosen only when the
        // drawable reports itself opaque.
        Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) ? Config.ARGB_8888 : Config.RGB_565;

        // Intrinsic width and height must be positive. Drawables with no intrinsic size report -1,
        // and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        // Scale factors are target size over intrinsic size, so 48x48 scaled to 96x72 gives 2.0
        // and 1.5. The float cast stops integer division from turning 72/48 into 1.
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        // The final true enables bilinear filtering while scaling, which smooths the result.
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width,height, matrix, true);

        return new BitmapDrawable(newbmp);
    }

	public static final String getBLeConfigValue(Context context, int type) {
		// Mode 0 is a private preference file. Each value is stored under "prefix_" followed by
		// the type number, so BLE_PREFS_KEY_TIMEZONE_CONFIG reads "prefix_101".
		SharedPreferences bleConfig = context.getSharedPreferences(PREFS_NAME_BLE, 0);
		return bleConfig.getString(PREF_PREFIX_KEY + type, null);
	}
	
	public final static void saveBLeConfigValue(Context context, int type, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME_BLE, 0);

		SharedPreferences.Editor editor = settings.edit();
		String key = PREF_PREFIX_KEY + type;
		editor.putString(key, value);

		// commit writes synchronously, so the value is on disk before the method returns.
		editor.commit();
	}

    public static long bytesToLong(byte[] bytes){
	    // The input must be exactly 8 bytes. More overflows the put, and fewer leaves the limit
	    // below 8 after flip, so getLong underflows. The bytes are read big-endian, the default
	    // ByteBuffer order.
	    ByteBuffer buff = ByteBuffer.allocate(8);       
	    buff.put(bytes);
	    buff.flip();
	    return buff.getLong();
	}

    public static boolean matchesMac (String mac) {
        if (mac != null) {
            // Needs six two-digit hex groups joined by colons, in either letter case, with no
            // other characters because matches covers the whole string.
            return mac.matches("[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}");
        }
        return false;
    }
    
	public static int byteArrayToInt(byte[] data) {
		int value = 0;
		final int length = data.length;
		// Big-endian: the last byte lands in the lowest 8 bits, so {0x01, 0x02} gives 258. Only up
		// to four bytes give a plain value, because Java masks int shift distances to 0-31.
		for(int n = (length -1); n >= 0; n--){
			int k = data[n] & 0x00FF;
			value |= k << ((length - 1 - n) * 8);
		}
		return value;
	}

	/**
	 * With reverseOrder false the int is written little-endian from data[offset]; with true it is
	 * big-endian. For 0x1234 and size 2, false writes {0x34, 0x12} and true writes {0x12, 0x34}.
	 * The caller must leave size bytes of room after offset.
	 */
	public static final void parseIntToBytes(int intValue, byte[] data, int offset, int size, boolean reverseOrder) {
		for(int i=0; i < size; i++) {
			if (reverseOrder) {
				data[offset +size -i -1] = (byte)((intValue >> 8*i) & 0xFF);
			} else {
				data[offset +i] = (byte)((intValue >> 8*i) & 0xFF);
			}
		}
	}
	 public static byte[] intToByteArray(int refValue, int size) {
	        byte[] ret = new byte[size];
	        for (int i = 0; i < size; i++) {
	            // Big-endian into size bytes, so 258 with size 2 gives {0x01, 0x02}. Size 1 keeps
	            // only the low byte.
	            ret[i] = (byte) ((refValue >> 8 * (size - i - 1)) & 0xFF);
	        }
	        return ret;
	    }

	public static long longFrom8Bytes(byte[] inputBuffer, int offset, boolean reverseOrder) {
		long result = 0;
		for (int i = 0; i < 8; i++) {
			// Each byte is sign-extended to long and shifted, then ANDed with 255 at the same
			// shift, which keeps only that byte's bits. With reverseOrder true byte i fills bits
			// 8i upward (little-endian); with false byte 0 is most significant. For example, 1 in
			// byte 6 read big-endian gives 256.
			result |= (long)((255L << (reverseOrder ? i<<3 : ((7-i)<<3))) & (((long)inputBuffer[offset+i]) << (reverseOrder ? i<<3 : ((7-i)<<3))));
		}
		return result;
	}
	 
		
	/**
	 * Writes the six parsed octets to dest[offset] through dest[offset+5]; "AA:..." puts 0xAA at
	 * dest[offset]. Returns false without writing when the string fails matchesMac or dest is null
	 * or shorter than six.
	 */
	public static final boolean getByteFromMac(String macStr, byte[] dest, int offset) {
		if (!matchesMac(macStr) ||
			dest == null || dest.length < 6)
			return false;
		
		try {
			String[] tokens = macStr.split(":");

			for (int i=0; i < tokens.length; i++) {
				dest[i+offset] = (byte)(Integer.parseInt(tokens[i], 16) & 0x00FF);
			}
		} catch (Exception e) {
			// An exception after some octets were written still returns false and leaves those
			// bytes in dest.
			return false;
		}
		
		return true;
	}

    /**
     * Takes the same Utils.class lock as Bitmap2Bytes, so two callers never check and write the
     * flag at once.
     */
    public static boolean isDeviceBound(Context context) {
		synchronized (Utils.class) {
            int boundStatus = Settings.Secure.getInt(context.getContentResolver(), DEVICE_BOUND, 0);
            Log.d("boundStatus", "Device Bound: " + boundStatus);
			if (boundStatus == 1) {
				return true;
			} else {
				int deviceProvisioned = android.provider.Settings.Global.getInt(context.getContentResolver(),
                    android.provider.Settings.Global.DEVICE_PROVISIONED, 0);

				int userSetupCompleted = android.provider.Settings.Secure.getInt(context.getContentResolver(),
                    android.provider.Settings.Secure.USER_SETUP_COMPLETE, 0);

                Log.d("boundStatus", "DeviceProvisioned: " + deviceProvisioned
                        + ", UserSetupComplete: " + userSetupCompleted);

                // Once the device is both provisioned and through user setup, the flag is
                // persisted. Later calls then return true from the first read, and nothing here
                // ever sets it back to 0.
                if (deviceProvisioned == 1 && userSetupCompleted == 1) {
                    android.provider.Settings.Secure.putInt(context.getContentResolver(),
                            DEVICE_BOUND, 1);
                    return true;
                }
			}
			return false;
		}
	}

    /**
     * Sorts days 1-30 into indices 0-8, with 30 and 1 sharing index 0, so 15 gives 4 and 25 gives
     * 7. Any day outside 1-30 also gives 0.
     */
    public static int getMoonIndex(int day) {
        if(day == 30 || day == 1)
            return 0;
        else if(day >= 2 && day <= 6)
            return 1;
        else if(day >= 7 && day <= 10)
            return 2;
        else if(day >= 11 && day <= 14)
            return 3;
        else if(day >= 15 && day <= 16)
            return 4;
        else if(day >= 17 && day <= 21)
            return 5;
        else if(day >= 22 && day <= 24)
            return 6;
        else if(day >= 25 && day <= 26)
            return 7;
        else if(day >= 27 && day <= 29)
            return 8;
        else
            return 0;
    }

    public static int getAgpsBatchStartNumNear(int startNumBatch, int maxLength) {
        // Rounds down to a multiple of maxLength, so 23 with 10 gives 20. A maxLength of 0 throws
        // ArithmeticException from the remainder.
        return startNumBatch - startNumBatch % maxLength;
    }

	/**
	 * Time of the last click accepted by isFastDoubleClick, shared by every caller. It starts at
	 * 0, so the first call always passes.
	 */
	private static long lastClickTime;
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click under one second after the last accepted one returns true without updating the
		// time, so the window is measured from the accepted click. A zero difference, meaning the
		// same millisecond, counts as accepted.
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
    
    private static char randomChar(int seed) {
        // A fresh Random seeded from the clock is reseeded with its first int plus the seed. Calls
        // in the same millisecond with the same seed therefore return the same char, and a new one
        // comes only after the clock moves. The result is from 0 to 126.
        Random rand = new Random(System.currentTimeMillis());
        rand.setSeed(rand.nextInt() + seed);
        return (char)rand.nextInt(127);
    }
    
    // Shifts each char by a random offset; result is the shifted chars, "-", then the offsets.
    private static String encodeAddress(String address) {
        if (address == null || address.length() == 0) {
            return address;
        }
        char[] chars = address.toCharArray();
        char[] otherChars = new char[chars.length];
        for (int i=0; i < chars.length; i++) {
            // The seed mixes in the position, so equal characters at different positions usually
            // get different offsets.
            otherChars[i] = randomChar(chars[i]-i);
            
            int temp = chars[i] + otherChars[i];
            // The offset and, for chars below 127, the sum must stay in 0-127; neither may be '-'
            // or NUL, so the single '-' separator stays unambiguous.
            while((temp > 127 && chars[i] < 127) || otherChars[i] == '-' || temp == '-' || otherChars[i] == '\0') {
                otherChars[i] = randomChar(chars[i]);
                temp = chars[i] + otherChars[i];
            }
            
            // Each character becomes itself plus its offset, for example 'A' (65) with offset 10
            // becomes 'K' (75). The output is twice the input length plus one for the separator.
            chars[i] = (char)temp;
        }
        String s1 = new String(chars);
        s1 += "-";
        s1 += new String(otherChars);
        return s1;
    }
    
    /**
     * Null or empty content gives null. The QR code carries the output of encodeAddress, not the
     * raw content, and is drawn at Constants.SCREEN_WIDTH by Constants.SCREEN_HEIGHT.
     */
    public static Bitmap createQRImage(String content) {
        try {  
            if (content == null || "".equals(content)) {
                return null;
            }
            if (content.length() < 1) {
                return null;
            }
            
            String encodeStr = encodeAddress(content);
            Log.w("encoded:", str2HexStr(encodeStr));
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // The UTF-8 hint matters because encodeAddress can produce characters at or above 127,
            // which need more than one byte.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            
            com.google.zxing.common.BitMatrix bitMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(encodeStr,  
                    com.google.zxing.BarcodeFormat.QR_CODE, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, hints);  
            int[] pixels = new int[Constants.SCREEN_WIDTH * Constants.SCREEN_HEIGHT];
            
            // Each module set in the matrix becomes an opaque black pixel and every other pixel
            // opaque white, stored row-major at y * width + x.
            for (int y = 0; y < Constants.SCREEN_HEIGHT; y++) {  
                for (int x = 0; x < Constants.SCREEN_WIDTH; x++) {  
                    if (bitMatrix.get(x, y)) {  
                        pixels[y * Constants.SCREEN_WIDTH + x] = 0xff000000;  
                    } else  
                        pixels[y * Constants.SCREEN_WIDTH + x] = 0xffffffff;   
                }
            }
            
            Bitmap bitmap = Bitmap.createBitmap(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, Config.ARGB_8888);  
            bitmap.setPixels(pixels, 0, Constants.SCREEN_WIDTH, 0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
            return bitmap;
            
        } catch (WriterException e) {
            return null;
        }
    }
    
    public static boolean isInstallApk(Context ctx, String pkgName){
        PackageInfo packageInfo = null;
        try{
            // Flag 0 asks for no extra package details; only whether a package by that name exists
            // matters here.
            packageInfo = ctx.getPackageManager().getPackageInfo(pkgName, 0);
        }catch (PackageManager.NameNotFoundException e){
            packageInfo = null;
        }

        if (packageInfo == null) {
            return false;
        }
        return true;
    }

    public static void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
    /**
     * Returns true while the dialog is showing, exactly like isShowDialog.
     */
    public static boolean isNotShowDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isShowDialog() {
        if (mDialog != null && mDialog.isShowing()){
            return true;
        } else {
            return false;
        }
    }

    private static ProgressDialog mDialog = null;

    public static boolean isPhoneNumeric(String number) {
        Boolean resultB = false;
        if (number != null) {
            String zhengze = "((\\d{11})|([0-9]{3}-?[0-9]{4}-?[0-9]{4})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)";
            // Whitespace is trimmed first, then the U+202D and U+202C direction-formatting
            // characters are removed wherever they appear.
            String number2 = number.trim().replace("\u202d", "");
            number2 = number2.replace("\u202c", "");
            Pattern pattern = Pattern.compile(zhengze);

            Matcher matcher = pattern.matcher(number2);

            // matches needs the whole string to fit. Accepted forms include 11 bare digits, 3-4-4
            // digit groups with optional hyphens, 7-8 digits, and a 3- or 4-digit prefix and
            // hyphen before 7-8 digits, optionally followed by a hyphen and a 1-4 digit extension.
            // For example, "010-12345678" matches.
            resultB = matcher.matches();
        }
        Log.i(TAG, number + "isPhoneNumeric: " + resultB);
        return resultB;
    }




    /**
     * Puts a 0-100 value into eight fixed steps, so 40 gives 43 and 3 gives 0. Values outside
     * 0-100 are returned unchanged.
     */
    public static int getBatteryLevel(int nowValue) {
        int index = nowValue;
        if (nowValue >= 0 && nowValue <= 4) {
             index = 0;
        } else if (nowValue >= 5 && nowValue <= 15) {
             index = 15;
        } else if (nowValue >= 16 && nowValue <= 35) {
             index = 28;
        } else if (nowValue >= 36 && nowValue <= 49) {
            index = 43;
        } else if (nowValue >= 50 && nowValue <= 60) {
            index = 57;
        } else if (nowValue >= 61 && nowValue <= 75) {
            index = 71;

        } else if (nowValue >= 76 && nowValue <= 90) {
            index = 85;

        } else if (nowValue >= 91 && nowValue <= 100) {
            index = 100;
        }
        return index;
    }
    
    public static String formatTime(String formatTime) {
        try {
            // Unless the string ends with the five-letter marker compared here, it is parsed as
            // epoch milliseconds and formatted in the default time zone.
            if (!formatTime.substring(formatTime.length() - 5, formatTime.length()).equals("apple")) {
                Long syncTime = Long.parseLong(formatTime);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
                String dateString = formatter.format(new Date(syncTime));
                return dateString;
            } else {
                // The marked form takes characters 0-3, 4-5 and 6-7 as dash-separated fields,
                // skips character 8, and takes 9-10, 11-12 and 13-14 as colon-separated fields.
                String appleTime = formatTime.substring(0, 4) 
                        + "-" +formatTime.substring(4, 6)
                        + "-" + formatTime.substring(6, 8)
                        + "-" + formatTime.substring(9, 11)
                        + ":" + formatTime.substring(11, 13)
                        + ":" + formatTime.substring(13, 15);
                return appleTime;
            }

        } catch (Exception e) {

        }
        return "";
    }

    public static int[] getLastCharmingTime(Context ctx,int index){
        int[]resultTime = new int[2];
        long lastCharing = NO_CHARGING_TIME;
        try {  
            // The default -1 matches NO_CHARGING_TIME, so a missing setting behaves like a stored
            // "no time".
            lastCharing = android.provider.Settings.Global.getLong(ctx.getContentResolver(), LAST_CHARING_TIME, NO_CHARGING_TIME);  

            Log.i(TAG, "getLastCharmingTime: " +lastCharing);
        } catch (Exception e) {
        	
        }  
        // Returns whole days and leftover whole hours since the stored time. 90,000,000 ms is 1
        // day (86,400,000) plus 3,600,000 ms, which gives {1, 1}. A stored 0 still counts as a
        // real time.
        if(lastCharing > NO_CHARGING_TIME){
            final long now = System.currentTimeMillis();
            final long duration = Math.abs(now - lastCharing);
            final int day = (int) (duration / (24 * 60 * 60 * 1000));
            final int hour = (int) (duration % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
            resultTime[0] = day;
            resultTime[1] = hour;
        }else{
            // With no stored time, BATTERY_CHANGE gets {-1, -1} and POWER_STATUS {0, 0}. Any other
            // index keeps the array's default {0, 0}.
            if(index == BATTERY_CHANGE){
                resultTime[0] = -1;
                resultTime[1] = -1;
            }else if(index == POWER_STATUS){
                resultTime[0] = 0;
                resultTime[1] = 0; 

            }
        }
        return resultTime;
    }
      /**
       * Little-endian, so 0x01020304 gives {0x04, 0x03, 0x02, 0x01}. uid_byte2int reverses it.
       */
      public static byte[] uid_int2byte(int i) {
            byte data[] = new byte[4];

            data[0] = (byte) (i & 0xFF);
            data[1] = (byte) ((i >> 8) & 0xFF);
            data[2] = (byte) ((i >> 16) & 0xFF);
            data[3] = (byte) ((i >> 24) & 0xFF);
            return data;
        }

        public static int uid_byte2int(byte[] data) {
            // Reads the first four bytes little-endian; the array needs at least four. Masking
            // with 0xFF keeps each byte from sign-extending over the higher ones.
            return (0xFF & data[3]) << 24 | (0xFF & data[2]) << 16 | (0xFF & data[1]) << 8 | 0xFF & data[0];
        }
        
        
        public static final boolean convertIconImage(String filePath){
            try {
                if (filePath != null) {
                    final String baseIcon = MASK_RES;
                    // The mask comes from MASK_RES. Its width and height set the output size, and
                    // the source image is stretched to fill it.
                    byte[] deCode = Base64.decode(baseIcon, Base64.DEFAULT);
                    Bitmap maskBmp = BitmapFactory.decodeByteArray(deCode, 0, deCode.length);
                    Bitmap oriBmp = BitmapFactory.decodeFile(filePath);
                    if(oriBmp != null){
                        Bitmap output = Bitmap.createBitmap(maskBmp.getWidth(), maskBmp.getHeight(), Config.ARGB_8888);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                        Rect rect = new Rect(0, 0, maskBmp.getWidth(), maskBmp.getHeight());
                        Canvas canvas = new Canvas(output);
                        
                        canvas.drawBitmap(oriBmp, null, rect, paint);
                        
                        // DST_IN keeps the image already drawn only where the mask has alpha,
                        // scaled by that alpha, so the mask's shape cuts out the picture.
                        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
                        canvas.drawBitmap(maskBmp, 0, 0, paint);
                        // Detaching the canvas before recycling leaves it holding no reference to
                        // the output bitmap.
                        canvas.setBitmap(null);
                        try {
                            // The masked PNG overwrites the source file at the same path. The
                            // finally block frees all three bitmaps even when the write throws.
                            saveBitmapToFile(output, filePath);
                        } finally {
                            maskBmp.recycle();
                            oriBmp.recycle();
                            output.recycle();
                        }
                        
                        return true;
                    }
                    
                }
            } catch (IOException e) {
                return false;
            }
            // Reached for a null path or a file that does not decode to a bitmap.
            return false;
        }
        
        private static void saveBitmapToFile(Bitmap bitmap, String filePath) throws IOException {
            File file = null;
            BufferedOutputStream os = null;
            file = new File(filePath);
            // The path must contain File.separator; without one, lastIndexOf gives -1 and
            // substring throws. Missing parent directories are created.
            File dir = new File(filePath.substring(0, filePath.lastIndexOf(File.separator)));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try {
                // Any existing file is deleted and recreated, so the PNG replaces the old contents
                // fully. PNG is lossless, so the quality of 90 has no effect.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                os = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
            } finally {
                if (os != null) {
                    try {
                        // A failure to close is only logged. An exception from compress or
                        // createNewFile still reaches the caller.
                        os.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }
        }
        
        
        public static StateListDrawable addStateDrawable(Drawable normalImage,Drawable seleteImage ) {
            StateListDrawable bg = new StateListDrawable();  
            Drawable normal = normalImage;  
            Drawable checked = seleteImage;  
             
            // A StateListDrawable uses the first entry whose states all apply, so the four
            // selected entries must come before the enabled-only one. A view that is disabled and
            // neither pressed nor focused matches no entry and shows nothing.
            bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, checked);  
            bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},  checked);  
            bg.addState(new int[]{android.R.attr.state_focused}, checked);  
            bg.addState(new int[]{android.R.attr.state_pressed},   checked);  
            bg.addState(new int[]{android.R.attr.state_enabled},  normal);  
            return bg;
        }

	public static final String getTimeZoneId(String offset) {
		// Looks up a key of two integers joined by "|", in the form the static table uses, and
		// returns null for any key not in the table.
		return sTimeZoneMap.get(offset);
	}
	/**
	 * Filled once by the static block below and only read afterwards.
	 */
	private static final HashMap<String, String> sTimeZoneMap = new HashMap<String, String>();
    private static final String DEVICE_BOUND = "device_bound";
    private static final String LAST_CHARING_TIME="last_charging_time";
    /**
     * Sentinel for no stored charging time; getLastCharmingTime treats only values above it as
     * real.
     */
    private static final long NO_CHARGING_TIME = -1;
	static {
		sTimeZoneMap.put("-48|0", "Etc/GMT+12");
		sTimeZoneMap.put("-44|0", "Etc/GMT+11");
		sTimeZoneMap.put("-40|0", "Etc/GMT+10");
		sTimeZoneMap.put("-40|4", "America/Adak");
		sTimeZoneMap.put("-38|0", "Pacific/Marquesas");
		sTimeZoneMap.put("-36|0", "Etc/GMT+9");
		sTimeZoneMap.put("-36|4", "America/Anchorage");
		sTimeZoneMap.put("-32|0", "Etc/GMT+8");
		sTimeZoneMap.put("-32|4", "America/Dawson");
		sTimeZoneMap.put("-28|0", "America/Creston");
		sTimeZoneMap.put("-28|4", "America/Boise");
		sTimeZoneMap.put("-24|0", "America/Belize");
		sTimeZoneMap.put("-24|4", "America/Bahia_Banderas");
		sTimeZoneMap.put("-20|0", "America/Atikokan");
		sTimeZoneMap.put("-20|4", "America/Detroit");
		sTimeZoneMap.put("-16|0", "America/Anguilla");
		sTimeZoneMap.put("-16|4", "America/Asuncion");
		sTimeZoneMap.put("-14|4", "America/St_Johns");
		sTimeZoneMap.put("-12|0", "America/Araguaina");
		sTimeZoneMap.put("-12|4", "America/Godthab");
		sTimeZoneMap.put("-8|0", "America/Noronha");
		sTimeZoneMap.put("-4|0", "Atlantic/Cape_Verde");
		sTimeZoneMap.put("-4|4", "America/Scoresbysund");
		sTimeZoneMap.put("0|0", "Africa/Abidjan");
		sTimeZoneMap.put("0|4", "Africa/Casablanca");
		sTimeZoneMap.put("0|8", "Antarctica/Troll");
		sTimeZoneMap.put("4|0", "Africa/Algiers");
		sTimeZoneMap.put("4|4", "Africa/Ceuta");
		sTimeZoneMap.put("8|0", "Africa/Blantyre");
		sTimeZoneMap.put("8|4", "Asia/Amman");
		sTimeZoneMap.put("12|0", "Africa/Addis_Ababa");
		sTimeZoneMap.put("14|4", "Asia/Tehran");
		sTimeZoneMap.put("16|0", "Asia/Baku");
		sTimeZoneMap.put("18|0", "Asia/Kabul");
		sTimeZoneMap.put("20|0", "Asia/Aqtau");
		sTimeZoneMap.put("22|0", "Asia/Calcutta");
		sTimeZoneMap.put("23|0", "Asia/Kathmandu");
		sTimeZoneMap.put("24|0", "Asia/Almaty");
		sTimeZoneMap.put("26|0", "Asia/Rangoon");
		sTimeZoneMap.put("28|0", "Asia/Bangkok");
		sTimeZoneMap.put("28|4", "Asia/Hovd");
		sTimeZoneMap.put("32|0", "Asia/Shanghai");
		sTimeZoneMap.put("32|4", "Asia/Choibalsan");
		sTimeZoneMap.put("34|0", "Asia/Pyongyang");
		sTimeZoneMap.put("35|0", "Australia/Eucla");
		sTimeZoneMap.put("36|0", "Asia/Chita");
		sTimeZoneMap.put("38|0", "Australia/Darwin");
		sTimeZoneMap.put("38|4", "Australia/Adelaide");
		sTimeZoneMap.put("40|0", "Asia/Ust-Nera");
		sTimeZoneMap.put("40|4", "Australia/ACT");
		sTimeZoneMap.put("42|2", "Australia/LHI");
		sTimeZoneMap.put("44|0", "Asia/Magadan");
		sTimeZoneMap.put("48|0", "Asia/Anadyr");
		sTimeZoneMap.put("48|4", "NZ");
		sTimeZoneMap.put("51|4", "NZ-CHAT");
		sTimeZoneMap.put("52|0", "Etc/GMT-13");
		sTimeZoneMap.put("52|4", "Pacific/Apia");
		sTimeZoneMap.put("56|0", "Etc/GMT-14");
	}
    private static final String TAG = Utils.class.getName();
    private static final String PREFS_NAME_BLE = "ble_prefs";
    private static final String PREF_PREFIX_KEY = "prefix_";

    public static final int BLE_PREFS_KEY_TIMEZONE_CONFIG = 101;

    public static final int BATTERY_CHANGE = 0;
    public static final int POWER_STATUS = 1;

    public static final int VOLUME_CURRENT = -5;
    public static final int PLAY_MUSIC_STATE = -1;


    /**
     * True only when the property is exactly "1". This and the next two values are read once, when
     * the class loads.
     */
    public static final boolean IS_OVERSEA = android.text.TextUtils.equals(SystemProperties.get("ro.build.oversea", "0"), "1");
    public static final String MODEL = SystemProperties.get("ro.build.normezo.model", "A1602");
    public static final String BUILD_NUM = SystemProperties.get("ro.build.normezo.number", "0");

    /**
     * Base64 image data decoded by convertIconImage to serve as the alpha mask.
     */
    private static final String MASK_RES = "iVBORw0KGgoAAAANSUhEUgAAAFoAAABaCAYAAAA4qEECAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAmFJREFUeNrs3b0uBFEYxvGzyxIf0dAIoSDo0Uq4CB+XIBG3QaWTJRGVGxCitBeA3gqFDVEIDQorwftyRgYRMzvnTcT+n+RpKDb57QkzU8yTc7UlLx2XTkrHpEPSHmmbtNn9jzxKH6SX0hPpobQkPZA+W394r3RJWpG+1Gkr3qDXArhTuuq/5Rf61kdv0hkKeVp6DeyPVZuZLMCN0iKQiVv0ZqnSKt0BL3V3vF3ik7wNWs3dTnqy18DK3LXfkGdACta5OGzuyyXcsbTLkRC5lY74qxLXEPvFinQCn2BpkXZId+Mnuk96Ki3gEzRP0kG9m8z7H8yDbJKCt3070Yp9bnXvTtyFtD96Cgey7YO4cYWewsI8kwo9ioN5xhR6GAfzDCt0Nw7m6darDn2A3YSFaao5f19OjJOHAGigCdBAA02ABpoADTTQBGigCdBAA02ABpoADTTQBGigCdBAA02ABpoADTTQBGigCdBAA02ABpoADTTQBGigCdBAA02ABpoA/RehqzCYp6rQdziY506hr3Awz5VCl3EwT1mhj3Awz6FCl3AwT4nXGtvn47XGOrC1hYdZ1PY5evW8nuYzx6szg18/Swf0VOdjx3sDl+DZ9Lbf5kHKLuCaWZ3nxr2/MvomugWP/2IBn2BZjJB/ChNO2bue5JvQf4iMkmUbJUt8UaFTcXugpe6uSzGzF6XAn5HUi2+ZRoNmHVOov02hzoX6D6qLcDr1ybjv53HfojNay9M7yGV/EV6vwBfeINWzoVyN4NH0k64S6WDOkP/gdvd/xs10ue3ew574x8n7rsYB9lcBBgDsQJppJ4eAwwAAAABJRU5ErkJggg==";

    /**
     * Fills r with descendant's bounds in root's coordinates and returns the combined horizontal
     * scale, which sizes both width and height. root should be an ancestor of descendant.
     */
    public static float getDescendantRectRelativeToParent(View descendant, View root, Rect r) {
        int[] mTmpXY = new int[2];
        mTmpXY[0] = 0;
        mTmpXY[1] = 0;
        float scale = getDescendantCoordRelativeToParent(descendant, root, mTmpXY, false);
        r.set(mTmpXY[0], mTmpXY[1], (int) (mTmpXY[0] + scale * descendant.getMeasuredWidth()),
                (int) (mTmpXY[1] + scale * descendant.getMeasuredHeight()));
        return scale;
    }


    private static float getDescendantCoordRelativeToParent(View descendant, View parentView, int[] coord,
                                                           boolean includeRootScroll) {
        ArrayList<View> ancestorChain = new ArrayList<View>();
        // The point starts at coord, (0, 0) when called from getDescendantRectRelativeToParent,
        // meaning the descendant's top-left corner.
        float[] pt = {coord[0], coord[1]};

        View v = descendant;
        // Collects the chain from descendant up to but not including parentView, so the parent's
        // own scroll and transform are never applied.
        while (v != parentView && v != null) {
            ancestorChain.add(v);
            v = (View) v.getParent();
        }

        float scale = 1.0f;
        final int count = ancestorChain.size();
        for (int i = 0; i < count; i++) {
            v = ancestorChain.get(i);
            // The descendant's own scroll is subtracted only when includeRootScroll is true; every
            // ancestor's scroll is always subtracted.
            if (v != descendant || includeRootScroll) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }

            // The view's transform (scale, rotation, translation) is applied first. Adding left
            // and top then moves the point into the parent's space. Without transforms, a child at
            // (10, 20) in a view at (5, 5) maps (0, 0) to (15, 25).
            v.getMatrix().mapPoints(pt);
            pt[0] += v.getLeft();
            pt[1] += v.getTop();

            // Only scaleX is multiplied up, so the returned scale assumes uniform scaling.
            scale *= v.getScaleX();
        }

        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);

        return scale;
    }
}
