/*
 * Compresses and decompresses byte arrays and UTF-8 strings in gzip format entirely in memory. The
 * String encoder converts to UTF-8 bytes and delegates to the byte encoder. The two decoders share
 * one read loop but differ on failure: decode returns whatever was inflated, while decodeToString
 * returns null.
 */
package com.normezo.watch.utils;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP 压缩, 解压
 *
 */
public class GZIPUtils {
	/**
     * UTF-8 字符串的编码.
     */
    public static final String GZIP_ENCODE_UTF_8 = "UTF-8";
    
	/**
	 * 对字节数组进行压缩
	 * 
	 * @param data 需要压缩数据的字节数组
	 * @return 压缩后的字节数组
	 */
	public static byte[] encode(byte[] data) {
		// Null and empty input both give null, not a gzip stream holding zero bytes.
		if (data == null || data.length == 0) {
			return null;
		}
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			GZIPOutputStream inStream = new GZIPOutputStream(out);
			inStream.write(data);
			// Closing writes the gzip trailer, so toByteArray must come after it; after an
			// IOException the bytes written up to that point are returned.
			inStream.close();
		} catch (IOException e) {
			Log.e("GZIPUtils", "gzip encode error.", e);
		}
		
		return out.toByteArray();
	}
	
	/**
	 * 对字符串进行压缩, 使用UTF-8字节集合.
	 * 
	 * @param str 需要压缩数据的字符串
	 * @return 压缩后的字节数组
	 */
	public static byte[] encode(String str) {
        byte[] data = null;
        
        if (str != null) {
            try {
                // A null string leaves data null and an empty string gives an empty array;
                // encode(byte[]) turns both into null.
                data = str.getBytes(GZIP_ENCODE_UTF_8);
            } catch (UnsupportedEncodingException e) {
            	Log.e("GZIPUtils", "encode getBytes error.", e);
            }
        }
        
        return encode(data);
    }
	
	/**
	 * 对字节数组进行解压缩
	 * 
	 * @param data 已压缩数据的字节数组
	 * @return 解压后的字节数组
	 */
	public static byte[] decode(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		
		ByteArrayOutputStream tmp = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		try {

			int count = 0;
			// The constructor reads the gzip header, so input that is not gzip fails here and
			// decode returns an empty array.
			GZIPInputStream ungzip = new GZIPInputStream(in);
			byte[] buffer = new byte[256];
			while ((count = ungzip.read(buffer)) >= 0) {
				tmp.write(buffer, 0, count);
			}

		} catch (IOException e) {
			Log.e("GZIPUtils", "gzip decode error.", e);
		}
		
		return tmp.toByteArray();
	}
	
	/**
     * 将字节数组压缩后解压为字符串, 使用UTF-8字节集合.
     * 
     * @param data
     *            压缩后的字节数组.
     * @return 解压后的字符串. 异常时返回null.
     */
    public static String decodeToString(byte[] data) {
        // Unlike decode, any IOException gives null, because str is set only after the whole
        // stream has been read.
        if (data == null || data.length == 0) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(data);

        String str = null;
        try {
            int count = 0;
            GZIPInputStream gzipInputStream = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            while ((count = gzipInputStream.read(buffer)) >= 0) {
                out.write(buffer, 0, count);
            }

            str = out.toString(GZIP_ENCODE_UTF_8);
        } catch (IOException e) {
			Log.e("GZIPUtils", "gzip decode to string error.", e);
        }

        return str;
    }
}
