/*
 * Static file helpers: write or append bytes at a position, rename and copy files, read size, text
 * and gzip content, derive a short MD5-based string for a file or byte array, and prune a
 * directory to its newest entries. The methods share only constants and the modification-time
 * comparator used for pruning. Most report failure through a false, null, zero or empty return and
 * do not throw.
 */
package com.normezo.watch.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.GZIPInputStream;

public class FileUtils {
	private static final String TAG = "ble_BLECommunicates  big_data ";
	public static final String TMP_PATH_DATAS_RECEIVE = "/sdcard/.ble/tmp/datas/receive/";
	/**
	 * Number of entries clearCacheFile keeps in a directory.
	 */
	private static final int MAX_CACHE_COUNT = 20;
	/**
	 * Substring bounds into the 32-character hex MD5: characters 7 through 14, giving 8
	 * characters.
	 */
	private static final int ENCRY_MD5_START_POSI = 7;
	private static final int ENCRY_MD5_END_POSI = 15;

	private static Comparator<File> FILE_TIME_COMPARATOR = new Comparator<File>() {
		// Orders by lastModified ascending, oldest first. Taking the sign of the long difference
		// avoids casting it to int, which could flip the sign for large gaps.
		public int compare(File lhs, File rhs) {
			long deltaTime = lhs.lastModified() - rhs.lastModified();
			if (deltaTime > 0) {
				return 1;
			} else if (deltaTime == 0) {
				return 0;
			} else {
				return -1;
			}
		}
	};

	/**
	 * An offset of -1 appends at the current end; any other offset overwrites in place from that
	 * byte without truncating, and writing past the end grows the file. Example: a 10-byte file
	 * given 3 bytes at offset 4 stays 10 bytes; at offset 12 it grows to 15.
	 */
	public static boolean writeBytesToFile(String fileName, byte[] byteData, int offset) {
		try {
			File file = new File(fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			Log.i(TAG, "writeBytesToFile: fileName:" + fileName + ",offset:" + offset);
			RandomAccessFile raf = new RandomAccessFile(fileName, "rw");
			if (offset == -1) {
				raf.seek(raf.length());
			} else {
				raf.seek(offset);
			}
			raf.write(byteData);
			raf.close();
		} catch (FileNotFoundException e) {
			Log.i(TAG, "writeBytesToFile: file path is error ");
			return false;
		} catch (IOException e) {
			Log.i(TAG, "writeBytesToFile: io Exception ");
			return false;
		}
		return true;
	}

	public static boolean writeBytesAppendToFile(String fileName, byte[] byteData) {
		return writeBytesToFile(fileName, byteData, -1);
	}

	public static void replaceFileName(String rawFileName, String newFileName) {
		File file = new File(rawFileName);
		file.getAbsolutePath();
		Log.i(TAG, "replaceFileName: ");
		file.renameTo(new File(newFileName));
	}

	public static boolean copyFile(String oldFilePath, String newFilePath) {
		try {
			Log.i(TAG, " copyFile: start ");
			int byteRead = 0;
			int bufferSize = 5 * 1024;
			File oldFile = new File(oldFilePath);
			FileInputStream fis = new FileInputStream(oldFile);
			BufferedInputStream bis = new BufferedInputStream(fis);
			File newFile = new File(newFilePath);
			if (newFile.exists()) {
				newFile.delete();
			}
			FileOutputStream fos = new FileOutputStream(newFile);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			byte[] b = new byte[bufferSize];
			// Copies in 5 KB chunks and writes only the byteRead bytes each read returned, so a
			// short final chunk adds no stale buffer data.
			while ((byteRead = bis.read(b)) != -1) {
				bos.write(b, 0, byteRead);
			}
			bos.flush();
			bis.close();
			bos.close();
			fos.close();
			fis.close();
			Log.i(TAG, "  copyFile: finish ");
		} catch (Exception e) {
			Log.i(TAG, " copyFile: failture ");
			return false;
		}
		return true;
	}

	public static long getFileBytesLong(String path) {
		File file = new File(path);
		// A missing path and a directory both give 0, the same result as an empty file.
		if (file.isFile() && file.exists()) {
			return file.length();
		} else {
			return 0;
		}
	}

	public static String getFileMD5(File file) {
		// Only a path that is neither a file nor existing returns here; a directory passes, fails
		// on opening, and the catch below also leads to null.
		if ((!file.isFile()) && (!file.exists())) {
			return null;
		}

		FileInputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte buffer[] = new byte[2048];
			int len;
			long timeStart;
			Log.i(TAG, " getMD5: start ");
			timeStart = System.currentTimeMillis();
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			byte[] bytes = digest.digest();
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < bytes.length; i++) {
				// Bytes are signed, so adding 256 maps -1 to 255; values below 16 get a leading
				// zero so each byte yields exactly two hex digits, e.g. 10 becomes "0a" and -1
				// becomes "ff".
				int temp = bytes[i];
				if (temp < 0) {
					temp += 256;
				}
				if (temp < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(temp));
			}
			return sb.toString().substring(ENCRY_MD5_START_POSI, ENCRY_MD5_END_POSI);
		} catch (Exception e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Same digest and 8-character slice as getFileMD5, over an in-memory array; on failure it
	 * returns an empty string instead of null.
	 */
	public static String getMd5ByBytes(byte[] data) {
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte buffer[] = new byte[1024];
			long timeStart;
			int len;
			timeStart = System.currentTimeMillis();
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			byte[] bytes = digest.digest();
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < bytes.length; i++) {
				int temp = bytes[i];
				if (temp < 0) {
					temp += 256;
				}
				if (temp < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(temp));
			}
			return sb.toString().substring(ENCRY_MD5_START_POSI, ENCRY_MD5_END_POSI);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static final void clearCacheFile(String dirPath) {
		File f = new File(dirPath);
		try {
			if (f.exists() && f.isDirectory()) {
				File[] listFiles = f.listFiles();
				int length = 0;
				// Prunes only above 20 entries, deleting the length minus 20 oldest: 25 entries
				// lose the 5 oldest. Subdirectories count as entries, and any exception is
				// ignored.
				if (listFiles != null && (length = listFiles.length) > MAX_CACHE_COUNT) {
					Arrays.sort(listFiles, FILE_TIME_COMPARATOR);
					for (int i = 0, stop = length - MAX_CACHE_COUNT; i < stop; i++) {
						listFiles[i].delete();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns null on any error; the streams are closed before returning.
	 */
	public static byte[] decompress(String path) {
		FileInputStream fin = null;
		GZIPInputStream zin = null;
		ByteArrayOutputStream bao = null;
		try {
			fin = new FileInputStream(path);
			zin = new GZIPInputStream(fin);
			byte tmp[] = null;
			int count = 0;
			bao = new ByteArrayOutputStream();
			tmp = new byte[1024 * 5];
			while ((count = zin.read(tmp)) != -1) {
				bao.write(tmp, 0, count);
			}
			return bao.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (zin != null) {
					zin.close();
				}
				if (fin != null) {
					fin.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String readFile(final String filePath) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(filePath));
			StringBuilder builder = new StringBuilder();
			String line;
			String lineSeparator = System.getProperty("line.separator");
			// readLine drops each line ending and the platform separator is appended instead, so a
			// non-empty result always ends with one and an empty file gives "".
			while ((line = reader.readLine()) != null) {
				builder.append(line).append(lineSeparator);
			}
			reader.close();
			return builder.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
