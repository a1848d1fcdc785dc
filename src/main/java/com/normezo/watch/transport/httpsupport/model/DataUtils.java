/*
 * Converts request items to and from DataBundle messages under fixed key names, decodes payloads
 * that are Base64-encoded GZIP data, and builds identifiers whose tail after the last underscore
 * drawTimeStamp later parses as a number. It also writes text to files under DPATH_PARENT, using
 * the class monitor so that deleting, writing and checking a file happen as one step within the
 * process. A static flag, combined with a key in the default SharedPreferences, records whether
 * the first launch has been seen.
 */
package com.normezo.watch.transport.httpsupport.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.httpsupport.GlobalDefine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class DataUtils {

	/**
	 * Preference key read with a default of true, so on a fresh install the first isFirstBoot call
	 * sees true and then stores false.
	 */
	public static final String FIRST_LAUNCH_KEY = "__key_first_boot";
	private static final String TAG = "DataUtil";
	/**
	 * Directory that saveToFileAndManage joins with the given file name; dumpToFile creates it
	 * when it is missing.
	 */
	public static final String DPATH_PARENT = "/sdcard/.dpath";
	/**
	 * Set by isFirstBoot when it sees the stored flag as true and never reset, so it is shared by
	 * every later call in the same process.
	 */
	private static boolean checkedVal = false;

	/**
	 * Both conversion methods must use the same key for each field or that value is lost on the
	 * round trip; the private keys are still usable in DataUtils because nested members share
	 * access with the enclosing class.
	 */
	public static final class DataItemKey {

		public static final class EXTRA {
			public static final String KEY_EXTRA_FILE_DATA = "exf";
			public static final String KEY_DUMPED_EXTRA_PATH = "exf_path";
			public static final String KEY_COMBO_RES_PUTURL = "putURL";
			public static final String KEY_COMBO_RES_GETURL = "getURL";
			public static final String KEY_EXTRA_EXTENSION_SLOT_FRAME = "extra_slot_frame";
			public static final String KEY_EXTRA_EXTENSION_SLOT_POINT = "extra_slot_point";
		}

		public static final String KEY_CODE = "key_code";
		public static final String KEY_EXTRA_HEADER = "key_header";
		private static final String KEY_ACTION = "key_action";
		private static final String KEY_OWNER = "key_owner";
		private static final String KEY_URL = "key_url";
		private static final String KEY_STATE = "key_state";
		private static final String KEY_IDENTIFIER = "key_id";
		private static final String KEY_METHOD = "key_method";
		private static final String KEY_DATA = "key_data";
		private static final String KEY_FLAGS = "key_flags";
		private static final String KEY_TIMEOUT = "key_timeout";
		private static final String KEY_EXTRA = "key_extra";
	}

	/**
	 * Builds a DataItem from the fields stored in the given DataBundle.
	 *
	 * @return the data item
	 */
	public static DataItem createDataBundleToDataItem(DataBundle msg) {
		DataItem dataItem = new DataItem();

		String action = msg.getString(DataItemKey.KEY_ACTION);
		String owner = msg.getString(DataItemKey.KEY_OWNER);
		String url = msg.getString(DataItemKey.KEY_URL);
		int state = msg.getInt(DataItemKey.KEY_STATE);
		String identifier = msg.getString(DataItemKey.KEY_IDENTIFIER);
		String method = msg.getString(DataItemKey.KEY_METHOD);
		String data = msg.getString(DataItemKey.KEY_DATA);
		int flags = msg.getInt(DataItemKey.KEY_FLAGS);
		long timeout = msg.getLong(DataItemKey.KEY_TIMEOUT);
		String mJsonString = msg.getString(DataItemKey.KEY_EXTRA);
		int code = msg.getInt(DataItemKey.KEY_CODE);

		dataItem.setAction(action);
		dataItem.setOwner(owner);
		dataItem.setUrl(url);
		dataItem.setState(state);
		dataItem.setIdentifier(identifier);
		dataItem.setMethod(method);
		dataItem.setData(data);
		dataItem.setFlags(flags);
		dataItem.setTimeout(timeout);
		// The extra is handed over as a plain string, matching the toString form written by
		// createDataItemToDataBundle.
		dataItem.setExtraData(mJsonString);
		dataItem.setCode(code);
		return dataItem;
	}

	/**
	 * Packs the fields of the given DataItem into a DataBundle.
	 *
	 * @return the bundle
	 */
	public static DataBundle createDataItemToDataBundle(DataItem mIntentDataItem) {
		DataBundle msg = new DataBundle();

		msg.putString(DataItemKey.KEY_ACTION, mIntentDataItem.getAction());
		msg.putString(DataItemKey.KEY_OWNER, mIntentDataItem.getOwner());
		msg.putString(DataItemKey.KEY_URL, mIntentDataItem.getUrl());
		msg.putInt(DataItemKey.KEY_STATE, mIntentDataItem.getState());
		msg.putString(DataItemKey.KEY_IDENTIFIER, mIntentDataItem.getIdentifier());
		msg.putString(DataItemKey.KEY_METHOD, mIntentDataItem.getMethod());
		msg.putString(DataItemKey.KEY_DATA, mIntentDataItem.getData());
		msg.putInt(DataItemKey.KEY_FLAGS, mIntentDataItem.getFlags());
		msg.putLong(DataItemKey.KEY_TIMEOUT, mIntentDataItem.getTimeout());
		// The extra is stored as its string form, which is what createDataBundleToDataItem passes
		// to setExtraData.
		msg.putString(DataItemKey.KEY_EXTRA, mIntentDataItem.getExtraData().toString());
		msg.putInt(DataItemKey.KEY_CODE, mIntentDataItem.getCode());
		return msg;
	}

	/**
	 * 返回此请求的时间戳
	 */
	public static final Long drawTimeStamp(DataItem intentDataItem) {


		// Returns null when the item or its identifier is missing or nothing follows the last
		// underscore, and 0 when the tail is not a number.
		Long timeSamp = null;
		if (intentDataItem == null) {
			return timeSamp;
		}

		String targetWho = intentDataItem.getIdentifier();
		if (TextUtils.isEmpty(targetWho)) {

			if (GlobalDefine.DEBUG_SERIAL_MODE) {
				Log.i("WH-SERIAL_MODE", "====item =====>" + intentDataItem + " , but targetWho is NULL!");
			}


			if (GlobalDefine.DEBUG_SERIAL_MODE) {
				SolidLogger.getInstance().with("WH-SERIAL_MODE", "====item =====>" + intentDataItem + " , but targetWho is NULL!");
			}
			return timeSamp;
		}

		// the time part follows the last "_" of the identifier
		String strTime = targetWho.substring(targetWho.lastIndexOf("_", targetWho.length() - 1) + 1);
		// With no underscore, lastIndexOf gives -1, so the whole identifier is parsed; for
		// "a1b2c3d4_3456789012" the tail is "3456789012".
		if (TextUtils.isEmpty(strTime)) {

			if (GlobalDefine.DEBUG_SERIAL_MODE) {
				Log.i("WH-SERIAL_MODE", "====strTime =====>" + intentDataItem + " , time is NULL!");
			}

			if (GlobalDefine.DEBUG_SERIAL_MODE) {
				SolidLogger.getInstance().with("WH-SERIAL_MODE", "====strTime =====>" + intentDataItem + " , time is NULL!");
			}
			return timeSamp;
		}

		// A tail with non-digits, or one too large for a long, lands in the catch and becomes 0
		// instead of throwing.
		try {
			timeSamp = Long.valueOf(strTime);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			timeSamp = Long.valueOf(0);
		}


		// A zero result is only logged in serial debug mode and is still returned.
		if (timeSamp == 0 || intentDataItem == null) {

			if (GlobalDefine.DEBUG_SERIAL_MODE) {
				Log.i("WH-SERIAL_MODE", "Warning: ====parsed time is ))))) 0/NULL =====>" + intentDataItem);
			}

			if (GlobalDefine.DEBUG_SERIAL_MODE) {
				SolidLogger.getInstance().with("WH-SERIAL_MODE", "Warning: ====parsed time is ))))) 0/NULL =====>" + intentDataItem);
			}
		}


		return timeSamp;
	}


	/**
	 * Reverses the payload encoding: strips the item's prefix, Base64-decodes, then gunzips.
	 * Returns null when the item or its data is null or empty, and an empty string on any later
	 * failure.
	 */
	public static final String drillUnzipData(DataItem intentDataItem) {
		String result = null;
		if (intentDataItem == null) {
			return result;
		}
		try {
			String data = intentDataItem.getData();
			if (TextUtils.isEmpty(data)) {
				return result;
			}

			// An empty remainder after prefix removal yields an empty string rather than null.
			String removePrefix = intentDataItem.removePrefix(data);
			if (TextUtils.isEmpty(removePrefix)) {
				return "";
			}

			byte[] decode;
			try {
				decode = Base64.decode(removePrefix, Base64.DEFAULT);
			} catch (Exception e) {
				return "";
			}
			try {
				// unGZip returns null instead of throwing on bad input, so new String then throws
				// and the catch returns an empty string; the bytes are decoded with the platform
				// default charset.
				byte[] unGZip = BytesZipUtil.unGZip(decode);
				result = new String(unGZip);
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return result;
	}


	/**
	 * Wall-clock milliseconds; generateId trims this value before putting it in an identifier.
	 */
	public static final Long getTimeStamp() {
		long timeSamp = 0;
		timeSamp = System.currentTimeMillis();
		return timeSamp;
	}

	/*
	 * 将内容写入 DPATH_PARENT 下的文件（覆盖旧文件），并返回其所在的路径。
	 */
	public static String saveToFileAndManage(String fileName, String jsonMsgInfo) {

		// The same class monitor guards dumpToFile and is reentrant, so delete, write and the
		// existence check are not interleaved with other writers in this process.
		synchronized (DataUtils.class) {

			String dest = DPATH_PARENT + File.separator + fileName;
			File futureStudio = new File(dest);
			// dumpToFile appends at the end of the file, so deleting first is what makes this call
			// replace old content instead of extending it.
			if (futureStudio.exists()) {
				futureStudio.delete();
			}
			dumpToFile(dest, jsonMsgInfo);
			// A null result means the write could not create the file.
			if (!futureStudio.exists()) {
				return null;
			}
			return dest;
		}
	}

	/**
	 * If the first open fails with FileNotFoundException, it creates the parent directories and
	 * the file and opens again. It then appends the text's default-charset bytes. Failures are
	 * logged or printed and swallowed, so callers notice them only by checking the file.
	 */
	private static void dumpToFile(String destPath, String textFlag) {

		synchronized (DataUtils.class) {
			RandomAccessFile raffile = null;
			try {
				raffile = new RandomAccessFile(destPath, "rw");
			} catch (FileNotFoundException e) {
				try {
					File file = new File(destPath.substring(0, destPath.lastIndexOf(File.separator)));
					file.mkdirs();
					new File(destPath).createNewFile();
					raffile = new RandomAccessFile(destPath, "rw");

				} catch (IOException e1) {
					Log.i("slog", "file write failed : " + destPath, e);
					return;
				}

			}
			String jsResult = textFlag.toString();

			try {
				// Seeking to the current length makes the write an append.
				raffile.seek(raffile.length());
				raffile.write(jsResult.getBytes());
				raffile.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Builds the first 8 hex characters of a random UUID, an underscore, and the millisecond time
	 * with its first two digits and its last digit removed: 1234567890123 becomes 3456789012.
	 * drawTimeStamp reads back this trimmed number, not the full time.
	 */
	public static final String generateId() {
		UUID uuid = UUID.randomUUID();

		String uuidStr = uuid.toString().substring(0, 8);
		String strTime = String.valueOf(getTimeStamp());

		strTime = strTime.substring(2, strTime.length() - 1);
		StringBuffer sb = new StringBuffer();
		sb.append(uuidStr).append("_").append(strTime);
		return sb.toString();
	}

	/**
	 * Compresses and expands whole byte arrays in memory with GZIP; both methods return null on
	 * failure instead of throwing.
	 */
	public static class BytesZipUtil {
		/**
		 * 压缩byte[]
		 */
		public static byte[] gZip(byte[] data) {
			byte[] b = null;
			ByteArrayOutputStream bos = null;
			GZIPOutputStream gzip = null;
			try {
				bos = new ByteArrayOutputStream();
				gzip = new GZIPOutputStream(bos);
				gzip.write(data);
				// finish writes the GZIP trailer, which must be in the buffer before toByteArray
				// copies it.
				gzip.finish();
				gzip.close();
				b = bos.toByteArray();
				bos.close();
			} catch (Throwable ex) {
				ex.printStackTrace();
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (gzip != null) {
					try {
						gzip.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			return b;
		}


		/**
		 * 解压缩byte[]
		 */
		public static byte[] unGZip(byte[] data) {

			byte[] b = null;
			ByteArrayInputStream bis = null;
			GZIPInputStream gzip = null;
			ByteArrayOutputStream bos = null;
			try {
				bis = new ByteArrayInputStream(data);
				gzip = new GZIPInputStream(bis);
				byte[] buf = new byte[1024];
				int num = -1;
				bos = new ByteArrayOutputStream();
				// Reads in chunks of up to 1024 bytes until end of stream; input that is not GZIP
				// data makes the GZIPInputStream constructor throw, leaving b null.
				while ((num = gzip.read(buf, 0, buf.length)) != -1) {
					bos.write(buf, 0, num);
				}
				b = bos.toByteArray();
				bos.flush();
				bos.close();
				gzip.close();
				bis.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (gzip != null) {
					try {
						gzip.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return b;
		}
	}


	/**
	 * Reads the stored flag with a default of true, and when it is true stores false with a
	 * synchronous commit. It returns the static checkedVal, so once any call has seen true, every
	 * later call in the same process returns true; a new process after that first run returns
	 * false.
	 */
	public static boolean isFirstBoot(Context context) {
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		boolean is = mSharedPreferences.getBoolean(FIRST_LAUNCH_KEY, true);
		Log.i(TAG, "isFirstBoot: " + is);
		if (is) {
			checkedVal = true;
			mSharedPreferences.edit().putBoolean(FIRST_LAUNCH_KEY, false).commit();
		}

		return checkedVal;
	}
}
